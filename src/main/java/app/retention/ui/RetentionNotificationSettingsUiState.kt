/*
 * Holds a snapshot of everything the settings screen shows, where the defaults mean all
 * notifications off, no challenge, no trial section and nothing snoozed. Times and snooze ends are
 * already-formatted strings that the screen passes through without parsing.
 */
package app.retention.ui

/**
 * As a data class, updates come from copy, and Compose can compare old and new snapshots by
 * equality.
 */
data class RetentionNotificationSettingsUiState(
    val notificationsEnabled: Boolean = false,
    val inactivityEnabled: Boolean = false,
    val inactivitySnoozedUntil: String? = null,
    val recordingReminderEnabled: Boolean = false,
    val recordingReminderSnoozedUntil: String? = null,
    val recordingReminderTimeLabel: String = "",
    val challengeActive: Boolean = false,
    val challengePaused: Boolean = false,
    val challengeProgressText: String? = null,
    val challengeReminderTime: String? = null,
    val dailyReminderEnabled: Boolean = false,
    val dailyReminderTimeLabel: String = "",
    val dailyReminderSnoozedUntil: String? = null,
    val showTrialSection: Boolean = false,
    val trialConversionEnabled: Boolean = false,
    val trialSnoozedUntil: String? = null,
    val snoozedCategories: List<SnoozedCategoryInfo> = emptyList(),
)
