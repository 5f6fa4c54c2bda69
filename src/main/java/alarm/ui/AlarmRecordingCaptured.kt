/*
 * Carries the id of a captured recording as an AlarmIntent.
 */
package alarm.ui

data class AlarmRecordingCaptured(val recordingId: String) : AlarmIntent
