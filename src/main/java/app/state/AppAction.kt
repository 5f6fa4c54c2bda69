package app.state

/**
 * What AppStateManager.dispatch takes. The actions are top-level classes of this package (SeekTo,
 * AddNotificationCustomTime, ...), each implementing the group its reducer branch names; the ones
 * that no file declares stand nested in their group, as AppStateManager names them
 * (AlarmAction.SyncAlarms, UiAction.ResetUi, ...). Plain interfaces rather than sealed ones: half
 * of the actions are Java classes.
 */
interface AppAction

/** Alarm and alarm-playback actions (AppStateManager's AlarmAction branches). */
interface AlarmAction : AppAction {
    object PlaybackCompleted : AlarmAction
    object LoadScheduledAlarms : AlarmAction
    object DeleteSelectedAlarms : AlarmAction
    data class RenameAlarm(val alarm: app.ui2.AlarmItem, val label: String) : AlarmAction
    object ClearAlarmSelection : AlarmAction
    object SyncAlarms : AlarmAction
    data class SetAffirmTracks(val tracks: List<Pair<String, Int>>) : AlarmAction
    data class AlarmsLoadFailed(val error: String?) : AlarmAction
}

/** Reminder-notification settings actions. */
interface NotificationAction : AppAction {
    object SettingsSaved : NotificationAction
}

/** Affirmation editing, recording and preview actions. */
interface AffirmationAction : AppAction {
    object StartRecording : AffirmationAction
    object StopRecording : AffirmationAction
    object TogglePlayback : AffirmationAction
    object StopPlayback : AffirmationAction
    object AffirmationLoaded : AffirmationAction
}

/** Snackbar and other plain UI actions. */
interface UiAction : AppAction {
    object DismissSnackbar : UiAction
    object ResetUi : UiAction
}

/** The status PlaybackState holds: the KindSingletons objects, or ErrorState with its message. */
interface PlaybackStatus
