/*
 * Carries the name of a sound to preview as an AlarmIntent.
 */
package alarm.ui

data class PreviewSound(val soundName: String) : AlarmIntent
