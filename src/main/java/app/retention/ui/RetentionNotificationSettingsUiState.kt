package app.retention.ui

/**
 * Snapshot the settings screen renders. Snooze fields are preformatted text passed straight to the
 * rows, and an empty snoozedCategories hides the snoozed section.
 */
data class RetentionNotificationSettingsUiState(
    val notificationsEnabled: Boolean ,
    val inactivityEnabled: Boolean ,
    val inactivitySnoozedUntil: String?,
    val recordingReminderEnabled: Boolean ,
    val recordingReminderSnoozedUntil: String?,
    val recordingReminderTimeLabel: String ,
    val challengeActive: Boolean ,
    val challengePaused: Boolean ,
    val challengeProgressText: String?,
    val challengeReminderTime: String?,
    val dailyReminderEnabled: Boolean ,
    val dailyReminderTimeLabel: String ,
    val dailyReminderSnoozedUntil: String?,
    val showTrialSection: Boolean ,
    val trialConversionEnabled: Boolean ,
    val trialSnoozedUntil: String?,
    val snoozedCategories: List<SnoozedCategoryInfo> ,
)
