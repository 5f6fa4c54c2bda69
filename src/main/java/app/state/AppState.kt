package app.state

import app.core.AppHelpers

/**
 * App-wide state, composed of one state object per domain; AppStateManager starts from AppState(),
 * the empty state of each (nothing loaded, volume 1, no snackbar).
 */
data class AppState(
    val playback: PlaybackState = PlaybackState(),
    val content: ContentState = ContentState(emptyList(), null, false, null, 0L),
    val notifications: NotificationState = NotificationState(emptyList(), 0L, null),
    val affirmationEdit: AffirmationEditState = AffirmationEditState(null, null, false, 0L, false, 0L, false, null),
    val notificationScheduling: NotificationSchedulingState =
        NotificationSchedulingState(app.ui2.NotificationSettings(), emptyList(), "", false, false, emptyList(), emptyList(), false),
    val alarm: AlarmState = AlarmState(emptyList(), emptyList(), emptySet(), false, null),
    val sync: AppHelpers = DefaultPageState.INSTANCE,
    val settings: SettingsState = SettingsState(false, false, false, 1f),
    val ui: UiState = UiState(false, null)
)
