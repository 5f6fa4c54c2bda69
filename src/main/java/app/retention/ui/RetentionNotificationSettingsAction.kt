/*
 * Lists each request a control of the notification settings screen can send, as singleton objects
 * that a handler matches by identity. Because the interface is sealed, a `when` over it can be
 * exhaustive, and adding a case stops such a `when` from compiling until the new case is handled.
 */
package app.retention.ui

/** What a control of the notification settings screen (RetentionNotificationSettingsScreen) asks for. */
sealed interface RetentionNotificationSettingsAction {
    object ToggleMasterEnabled : RetentionNotificationSettingsAction
    object OpenSystemSettings : RetentionNotificationSettingsAction
    object ToggleInactivity : RetentionNotificationSettingsAction
    object ToggleRecordingReminder : RetentionNotificationSettingsAction
    object ConfigureRecordingReminder : RetentionNotificationSettingsAction
    object ToggleDailyReminder : RetentionNotificationSettingsAction
    object ConfigureDailyReminder : RetentionNotificationSettingsAction
    object ConfigureChallengeReminder : RetentionNotificationSettingsAction
    object PauseChallenge : RetentionNotificationSettingsAction
    object ResumeChallenge : RetentionNotificationSettingsAction
    object ToggleTrialConversion : RetentionNotificationSettingsAction
    object ResumeAllCategories : RetentionNotificationSettingsAction
}
