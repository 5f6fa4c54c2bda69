/*
 * Draws the retention notification settings as one scrolling column built entirely from an
 * immutable RetentionNotificationSettingsUiState. The screen never changes settings itself: every
 * tap becomes a RetentionNotificationSettingsAction handed to onAction, and the caller is expected
 * to send back a new state. The master toggle comes first, followed by a system-settings banner
 * while notifications are off. After that come the inactivity, recording, daily and challenge
 * sections. Trial and snoozed-category sections are added only when the state asks for them, and
 * the scroll position is the only state held here.
 */
package app.retention.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader

/**
 * contentPadding defaults to zero padding, so the screen also works when it is not placed inside a
 * scaffold.
 */
@Composable
fun RetentionNotificationSettingsScreen(
    uiState: RetentionNotificationSettingsUiState,
    onAction: (RetentionNotificationSettingsAction) -> Unit,
    contentPadding: PaddingValues = PaddingValues(),
) {
    // Padding is applied before verticalScroll, so the scrollable area sits inside the padding
    // instead of scrolling underneath it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
    ) {
        // Master toggle
        MasterNotificationToggle(
            enabled = uiState.notificationsEnabled,
            onToggle = { onAction(RetentionNotificationSettingsAction.ToggleMasterEnabled) },
        )

        // System permission banner (shown when notifications are disabled)
        if (!uiState.notificationsEnabled) {
            // The banner depends only on notificationsEnabled, the same flag the master toggle
            // shows, so it disappears as soon as a state arrives with that flag set to true.
            SystemPermissionBanner(
                onClick = { onAction(RetentionNotificationSettingsAction.OpenSystemSettings) },
            )
        }

        // The 8dp gap sets the master group apart, while the categories below are separated by
        // lighter 4dp gaps.
        HorizontalDivider(modifier = Modifier.padding(vertical = 8 .dp))

        // Category: Inactivity
        CategoryToggleRow(
            label = CatalogLoader.translate("Inactivity Reminders"),
            description = CatalogLoader.translate("Remind you when it's been a while since your last session"),
            checked = uiState.inactivityEnabled,
            snoozedUntil = uiState.inactivitySnoozedUntil,
            onToggle = { onAction(RetentionNotificationSettingsAction.ToggleInactivity) },
        )

        HorizontalDivider(modifier = Modifier.padding(vertical = 4 .dp))

        // Category: Recording Reminder
        RecordingReminderSection(
            onToggle = { onAction(RetentionNotificationSettingsAction.ToggleRecordingReminder) },
            onConfigure = { onAction(RetentionNotificationSettingsAction.ConfigureRecordingReminder) },
            timeLabel = uiState.recordingReminderTimeLabel,
            snoozedUntil = uiState.recordingReminderSnoozedUntil,
            enabled = uiState.recordingReminderEnabled,
        )

        // Recording and daily reminders each get two separate actions, one to flip the category
        // and one to configure its time, and their time labels are passed through unchanged.
        HorizontalDivider(modifier = Modifier.padding(vertical = 4 .dp))

        // Category: Daily Reminder
        DailyReminderSection(
            onToggle = { onAction(RetentionNotificationSettingsAction.ToggleDailyReminder) },
            onConfigure = { onAction(RetentionNotificationSettingsAction.ConfigureDailyReminder) },
            timeLabel = uiState.dailyReminderTimeLabel,
            snoozedUntil = uiState.dailyReminderSnoozedUntil,
            enabled = uiState.dailyReminderEnabled,
        )

        // The challenge card has no on/off toggle, so it gets pause and resume actions plus
        // challengePaused to decide which one to offer.
        HorizontalDivider(modifier = Modifier.padding(vertical = 4 .dp))

        // Category: Challenge Reminder
        ChallengeSectionCard(
            challengeActive = uiState.challengeActive,
            challengeProgressText = uiState.challengeProgressText,
            challengePaused = uiState.challengePaused,
            challengeReminderTime = uiState.challengeReminderTime,
            onConfigure = { onAction(RetentionNotificationSettingsAction.ConfigureChallengeReminder) },
            onPause = { onAction(RetentionNotificationSettingsAction.PauseChallenge) },
            onResume = { onAction(RetentionNotificationSettingsAction.ResumeChallenge) },
        )
        HorizontalDivider(modifier = Modifier.padding(vertical = 4 .dp))

        // Category: Trial Conversion (only shown when showTrialSection is set)
        if (uiState.showTrialSection) {
            HorizontalDivider(modifier = Modifier.padding(vertical = 4 .dp))
            // The trial row reuses CategoryToggleRow with the trial fields, and its English label
            // and description go through CatalogLoader.translate like every visible string here.
            CategoryToggleRow(
                label = CatalogLoader.translate("Trial Reminders"),
                description = CatalogLoader.translate("Explore premium features before your trial ends"),
                checked = uiState.trialConversionEnabled,
                snoozedUntil = uiState.trialSnoozedUntil,
                onToggle = { onAction(RetentionNotificationSettingsAction.ToggleTrialConversion) },
            )
        }

        // Snoozed categories (shown only if non-empty)
        if (uiState.snoozedCategories.isNotEmpty()) {
            HorizontalDivider(modifier = Modifier.padding(vertical = 8 .dp))
            // The whole list maps to a single ResumeAllCategories action, whether it holds one
            // entry or many, and the section is only reached when the list has at least one entry.
            SnoozedCategoriesSection(
                snoozedCategories = uiState.snoozedCategories,
                onResumeAll = { onAction(RetentionNotificationSettingsAction.ResumeAllCategories) },
            )
        }

        // The trailing 32dp spacer keeps the last section clear of the bottom edge once the column
        // is scrolled all the way down.
        Spacer(modifier = Modifier.height(32 .dp))
    }
}
