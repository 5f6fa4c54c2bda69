/*
 * Renders the notification settings screen as one scrolling list that reads a
 * NotificationSettingsUiState value and reports user input through two callbacks. The top-level
 * screen picks which items appear and hands each card only the fields it needs. Cards send changes
 * out as SettingsAction values through onAction, or as a TimePickerTarget through
 * onShowTimePicker. No composable here keeps its own state, so the screen only changes once the
 * caller passes back a new state. Times arrive as ready-made labels, and whether saving is allowed
 * comes from the state's validation errors.
 */
package app.notifications.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.notify.settings.FrequencyMode
import app.notify.settings.DecreaseFrequency
import app.notify.settings.IncreaseFrequency
import app.notify.settings.OpenSystemSettings
import app.notify.settings.PreviewSound
import app.notify.settings.Save
import app.notify.settings.SetEnabled
import app.notify.settings.SetFrequencyMode
import app.notify.settings.SetQuietHoursEnabled
import app.notify.settings.SetSoundsEnabled
import app.notify.settings.SettingsAction
import app.notify.settings.NotificationSettingsUiState
import app.notify.settings.TimePickerTarget
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes

/**
 * Notification settings screen. The [modifier] parameter is not applied to the list.
 */
@Composable
fun NotificationSettingsScreen(
    state: NotificationSettingsUiState,
    onAction: (SettingsAction) -> Unit,
    onShowTimePicker: (TimePickerTarget) -> Unit,
    modifier: Modifier = Modifier
) {
    // Items are composed lazily. The gap between cards comes from spacedBy and the edge insets
    // from contentPadding, so the cards add no outer margins of their own.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background),
        contentPadding = PaddingValues(horizontal = AppDimens.screenPadding, vertical = AppDimens.spacingL),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingM)
    ) {
        // When permission is missing, the nudge is added as the first item, so it sits above the
        // master toggle and the list grows by one item.
        if (!state.hasPermission) {
            item {
                NotificationPermissionNudgeCard(
                    onClick = { onAction(OpenSystemSettings) }
                )
            }
        }
        // Switch changes are sent as SetEnabled with the requested value. The sections below are
        // shown whether or not isEnabled is true.
        item {
            MasterToggleCard(
                enabled = state.isEnabled,
                onToggle = { onAction(SetEnabled(it)) }
            )
        }
        // Each header is its own list item, so it gets the same spacingM gap as the cards around
        // it.
        item { SectionHeader("Frequency") }
        item {
            FrequencyModeSelector(
                selectedMode = state.frequencyMode,
                onModeSelected = { onAction(SetFrequencyMode(it)) }
            )
        }
        // Unlike its sibling cards, FrequencyControls gets the whole state and both callbacks and
        // builds its actions itself.
        item { FrequencyControls(state, onAction, onShowTimePicker) }
        item { SectionHeader("Quiet Hours") }
        item {
            // Start and end clicks only open a time picker tagged QUIET_START or QUIET_END. The
            // code that handles the picker decides which value the chosen time updates, and the
            // new labels come back through state.
            QuietHoursSection(
                enabled = state.quietHoursEnabled,
                startTime = state.quietStartLabel,
                endTime = state.quietEndLabel,
                onToggle = { onAction(SetQuietHoursEnabled(it)) },
                onStartClick = { onShowTimePicker(TimePickerTarget.QUIET_START) },
                onEndClick = { onShowTimePicker(TimePickerTarget.QUIET_END) }
            )
        }
        item { SectionHeader("Sounds") }
        item {
            // Sounds are reduced to their displayName strings in list order. As a result, the
            // index in PreviewSound matches the element's position in state.sounds.
            SoundsSection(
                enabled = state.randomSoundsEnabled,
                sounds = state.sounds.map { it.displayName },
                onToggle = { onAction(SetSoundsEnabled(it)) },
                onPreviewSound = { index, sound -> onAction(PreviewSound(index, sound)) }
            )
        }
        item { PreviewCard(state.schedulePreview) }
        // This item is always present. When both lists are empty, it renders an empty Column that
        // still takes up its vertical padding.
        item { ValidationMessages(state.validationErrors, state.validationWarnings) }
        item {
            // Any validation error disables the button, but warnings alone never block saving.
            // isSaving only decides whether the button shows its label or a spinner.
            SaveButton(
                enabled = state.validationErrors.isEmpty(),
                isSaving = state.isSaving,
                onClick = { onAction(Save) }
            )
        }
    }
}

/**
 * Master toggle card — controls whether push notifications are enabled globally.
 * When OFF, a "Disabled" badge is shown next to the switch.
 */
@Composable
fun MasterToggleCard(
    enabled: Boolean,
    onToggle: (Boolean) -> Unit
) {
    // Card with a title, a status line that follows enabled, an optional badge and the switch.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.large,
        color = AppColors.surface
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppDimens.paddingMedium),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) gives the text column all leftover width, so the badge and switch keep
            // their natural size at the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "Sadaqah Notifications",
                    style = MaterialTheme.typography.titleMedium,
                    color = AppColors.textPrimary,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(modifier = Modifier.height(AppDimens.spacingXs))
                Text(
                    text = if (enabled) "Push notifications are enabled" else "Push notifications are disabled",
                    style = MaterialTheme.typography.bodySmall,
                    color = AppColors.textSecondary
                )
            }
            // The badge and its trailing spacer exist only when the toggle is off. When it is on,
            // SpaceBetween pushes the switch alone to the end.
            if (!enabled) {
                Surface(
                    shape = AppShapes.extraSmall,
                    color = AppColors.errorContainer
                ) {
                    Text(
                        text = "Disabled",
                        modifier = Modifier.padding(horizontal = AppDimens.paddingSmall, vertical = AppDimens.paddingXs),
                        color = AppColors.onError,
                        style = MaterialTheme.typography.labelSmall,
                        fontWeight = FontWeight.SemiBold
                    )
                }
                Spacer(modifier = Modifier.width(AppDimens.spacingS))
            }
            // onToggle receives the requested new checked value. The switch only moves once the
            // caller passes back an updated enabled.
            Switch(
                checked = enabled,
                onCheckedChange = onToggle
            )
        }
    }
}

/**
 * Notification permission nudge card.
 * Displays a warning that notifications are off with an "Allow" button that invokes [onClick].
 */
@Composable
fun NotificationPermissionNudgeCard(
    onClick: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.large,
        color = AppColors.surface
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppDimens.paddingMedium),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingS)
        ) {
            // Fixed warning glyph, the first of three pieces laid out with spacingS gaps.
            Text(
                "⚠️",
                style = MaterialTheme.typography.bodyLarge
            )
            // weight(1f) lets the message wrap inside the remaining width instead of pushing the
            // Allow button out of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "Notifications are off",
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.SemiBold,
                    color = AppColors.warning
                )
                Text(
                    text = "Enable notifications in your device settings to receive Sadaqah reminders",
                    style = MaterialTheme.typography.bodySmall,
                    color = AppColors.warning
                )
            }
            // The button sizes to its label, and its colour comes from warningDark to match the
            // warning text.
            Button(
                onClick = onClick,
                modifier = Modifier.wrapContentWidth(),
                shape = AppShapes.extraSmall,
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.warningDark
                )
            ) {
                Text(
                    "Allow",
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
    }
}

@Composable
fun SectionHeader(
    title: String
) {
    // Uses a fixed 14 sp size and bold weight rather than a theme typography style, so theme
    // typography changes do not reach these headers.
    Text(
        text = title,
        modifier = Modifier.padding(vertical = AppDimens.spacingXs),
        color = AppColors.textSecondary,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * FilterChip is marked experimental in Material 3, so calling it needs this opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FrequencyModeSelector(
    selectedMode: FrequencyMode,
    onModeSelected: (FrequencyMode) -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.large,
        color = AppColors.surface
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppDimens.paddingMedium),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingS)
        ) {
            // One chip per enum entry, in declaration order, and only the entry equal to
            // selectedMode is marked selected. Clicking the already selected chip still calls
            // onModeSelected. Each label is the constant name lowercased with its first letter
            // capitalised, so a constant named ABC_DEF would read "Abc_def".
            FrequencyMode.entries.forEach { mode ->
                FilterChip(
                    selected = mode == selectedMode,
                    onClick = { onModeSelected(mode) },
                    label = { Text(mode.name.lowercase().replaceFirstChar { it.uppercase() }) }
                )
            }
        }
    }
}

@Composable
fun FrequencyControls(
    state: NotificationSettingsUiState,
    onAction: (SettingsAction) -> Unit,
    onShowTimePicker: (TimePickerTarget) -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.large,
        color = AppColors.surface
    ) {
        Column(
            modifier = Modifier.padding(AppDimens.paddingMedium),
            verticalArrangement = Arrangement.spacedBy(AppDimens.spacingS)
        ) {
            // joinToString uses ", " between labels, so times labelled "08:00" and "20:00" show
            // "08:00, 20:00". An empty list joins to "", which ifEmpty turns into "—".
            TimePickerButton(
                label = "Send at",
                time = state.customTimes.joinToString { it.displayLabel }.ifEmpty { "—" },
                onClick = { onShowTimePicker(TimePickerTarget.DELIVERY) },
                modifier = Modifier.fillMaxWidth()
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The count is shown exactly as given. No bound is checked here, so both buttons
                // stay enabled and always send their action.
                Text("Per day: ${state.timesPerDay}", color = AppColors.textPrimary)
                Row {
                    TextButton(onClick = { onAction(DecreaseFrequency) }) { Text("−") }
                    TextButton(onClick = { onAction(IncreaseFrequency) }) { Text("+") }
                }
            }
        }
    }
}

/**
 * Card with a quiet-hours switch and, when it is on, a pair of start and end time tiles.
 */
@Composable
fun QuietHoursSection(
    enabled: Boolean,
    startTime: String,
    endTime: String,
    onToggle: (Boolean) -> Unit,
    onStartClick: () -> Unit,
    onEndClick: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.large,
        color = AppColors.surface
    ) {
        Column(
            modifier = Modifier.padding(AppDimens.paddingMedium),
            verticalArrangement = Arrangement.spacedBy(AppDimens.spacingS)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text("Quiet Hours", color = AppColors.textPrimary)
                Switch(checked = enabled, onCheckedChange = onToggle)
            }
            // The time tiles exist only while quiet hours are enabled. Each tile has weight(1f),
            // so the two split the row evenly after the spacingS gap.
            if (enabled) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingS)
                ) {
                    TimePickerButton("Start", startTime, onStartClick, Modifier.weight(1f))
                    TimePickerButton("End", endTime, onEndClick, Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Clickable tile showing a small label above a time string.
 */
@Composable
fun TimePickerButton(
    label: String,
    time: String,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // Passing onClick to Surface makes the whole tile clickable. modifier has no default, so every
    // caller must supply sizing, such as fillMaxWidth or weight.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = AppShapes.small,
        color = AppColors.surfaceVariant
    ) {
        Column(modifier = Modifier.padding(AppDimens.paddingSmall)) {
            Text(label, style = MaterialTheme.typography.labelSmall, color = AppColors.textSecondary)
            Text(time, style = MaterialTheme.typography.bodyLarge, color = AppColors.textPrimary)
        }
    }
}

/**
 * Summary card explaining what will change based on current settings.
 */
@Composable
fun PreviewCard(
    preview: String
) {
    // Shows the preview text exactly as received, on surfaceVariant so it stands apart from the
    // surface-coloured settings cards.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.large,
        color = AppColors.surfaceVariant
    ) {
        Column(
            modifier = Modifier.padding(AppDimens.paddingMedium),
            verticalArrangement = Arrangement.spacedBy(AppDimens.spacingS)
        ) {
            Text(
                text = "What will change",
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold,
                color = AppColors.textPrimary
            )
            Text(
                text = preview,
                style = MaterialTheme.typography.bodyMedium,
                color = AppColors.textSecondary
            )
        }
    }
}

/**
 * Card with a sounds switch and, when it is on, one row per sound with a Preview button.
 */
@Composable
fun SoundsSection(
    enabled: Boolean,
    sounds: List<String>,
    onToggle: (Boolean) -> Unit,
    onPreviewSound: (Int, String) -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.large,
        color = AppColors.surface
    ) {
        Column(
            modifier = Modifier.padding(AppDimens.paddingMedium),
            verticalArrangement = Arrangement.spacedBy(AppDimens.spacingS)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text("Notification Sounds", color = AppColors.textPrimary)
                Switch(checked = enabled, onCheckedChange = onToggle)
            }
            if (enabled) {
                // Rows are built only while sounds are enabled. index is the position in sounds,
                // which the caller keeps in the same order as its state.
                sounds.forEachIndexed { index, sound ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Only the displayed text has its first letter capitalised. The unchanged
                        // sound string is what gets passed to onPreviewSound.
                        Text(sound.replaceFirstChar { it.uppercase() }, color = AppColors.textPrimary)
                        TextButton(onClick = { onPreviewSound(index, sound) }) { Text("Preview") }
                    }
                }
            }
        }
    }
}

/**
 * Lists validation errors (❌) followed by warnings (⚠️).
 */
@Composable
fun ValidationMessages(
    errors: List<String>,
    warnings: List<String>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppDimens.spacingXs),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingXs)
    ) {
        // All errors are rendered before any warning, each as its own line. With both lists empty,
        // nothing but the padding is laid out.
        errors.forEach { error ->
            Text("\u274c $error", color = AppColors.error, fontSize = 13.sp)
        }
        warnings.forEach { warning ->
            Text("\u26a0\ufe0f $warning", color = AppColors.warning, fontSize = 13.sp)
        }
    }
}

/**
 * Full-width save button that switches to a spinner while saving.
 */
@Composable
fun SaveButton(
    enabled: Boolean,
    isSaving: Boolean,
    onClick: () -> Unit
) {
    // The fixed 52 dp height keeps the button the same size when the text is swapped for the 20 dp
    // spinner. The disabled colours apply whenever enabled is false.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp),
        enabled = enabled,
        shape = AppShapes.medium,
        colors = ButtonDefaults.buttonColors(
            containerColor = AppColors.primary,
            contentColor = AppColors.onPrimary,
            disabledContainerColor = AppColors.disabled,
            disabledContentColor = AppColors.textDisabled
        )
    ) {
        // While saving, the spinner uses onPrimary so it stands out against the primary container
        // colour.
        if (isSaving) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = AppColors.onPrimary,
                strokeWidth = 2.dp
            )
        } else {
            Text("Save Settings", fontWeight = FontWeight.SemiBold)
        }
    }
}
