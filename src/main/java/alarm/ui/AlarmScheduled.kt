/*
 * Carries a message text as an AlarmEffect after an alarm is scheduled.
 */
package alarm.ui

data class AlarmScheduled(val message: String) : AlarmEffect
