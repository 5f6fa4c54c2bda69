package app.retention.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens

// The sections of the notification settings screen (RetentionNotificationSettingsScreen). Each
// only shows what it is given and reports taps through its callbacks.

/** The app-wide switch: on while the system lets the app post notifications. */
@Composable
fun MasterNotificationToggle(enabled: Boolean, onToggle: () -> Unit) {
    CategoryToggleRow(
        label = CatalogLoader.translate("Notifications"),
        description = CatalogLoader.translate("Allow reminders and nudges from the app"),
        checked = enabled,
        snoozedUntil = null,
        onToggle = onToggle,
    )
}

/** One notification category: its name, what it does, a snooze note when snoozed, and its switch. */
@Composable
fun CategoryToggleRow(
    label: String,
    description: String,
    checked: Boolean,
    snoozedUntil: String?,
    onToggle: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = AppDimens.spacingS),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(label, style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.Medium, color = AppColors.textPrimary)
            Text(description, style = MaterialTheme.typography.bodySmall, color = AppColors.textSecondary)
            if (snoozedUntil != null) {
                Text(
                    CatalogLoader.translate("Snoozed until") + " " + snoozedUntil,
                    style = MaterialTheme.typography.bodySmall,
                    color = AppColors.accent,
                )
            }
        }
        Switch(checked = checked, onCheckedChange = { onToggle() })
    }
}

/** The recording reminder: its switch, and while it is on, its time (a tap changes it). */
@Composable
fun RecordingReminderSection(
    onToggle: () -> Unit,
    onConfigure: () -> Unit,
    timeLabel: String,
    snoozedUntil: String?,
    enabled: Boolean,
) {
    ReminderSection(
        label = CatalogLoader.translate("Recording Reminder"),
        description = CatalogLoader.translate("A reminder to record a new affirmation"),
        onToggle = onToggle,
        onConfigure = onConfigure,
        timeLabel = timeLabel,
        snoozedUntil = snoozedUntil,
        enabled = enabled,
    )
}

/** The daily reminder: its switch, and while it is on, its time (a tap changes it). */
@Composable
fun DailyReminderSection(
    onToggle: () -> Unit,
    onConfigure: () -> Unit,
    timeLabel: String,
    snoozedUntil: String?,
    enabled: Boolean,
) {
    ReminderSection(
        label = CatalogLoader.translate("Daily Reminder"),
        description = CatalogLoader.translate("A daily nudge to play your journey"),
        onToggle = onToggle,
        onConfigure = onConfigure,
        timeLabel = timeLabel,
        snoozedUntil = snoozedUntil,
        enabled = enabled,
    )
}

@Composable
private fun ReminderSection(
    label: String,
    description: String,
    onToggle: () -> Unit,
    onConfigure: () -> Unit,
    timeLabel: String,
    snoozedUntil: String?,
    enabled: Boolean,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        CategoryToggleRow(label, description, enabled, snoozedUntil, onToggle)
        if (enabled) {
            TextButton(onClick = onConfigure) { Text(timeLabel.ifBlank { CatalogLoader.translate("Set time") }) }
        }
    }
}

/**
 * The running challenge: its progress, its reminder time (a tap changes it) and pause or resume.
 * Without an active challenge it only says so.
 */
@Composable
fun ChallengeSectionCard(
    challengeActive: Boolean,
    challengeProgressText: String?,
    challengePaused: Boolean,
    challengeReminderTime: String?,
    onConfigure: () -> Unit,
    onPause: () -> Unit,
    onResume: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = AppDimens.spacingS),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingXs),
    ) {
        Text(
            CatalogLoader.translate("Challenge Reminder"),
            style = MaterialTheme.typography.bodyLarge,
            fontWeight = FontWeight.Medium,
            color = AppColors.textPrimary,
        )
        if (!challengeActive) {
            Text(CatalogLoader.translate("No challenge running"), style = MaterialTheme.typography.bodySmall, color = AppColors.textSecondary)
            return@Column
        }
        if (challengeProgressText != null) {
            Text(challengeProgressText, style = MaterialTheme.typography.bodySmall, color = AppColors.textSecondary)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onConfigure) { Text(challengeReminderTime ?: CatalogLoader.translate("Set time")) }
            if (challengePaused) {
                TextButton(onClick = onResume) { Text(CatalogLoader.translate("Resume")) }
            } else {
                TextButton(onClick = onPause) { Text(CatalogLoader.translate("Pause")) }
            }
        }
    }
}

/** The snoozed categories, each with the time its snooze ends, and one button that resumes them all. */
@Composable
fun SnoozedCategoriesSection(snoozedCategories: List<SnoozedCategoryInfo>, onResumeAll: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(AppDimens.spacingXs)) {
        Text(
            CatalogLoader.translate("Snoozed"),
            style = MaterialTheme.typography.bodyLarge,
            fontWeight = FontWeight.Medium,
            color = AppColors.textPrimary,
        )
        snoozedCategories.forEach { snoozed ->
            Text(
                snoozed.categoryLabel + " · " + CatalogLoader.translate("until") + " " + snoozed.snoozedUntil,
                style = MaterialTheme.typography.bodySmall,
                color = AppColors.textSecondary,
            )
        }
        TextButton(onClick = onResumeAll) { Text(CatalogLoader.translate("Resume all")) }
    }
}
