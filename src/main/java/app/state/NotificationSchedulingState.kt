/*
 * Immutable snapshot of notification settings, extra LocalTime entries, preview text, saving,
 * loading and permission flags, plus separate error and warning lists; no field has a default.
 */
package app.state

import app.ui2.NotificationSettings
import java.time.LocalTime

data class NotificationSchedulingState(
    val settings: NotificationSettings,
    val customTimes: List<LocalTime>,
    val schedulePreview: String,
    val isSaving: Boolean,
    val hasPermission: Boolean,
    val validationErrors: List<String>,
    val validationWarnings: List<String>,
    val isLoading: Boolean,
)
