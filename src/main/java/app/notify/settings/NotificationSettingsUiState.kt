/*
 * Snapshot of notification settings for display. It holds the on/off switch, the schedule mode
 * with interval, count and custom times, quiet hours, sounds, a preview string, validation
 * messages, and the saving and permission flags.
 */
package app.notify.settings

data class NotificationSettingsUiState(
    val isEnabled: Boolean,
    val frequencyMode: FrequencyMode,
    val intervalHours: Int,
    val timesPerDay: Int,
    val customTimes: List<CustomTimeUiModel>,
    val quietHoursEnabled: Boolean,
    val quietStartLabel: String,
    val quietEndLabel: String,
    val randomSoundsEnabled: Boolean,
    val sounds: List<NotifSoundUiModel>,
    val schedulePreview: String,
    val validationErrors: List<String>,
    val validationWarnings: List<String>,
    val isSaving: Boolean,
    val hasPermission: Boolean,
)
