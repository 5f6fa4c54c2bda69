package com.dalsatro.app.retention.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.retention.ui.RetentionNotificationSettingsAction

/**
 * The notification settings screen bound to its view model: the screen's controls become the
 * view model's actions, and the ones that need the host (system settings, time pickers) go to the
 * callbacks. A time picker gets the time currently shown, to open at it.
 */
@Composable
fun RetentionNotificationSettingsScreen(
    viewModel: RetentionNotificationSettingsViewModel,
    onOpenSystemSettings: () -> Unit,
    onShowTimePicker: (String) -> Unit,
    onShowSessionTimePicker: (String) -> Unit,
) {
    val uiState by viewModel.uiState.collectAsState()
    app.retention.ui.RetentionNotificationSettingsScreen(
        uiState = uiState,
        onAction = { action ->
            when (action) {
                // Whether the app may notify at all is the system's setting.
                RetentionNotificationSettingsAction.ToggleMasterEnabled,
                RetentionNotificationSettingsAction.OpenSystemSettings -> onOpenSystemSettings()
                RetentionNotificationSettingsAction.ToggleInactivity -> viewModel.onAction(ToggleInactivity)
                RetentionNotificationSettingsAction.ToggleRecordingReminder -> viewModel.onAction(ToggleRecordingReminder)
                RetentionNotificationSettingsAction.ConfigureRecordingReminder -> onShowSessionTimePicker(uiState.recordingReminderTimeLabel)
                RetentionNotificationSettingsAction.ToggleDailyReminder -> viewModel.onAction(ToggleDailyReminder)
                RetentionNotificationSettingsAction.ConfigureDailyReminder -> onShowTimePicker(uiState.dailyReminderTimeLabel)
                // The challenge reminds at the daily reminder's time.
                RetentionNotificationSettingsAction.ConfigureChallengeReminder ->
                    onShowTimePicker(uiState.challengeReminderTime ?: uiState.dailyReminderTimeLabel)
                RetentionNotificationSettingsAction.PauseChallenge -> viewModel.onAction(PauseChallenge)
                RetentionNotificationSettingsAction.ResumeChallenge -> viewModel.onAction(ResumeChallenge)
                RetentionNotificationSettingsAction.ToggleTrialConversion -> viewModel.onAction(ToggleTrialConversion)
                RetentionNotificationSettingsAction.ResumeAllCategories -> viewModel.onAction(ClearAllSnoozes)
            }
        },
    )
}
