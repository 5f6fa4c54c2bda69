package app.alarm.ui

/**
 * What the alarm screen's editor shows: an alarm opened in the editor ([OpenAlarmEvent]; a null
 * alarm opens a new one) or no editor ([EditorClosed]). AlarmComposeViewModel holds it.
 */
sealed interface AlarmScreenEvent

/** No alarm editor is open. */
data object EditorClosed : AlarmScreenEvent
