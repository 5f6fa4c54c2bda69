package app.state

/**
 * What AppStateManager.dispatch takes. The actions are top-level classes of this package (SeekTo,
 * AddNotificationCustomTime, ...), each implementing the group its reducer branch names. Plain
 * interfaces rather than sealed ones: half of the actions are Java classes.
 */
interface AppAction

/** Alarm and alarm-playback actions (AppStateManager's AlarmAction branches). */
interface AlarmAction : AppAction

/** Reminder-notification settings actions. */
interface NotificationAction : AppAction

/** Affirmation editing, recording and preview actions. */
interface AffirmationAction : AppAction

/** Snackbar and other plain UI actions. */
interface UiAction : AppAction

/** The status PlaybackState holds: the KindSingletons objects, or ErrorState with its message. */
interface PlaybackStatus
