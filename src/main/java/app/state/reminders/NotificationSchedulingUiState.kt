package app.state.reminders

import app.ui2.NotificationSettings
import java.time.LocalTime

/**
 * UI snapshot for notification scheduling screens.
 *
 * @property settings Current notification settings.
 * @property customTimes Custom scheduled times.
 * @property schedulePreview Schedule summary text.
 * @property isSaving Indicates an in-flight save operation.
 * @property hasPermission Tracks whether permission is granted.
 * @property validationErrors Validation errors for the current settings.
 * @property validationWarnings Validation warnings for the current settings.
 */
data class NotificationSchedulingUiState(
    val settings: NotificationSettings,
    val customTimes: List<LocalTime>,
    val schedulePreview: String,
    val isSaving: Boolean,
    val hasPermission: Boolean,
    val validationErrors: List<String>,
    val validationWarnings: List<String>
)
