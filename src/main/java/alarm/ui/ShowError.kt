/*
 * Carries an error message to show as an AlarmEffect.
 */
package alarm.ui

data class ShowError(val message: String) : AlarmEffect
