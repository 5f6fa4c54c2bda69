package app.state

import app.core.AppHelpers

/**
 * App-wide state, composed of one state object per domain.
 */
data class AppState(
    val playback: PlaybackState,
    val content: ContentState,
    val notifications: NotificationState,
    val affirmationEdit: AffirmationEditState,
    val notificationScheduling: NotificationSchedulingState,
    val alarm: AlarmState,
    val sync: AppHelpers,
    val settings: SettingsState,
    val ui: UiState
)
