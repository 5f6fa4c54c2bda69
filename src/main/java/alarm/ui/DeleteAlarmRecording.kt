/*
 * Carries the key of a recording to delete as an AlarmIntent.
 */
package alarm.ui

data class DeleteAlarmRecording(val key: String) : AlarmIntent
