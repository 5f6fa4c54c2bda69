package alarm.ui

/**
 * What the alarm screen asks AlarmComposeViewModel.onAction to do. SaveAlarm, PreviewSound,
 * AlarmRecordingCaptured and DeleteAlarmRecording stand beside this file; the intents that carry
 * no more than an alarm id are nested here.
 */
sealed interface AlarmIntent {
    data object OpenNewAlarm : AlarmIntent
    data class EditAlarm(val alarmId: Int) : AlarmIntent
    data object DismissEditor : AlarmIntent
    data class ToggleAlarm(val alarmId: Int, val enabled: Boolean) : AlarmIntent
    data class DeleteAlarmAction(val alarmId: Int) : AlarmIntent
    data object ClearAction : AlarmIntent
    data class ToggleDeleteSelection(val alarmId: Int) : AlarmIntent
    data object DeleteSelected : AlarmIntent
    data object ResetAppState : AlarmIntent
    data object RecordYourOwn : AlarmIntent
    data object ClearPreselect : AlarmIntent
    data object ReloadAlarms : AlarmIntent
}

/** The list's swipe-to-delete and enable switch name two of the intents by what the user did. */
typealias AlarmDeleteRequest = AlarmIntent.DeleteAlarmAction
typealias AlarmEnabledChange = AlarmIntent.ToggleAlarm
