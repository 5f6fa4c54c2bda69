/*
 * The actions that RetentionNotificationSettingsViewModel.onAction receives: toggles,
 * hour-and-minute time settings, challenge pause, resume and abandon, clearing all snoozes, and
 * screen and refresh signals. The data objects compare equal only to themselves, while the two
 * time settings compare by hour and minute.
 */
package com.dalsatro.app.retention.ui

/** What the notification settings screen and fragment hand to RetentionNotificationSettingsViewModel.onAction. */
sealed interface RetentionAction

data object ScreenResumed : RetentionAction

data object RefreshRequested : RetentionAction

data object NoOpAction : RetentionAction

data object ToggleInactivity : RetentionAction

data object ToggleRecordingReminder : RetentionAction

data object ToggleTrialConversion : RetentionAction

data object ToggleDailyReminder : RetentionAction

data class SetDailyReminderTime(val hour: Int, val minute: Int) : RetentionAction

data object IgnoredAction : RetentionAction

data class SetRecordingReminderTime(val hour: Int, val minute: Int) : RetentionAction

data object PauseChallenge : RetentionAction

data object ResumeChallenge : RetentionAction

data object AbandonChallenge : RetentionAction

data object ClearAllSnoozes : RetentionAction

data object DismissedAction : RetentionAction
