/*
 * Draws the quick-start page of the journey creation wizard in Compose and sends each choice back
 * as a WizardAction through onAction. Tier1QuickStart reads JourneyCreationWizardState through the
 * private aliases near the end of the file and lays out the sections in a fixed order. It passes
 * plain values and callbacks to the selector composables, which keep no wizard state of their own.
 * The only local state is view state: the mode info dialog, the soundscape picker flag and the
 * theme-list expansion flags. Theme weights go through three helpers. easingOf turns a stored
 * float into the EasingType a chip shows, and nextEasing with weightOf turns a long press into the
 * float that SetThemeWeight stores.
 */
package app.ui.wizard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.billing.SubscriptionTier
import app.bonus.BonusCollections
import app.education.EducationCue
import app.i18n.CatalogLoader
import app.backgroundmusic.BackgroundMusicTrackWithStatus
import app.journey3.SupportVoices
import app.journey3.VoicePersonaToggles
import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity
import app.pipeline.ArchetypePreset
import app.pipeline.Envelope
import app.pipeline.PacingSchedule
import app.quickplay.SoundscapeLabels
import app.recordings.RecordingQuota
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes
import app.ui.coachmark.coachMarkTarget
import app.ui.components.ExplanationNote
import app.ui.soundscape.SoundscapePicker
import app.ui.soundscape.SoundscapeSummaryRow

/**
 * Duration Selector.
 *
 * Shows the projected duration and cycle count for each option.
 */
@Composable
fun DurationSelector(
    selectedMs: Int,
    durations: List<Int>,
    disabled: Set<Int>,
    onSelect: (Int) -> Unit,
) {
    // Use PacingSchedule to show projected durations and cycle counts
    val presetInfo = remember(durations) {
        // The loop walks PacingSchedule.durations, not the durations argument, so buttons appear
        // in the schedule's order. The argument only filters, so a value in durations that the
        // schedule lacks gets no button. The remember is keyed on durations alone, so the list is
        // rebuilt only when that list changes.
        PacingSchedule.durations.map { requested ->
            val lookupLabel = PacingSchedule.options[requested]
            // This label is used only when options has no entry for the value. Integer division
            // drops the remainder: 900_000 ms gives "15 min" and 90_000 ms gives "1 min".
            val fallbackLabel = "${requested / 60_000} min"
            val label = lookupLabel ?: fallbackLabel
            // fromMillis supplies the cycle count and projected label for the requested length.
            // They end up in a subtitle such as "~<projected label> · 6 cycles".
            val info = PacingSchedule.fromMillis(PacingSchedule.instance, requested)
            // The Envelope only carries the values through the filter and the final map, which
            // turns each one into a (requestedMs, label, subtitle) triple for the row.
            Envelope(requested, label, info.numCycles, info.projectedMs, info.label)
        }.filter { durations.contains(it.requestedMs) }
            .map { Triple(it.requestedMs, it.label, "~${it.projectedLabel} · ${it.numCycles} cycles") }
    }
    // Each option takes weight 1f, so all shown durations share the row width equally.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingS)) {
        presetInfo.forEach { (requestedMs, label, subtitle) ->
            val selected = selectedMs == requestedMs
            // A disabled duration stays clickable and still calls onSelect; only its alpha, border
            // and subtitle colour change, so the caller decides what picking a locked duration
            // does.
            val tierDisabled = disabled.contains(requestedMs)
            Surface(
                onClick = { onSelect(requestedMs) },
                modifier = Modifier.weight(1f).then(if (tierDisabled) Modifier.alpha(0.45f) else Modifier),
                shape = AppShapes.medium,
                color = if (selected) AppColors.accentContainer else AppColors.chipSurface,
                border = BorderStroke(1.dp, when {
                    // The disabled case is checked first, so a locked option that is also selected
                    // gets the faded outline instead of the accent border, while its fill still
                    // follows selected.
                    tierDisabled -> AppColors.disabledOutline.copy(alpha = 0.4f)
                    selected -> AppColors.accent
                    else -> AppColors.outline
                }),
            ) {
                Column(
                    modifier = Modifier.padding(vertical = AppDimens.spacingS),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        label,
                        color = if (selected) AppColors.accent else AppColors.textPrimary,
                        style = MaterialTheme.typography.labelLarge,
                    )
                    Text(
                        subtitle,
                        color = if (tierDisabled) AppColors.disabledOutline else AppColors.textSecondary,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
    }
}

/**
 * Mode Selector.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ModeSelector(
    mode: ArchetypePreset,
    disabledA: Set<ArchetypePreset>,
    disabledB: Set<ArchetypePreset>,
    onSelect: (ArchetypePreset) -> Unit,
) {
    // This holds the preset whose info dialog is open; null means no dialog. The info icon sets
    // it, and both dismissing the dialog and OK clear it.
    var infoDialogMode by remember { mutableStateOf<ArchetypePreset?>(null) }
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingS),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingS),
    ) {
        // The buttons come from ArchetypePreset.tier1Presets, not from the caller; mode and the
        // two sets only style them. A preset in either disabledA or disabledB counts as disabled.
        ArchetypePreset.tier1Presets.forEach { preset ->
            val selected = mode == preset
            val tierDisabled = disabledA.contains(preset) || disabledB.contains(preset)
            // As with durations, a disabled preset still calls onSelect when tapped; only its
            // alpha and colours differ.
            Surface(
                onClick = { onSelect(preset) },
                modifier = if (tierDisabled) Modifier.weight(1f).alpha(0.45f) else Modifier.weight(1f),
                shape = AppShapes.medium,
                color = if (selected) AppColors.accentContainer else AppColors.chipSurface,
                border = BorderStroke(1.dp, when {
                    tierDisabled -> AppColors.disabledOutline.copy(alpha = 0.4f)
                    selected -> AppColors.accent
                    else -> AppColors.outline
                }),
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = AppDimens.spacingM, vertical = AppDimens.spacingS),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        preset.displayName,
                        modifier = Modifier.weight(1f),
                        color = if (selected) AppColors.accent else AppColors.textPrimary,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    // The icon has its own clickable, so tapping it opens the description dialog
                    // instead of selecting the preset. Its content description is the preset name.
                    Icon(
                        Icons.Default.Info,
                        contentDescription = preset.displayName,
                        modifier = Modifier.size(16.dp).clickable { infoDialogMode = preset },
                        tint = if (tierDisabled) AppColors.disabledOutline else AppColors.textSecondary,
                    )
                }
            }
        }
    }
    // Inside this lambda, mode is the preset whose info icon was tapped, not the selected mode
    // passed in.
    infoDialogMode?.let { mode ->
        val dialogTextColor = AppColors.dialogContent.copy(alpha = 0.65f)
        // Dismissing outside the dialog and pressing OK both set infoDialogMode to null, which
        // removes the dialog on the next recomposition.
        AlertDialog(
            onDismissRequest = { infoDialogMode = null },
            confirmButton = {
                TextButton(onClick = { infoDialogMode = null }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            title = {
                Text(mode.displayName, color = AppColors.dialogContent, style = MaterialTheme.typography.titleMedium)
            },
            text = { Text(mode.description, color = dialogTextColor) },
            containerColor = AppColors.dialogContainer,
        )
    }
}

/**
 * Primary Voice Selector.
 */
@Composable
fun PrimaryIVoiceSelectorRow(state: JourneyCreationWizardState, onAction: (WizardAction) -> Unit) {
    SectionLabel(stringResource(R.string.wizard_primary_voice_label))
    Spacer(Modifier.height(AppDimens.spacingS))
    Text(stringResource(R.string.wizard_primary_voice_description), color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
    Spacer(Modifier.height(AppDimens.spacingM))
    val toggles = state.voiceToggles
    // A voice counts as chosen only when exactly one toggle is on, and Macha also needs
    // machaAvailable. For example, Ogma on and Macha off gives OGMA, both on gives null, and Macha
    // on but not available gives null, so neither card is highlighted.
    val selectedChoice = when {
        toggles.ogmaEnabled && !toggles.machaEnabled -> PrimaryVoiceChoice.OGMA
        !toggles.ogmaEnabled && toggles.machaEnabled && state.machaAvailable -> PrimaryVoiceChoice.MACHA
        else -> null
    }
    // The "required" hint appears only when both voices are on; with both off, selectedChoice is
    // also null but no hint is shown.
    if (selectedChoice == null && state.voiceToggles.ogmaEnabled && state.voiceToggles.machaEnabled) {
        Text(stringResource(R.string.wizard_primary_voice_required), modifier = Modifier.padding(bottom = AppDimens.spacingS), color = AppColors.accent, style = MaterialTheme.typography.labelSmall)
    }
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingS)) {
        val ogmaSelected = selectedChoice == PrimaryVoiceChoice.OGMA
        val machaSelected = selectedChoice == PrimaryVoiceChoice.MACHA
        // machaLocked and machaSelected cannot both be true, because MACHA is chosen only when
        // machaAvailable holds.
        val machaLocked = !state.machaAvailable
        // Both cards send SetTier1PrimaryIVoice with their own choice; the highlight changes only
        // when the caller supplies new voiceToggles.
        Surface(
            onClick = { onAction(SetTier1PrimaryIVoice(PrimaryVoiceChoice.OGMA)) },
            modifier = Modifier.weight(1f),
            shape = AppShapes.medium,
            color = if (ogmaSelected) AppColors.accentContainer else AppColors.chipSurface,
            border = BorderStroke(1.dp, if (ogmaSelected) AppColors.accent else AppColors.outline),
        ) {
            Column(
                modifier = Modifier.padding(vertical = AppDimens.spacingS),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    "Ogma",
                    color = if (ogmaSelected) AppColors.accent else AppColors.textPrimary,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
        // A locked Macha card is faded to 0.55 alpha and greyed, but it stays clickable and still
        // sends the MACHA action.
        Surface(
            onClick = { onAction(SetTier1PrimaryIVoice(PrimaryVoiceChoice.MACHA)) },
            modifier = Modifier.weight(1f).then(if (!state.machaAvailable) Modifier.alpha(0.55f) else Modifier),
            shape = AppShapes.medium,
            color = if (machaSelected) AppColors.accentContainer else AppColors.chipSurface,
            border = BorderStroke(1.dp, if (machaSelected) AppColors.accent else AppColors.outline),
        ) {
            Column(
                modifier = Modifier.padding(vertical = AppDimens.spacingS),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    "Macha",
                    color = when {
                        machaLocked -> AppColors.textSecondary
                        machaSelected -> AppColors.accent
                        else -> AppColors.textPrimary
                    },
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
    }
}

/**
 * Support Voices Row.
 */
@Composable
fun SupportVoicesRow(support: SupportVoices, label: String, onSelect: (SupportVoices) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.wizard_support_voices_label), color = AppColors.textPrimary, style = MaterialTheme.typography.bodyMedium)
        Text(label, color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
        Spacer(Modifier.height(AppDimens.spacingS))
        Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingS)) {
            // The four options are listed explicitly, which fixes their order. The else in the
            // label lookup shows any other SupportVoices value by its enum name.
            listOf(SupportVoices.OFF, SupportVoices.ERIU, SupportVoices.DANU, SupportVoices.BOTH).forEach { option ->
                val optionStr = when (option) {
                    SupportVoices.OFF -> stringResource(R.string.wizard_support_voices_none)
                    SupportVoices.ERIU -> stringResource(R.string.wizard_support_voices_twins)
                    SupportVoices.DANU -> stringResource(R.string.wizard_support_voices_polarity)
                    SupportVoices.BOTH -> stringResource(R.string.wizard_support_voices_ensemble)
                    else -> option.name
                }
                // Every chip is enabled. Unselected chips get a 1 dp border in faded textPrimary,
                // and the selected one gets a 2 dp accent border.
                FilterChip(
                    selected = support == option,
                    onClick = { onSelect(option) },
                    label = { Text(optionStr) },
                    colors = FilterChipDefaults.filterChipColors(
                        containerColor = Color.Transparent,
                        labelColor = AppColors.textPrimary,
                        selectedContainerColor = AppColors.accentContainer,
                        selectedLabelColor = AppColors.textPrimary,
                    ),
                    border = FilterChipDefaults.filterChipBorder(
                        true, support == option, AppColors.textPrimary.copy(alpha = 0.55f), AppColors.accent,
                        borderWidth = 1.dp, selectedBorderWidth = 2.dp,
                    ),
                )
            }
        }
    }
}

/** Theme chip grid with easing support. */
@OptIn(ExperimentalLayoutApi::class, ExperimentalFoundationApi::class)
@Composable
fun ThemeChipGrid(
    chips: List<ThemeChipData>,
    onChipSelected: (ThemeChipData) -> Unit,
    onChipLongPress: (String, EasingType) -> Unit,
    onEasingChange: (String, EasingType) -> Unit,
    onStrongContentInfo: (String) -> Unit,
    showAll: Boolean,
    onShowAll: () -> Unit,
) {
    // A chip counts as locked whenever lockReason (lockedHint) is non-null. Locked chips skip the
    // summary, the six-chip cap and the easing styles, and are drawn in their own section at the
    // end.
    val freeThemes    = chips.filter { it.lockReason == null }
    val lockedThemes  = chips.filter { it.lockReason != null }
    // The haptic handle is read once here and used by every chip's long press.
    val haptic = LocalHapticFeedback.current

    // The expand card shows only while the caller's showAll is false and at least one free theme
    // exists. It calls onShowAll and does not touch showAllFree, which controls the cap further
    // down.
    if (!showAll && freeThemes.isNotEmpty()) {
        Card(
            modifier = Modifier.fillMaxWidth().padding(bottom = AppDimens.spacingM),
            shape = AppShapes.large,
            colors = CardDefaults.cardColors(containerColor = AppColors.accentContainer),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().clickable(onClick = onShowAll).padding(AppDimens.spacingM),
                horizontalArrangement = Arrangement.Center,
            ) {
                Icon(Icons.Default.ExpandMore, contentDescription = "Expand", tint = AppColors.accent)
            }
        }
    }

    // Summary label
    val boosted = freeThemes.count { it.easing == EasingType.BOOST }
    val easedOff = freeThemes.count { it.easing == EasingType.EASE }
    val excluded = freeThemes.count { it.easing == EasingType.OFF }
    // The counts cover free themes only. For example, two boosted, none eased and one off gives "2
    // boosted · 1 excluded"; when all three are zero, no summary text is drawn.
    if (boosted > 0 || easedOff > 0 || excluded > 0) {
        val summary = buildList {
            if (boosted > 0) {
                add("$boosted boosted")
            }
            if (easedOff > 0) add("$easedOff eased off")
            if (excluded > 0) add("$excluded excluded")
        }.joinToString(" · ")
        Text(
            summary,
            modifier = Modifier.padding(bottom = AppDimens.spacingS),
            color = AppColors.textSecondary,
            style = MaterialTheme.typography.labelSmall,
        )
    }

    // Cap free themes to 6 chips until expanded: top picks first, then the rest in order
    var showAllFree by rememberSaveable { mutableStateOf(false) }
    // With six or fewer free themes, or after "Show more" was pressed, every free theme shows in
    // its original order. Otherwise top picks come first and fill up to six slots. For example, 10
    // free themes with 2 top picks give 2 + 4 = 6 chips and 4 hidden.
    val displayChips = if (showAllFree || freeThemes.size <= 6) {
        freeThemes
    } else {
        val top3 = freeThemes.filter { it.isTopPick }
        val remaining = freeThemes.filter { !it.isTopPick }
        val openSlots = 6 - top3.size
        // When there are six or more top picks, openSlots is zero or negative, so only the first
        // six top picks show and no other theme is shown. For example, 8 top picks among 12 free
        // themes show 6 chips and hide 6.
        if (openSlots > 0) top3 + remaining.take(openSlots) else top3.take(6)
    }
    // This is the number of free themes left out by the cap; the "Show N more" link appears only
    // when it is above zero.
    val hiddenFreeCount = freeThemes.size - displayChips.size

    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingS),
        verticalArrangement   = Arrangement.spacedBy(AppDimens.spacingS),
    ) {
        // The index is used only to put the coach-mark target on the first displayed chip.
        displayChips.forEachIndexed { idx, chip ->
            val isTopPick = chip.isTopPick
            val easing = chip.easing
            // isTopPick reads the chip's isSelected, which Tier1QuickStart sets from
            // selectedThemes. A selected theme that is turned OFF no longer counts as selected for
            // styling or controls.
            val selected = isTopPick && easing != EasingType.OFF
            val dimmed = chip.isDeemphasized && !isTopPick
            // The easing branches come first, so EASE, BOOST or OFF decide the fill even for a
            // selected or dimmed chip; selected and dimmed only matter at NORMAL. A chip is dimmed
            // only when it has the cap flag and is not selected.
            val bgColor = when {
                easing == EasingType.EASE -> AppColors.easeTint.copy(alpha = 0.12f)
                easing == EasingType.BOOST -> AppColors.highlight.copy(alpha = 0.15f)
                easing == EasingType.OFF -> AppColors.chipSurfaceMuted
                selected -> AppColors.accentContainer
                dimmed -> AppColors.chipSurfaceMuted
                else     -> AppColors.chipSurface
            }
            // This uses the same branch order as bgColor, so a chip's fill and label colour always
            // come from the same case.
            val labelColor = when {
                easing == EasingType.EASE -> AppColors.easeTint
                easing == EasingType.BOOST -> AppColors.highlight
                easing == EasingType.OFF -> AppColors.textSecondary.copy(alpha = 0.5f)
                selected -> AppColors.accent
                dimmed -> AppColors.textSecondary.copy(alpha = 0.5f)
                else -> AppColors.chipLabel
            }
            // The border follows the same branch order as well. An OFF chip and a dimmed chip
            // share the faded outline.
            val borderColor = when {
                easing == EasingType.EASE -> AppColors.easeTint.copy(alpha = 0.6f)
                easing == EasingType.BOOST -> AppColors.highlight
                easing == EasingType.OFF -> AppColors.outline.copy(alpha = 0.3f)
                selected -> AppColors.accent
                dimmed -> AppColors.outline.copy(alpha = 0.3f)
                else -> AppColors.outline
            }
            // Easing indicator symbol
            val easingSymbol = when (easing) {
                // NORMAL falls to the else branch, so a normal chip shows no symbol after its
                // label.
                EasingType.BOOST -> "⬆"
                EasingType.EASE -> "⬇"
                EasingType.OFF -> "✕"
                else -> null
            }
            val themeId = chip.id
            // Strong content is recognised only by the exact slug "strong_content".
            val isStrongContent = themeId == "strong_content"
            // Strong-content, custom and bonus-collection themes get no easing controls
            val isSpecialTheme = isStrongContent || themeId == "custom" || BonusCollections.knownSlugs.contains(themeId)
            // The easing dropdown needs a selected chip that is not OFF and not special. For
            // example, a selected theme at OFF shows no dropdown, so only a long press (OFF to
            // NORMAL) can bring it back.
            val showEasingControls = chip.isTopPick && easing != EasingType.OFF && !isSpecialTheme
            // The info icon shows only on a selected strong-content chip that is not OFF, which is
            // exactly where isSpecialTheme hides the dropdown.
            val showStrongContentInfo = chip.isTopPick && easing != EasingType.OFF && isStrongContent
            val shape = AppShapes.medium
            // clip comes before combinedClickable so the press ripple stays inside the chip shape.
            // Every free chip, special or not, takes both the tap and the long press.
            Surface(
                modifier = Modifier
                    .clip(shape)
                    .testTag("theme_chip_$themeId")
                    .then(if (idx == 0) Modifier.coachMarkTarget(EducationCue.wizardChipFirstOpen.id) else Modifier)
                    .combinedClickable(
                        onLongClick = {
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            onChipLongPress(chip.id, chip.easing)
                        },
                        onClick = { onChipSelected(chip) },
                    )
                    .semantics { contentDescription = chip.label },
                shape  = shape,
                color  = bgColor,
                border = BorderStroke(1.dp, borderColor),
            ) {
                Row(
                    modifier = Modifier.padding(
                        horizontal = AppDimens.spacingM,
                        vertical   = AppDimens.spacingS,
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        chip.label,
                        color = labelColor,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    if (easingSymbol != null) {
                        Text(
                            " $easingSymbol",
                            color = labelColor,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                    // The dropdown has its own clickable, so tapping it calls onEasingChange with
                    // the current easing instead of toggling the theme.
                    if (showEasingControls) {
                        Icon(
                            Icons.Default.ArrowDropDown,
                            contentDescription = null,
                            modifier = Modifier.size(16.dp).clickable { onEasingChange(chip.id, chip.easing) },
                            tint = labelColor,
                        )
                    }
                    // The strong-content info icon also has its own clickable and passes only the
                    // chip id.
                    if (showStrongContentInfo) {
                        Icon(
                            Icons.Default.Info,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp).clickable { onStrongContentInfo(chip.id) },
                            tint = labelColor,
                        )
                    }
                }
            }
        }
    }

    // "Show N more themes" link
    if (hiddenFreeCount > 0 && !showAllFree) {
        // Once pressed, showAllFree stays true; it is kept by rememberSaveable, and nothing in
        // this function sets it back to false.
        Spacer(Modifier.height(AppDimens.spacingS))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(AppShapes.medium)
                .clickable { showAllFree = true }
                .padding(horizontal = AppDimens.spacingM, vertical = AppDimens.spacingS),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The plural "s" is added only when more than one theme is hidden: 1 gives "Show 1
            // more theme ▼" and 3 gives "Show 3 more themes ▼".
            Text(
                "Show $hiddenFreeCount more theme${if (hiddenFreeCount > 1) "s" else ""} ▼",
                modifier = Modifier.weight(1f),
                color = AppColors.accent,
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }

    // Locked themes in an expandable section
    if (lockedThemes.isNotEmpty()) {
        // Unlike showAllFree, this flag uses plain remember inside the if. It therefore starts
        // collapsed again whenever the locked list has been empty or the activity is recreated.
        var lockedExpanded by remember { mutableStateOf(false) }
        Spacer(Modifier.height(AppDimens.spacingM))
        Row(
            modifier = Modifier.fillMaxWidth()
                .clip(AppShapes.medium)
                .clickable { lockedExpanded = !lockedExpanded }
                .padding(horizontal = AppDimens.spacingM, vertical = AppDimens.spacingS),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "Explore ${lockedThemes.size} more theme${if (lockedThemes.size > 1) "s" else ""}",
                modifier = Modifier.weight(1f),
                color = AppColors.highlight,
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.SemiBold,
            )
            Icon(
                imageVector = if (lockedExpanded) Icons.Default.ExpandLess else Icons.Default.ExpandMore,
                contentDescription = if (lockedExpanded) "Collapse" else "Expand",
                modifier = Modifier.size(18.dp),
                tint = AppColors.highlight,
            )
        }
        // The locked grid is always composed inside AnimatedVisibility. Toggling lockedExpanded
        // animates its height in and out instead of swapping content abruptly.
        AnimatedVisibility(
            visible = lockedExpanded,
            enter = expandVertically(),
            exit = shrinkVertically(),
        ) {
            FlowRow(
                modifier = Modifier.padding(top = AppDimens.spacingS),
                horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingS),
                verticalArrangement   = Arrangement.spacedBy(AppDimens.spacingS),
            ) {
                // Locked chips still call onChipSelected, so the caller decides what a tap on a
                // locked theme does. They have no long press, easing styles or symbols.
                lockedThemes.forEach { chip ->
                    Surface(
                        onClick = { onChipSelected(chip) },
                        shape  = AppShapes.medium,
                        color  = AppColors.chipSurfaceMuted,
                        border = BorderStroke(1.dp, AppColors.outline),
                    ) {
                        Text(
                            chip.label,
                            modifier = Modifier.padding(
                                horizontal = AppDimens.spacingM,
                                vertical   = AppDimens.spacingS,
                            ),
                            color = AppColors.highlight.copy(alpha = 0.6f),
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                }
            }
        }
    }
}


/** Quick start section for Tier 1. */
@Composable
fun Tier1QuickStart(
    uiState: JourneyCreationWizardState,
    onAction: (WizardAction) -> Unit,
) {
    // The sections appear in a fixed order: mode, primary voice, themes, duration, soundscape,
    // intro and outro, particles, recordings, Solo, support voices and pitch.
    SectionLabel("Experience Mode")
    Spacer(Modifier.height(AppDimens.spacingS))
    Text(
        CatalogLoader.localize("Choose your journey archetype — density, D9 schedule, and 3D field auto-configure"),
        color = AppColors.textSecondary,
        style = MaterialTheme.typography.bodySmall,
    )
    Spacer(Modifier.height(AppDimens.spacingM))
    // disabledB is always empty here, so only disabledModes(), which returns availableModes,
    // decides which presets are faded.
    ModeSelector(
        mode = uiState.mode,
        disabledA = uiState.disabledModes(),
        disabledB = emptySet(),
        onSelect = { onAction(SetMode(it)) },
    )
    Spacer(Modifier.height(AppDimens.spacingM))
    ArchetypeModeSummary(uiState.mode)
    Spacer(Modifier.height(AppDimens.spacingXxl))
    PrimaryIVoiceSelectorRow(uiState, onAction)
    Spacer(Modifier.height(AppDimens.spacingXxl))

    SectionLabel("Choose Themes")
    Spacer(Modifier.height(AppDimens.spacingS))
    Text(
        stringResource(R.string.edu_coach_wizard_chip_first_open),
        color = AppColors.textSecondary,
        style = MaterialTheme.typography.bodySmall,
    )
    Spacer(Modifier.height(AppDimens.spacingM))
    // A chip is selected while its theme is, and its easing follows the theme's stored weight.
    var showAllThemes by remember { mutableStateOf(false) }
    // Each chip is copied with isSelected taken from selectedThemes and weightState taken from
    // themeWeights. The long press and the dropdown both send the next easing's weight. For
    // example, a NORMAL chip sends SetThemeWeight(id, 2f), and easingOf reads 2f back as BOOST.
    ThemeChipGrid(
        chips = uiState.themeChips.map { it.copy(isSelected = it.slug in uiState.selectedThemes, weightState = easingOf(uiState, it.slug)) },
        onChipSelected = { onAction(ToggleThemeAction(it.id)) },
        onChipLongPress = { themeId, easing -> onAction(SetThemeWeight(themeId, weightOf(nextEasing(easing)))) },
        onEasingChange = { themeId, easing -> onAction(SetThemeWeight(themeId, weightOf(nextEasing(easing)))) },
        onStrongContentInfo = { onAction(JourneyCreationWizardAction.ShowStrongContentInfo(it)) },
        showAll = showAllThemes,
        onShowAll = { showAllThemes = true },
    )
    Spacer(Modifier.height(AppDimens.spacingXxl))

    SectionLabel("Duration")
    Spacer(Modifier.height(AppDimens.spacingS))
    // The full schedule list is passed, so every PacingSchedule duration gets a button, and
    // disabledDurations() only fades some of them.
    DurationSelector(
        selectedMs = uiState.durationMs,
        durations = PacingSchedule.durations,
        disabled = uiState.disabledDurations(),
        onSelect = { onAction(SetDuration(it)) },
    )
    Spacer(Modifier.height(AppDimens.spacingXxl))

    // The picker flag uses plain remember, so an open picker closes if the screen leaves
    // composition.
    var soundscapePickerOpen by remember { mutableStateOf(false) }
    SectionLabel("Soundscape")
    Spacer(Modifier.height(AppDimens.spacingS))
    val soundscapeId = uiState.soundscapeId
    Text(
        if (soundscapeId != null) "Ambient soundscape enhances immersion" else "Affirmation-only — no soundscape",
        color = AppColors.textSecondary,
        style = MaterialTheme.typography.bodySmall,
    )
    Spacer(Modifier.height(AppDimens.spacingM))
    // An id of the form "instant:<bed id>" matches an instant bed; any other id is looked up among
    // the tracks. Both lookups run every time and either may give null. SoundscapeLabels.summary
    // gets both results together with the custom label.
    val soundscapeName = uiState.soundscapes.firstOrNull { it.soundscape.trackId == soundscapeId }?.soundscape?.displayName
    val bedName = uiState.bedOptions.firstOrNull { "instant:${it.id}" == soundscapeId }?.name
    val soundscapeSummary = SoundscapeLabels.summary(soundscapeId, soundscapeName, bedName, uiState.customSoundscapeLabel)
    SoundscapeSummaryRow(soundscapeSummary, { soundscapePickerOpen = true })
    if (soundscapePickerOpen) {
        SoundscapePicker(
            uiState.soundscapes,
            uiState.soundscapeId,
            { id: String? ->
                soundscapePickerOpen = false
                // The picker is closed before SelectMusicTrack is sent, so picking any id,
                // including null, also dismisses it.
                onAction(SelectMusicTrack(id))
            },
            { id: String -> onAction(PreviewLockedMusicTrack(id)) },
            { soundscapePickerOpen = false },
            true,
            bedOptions = uiState.bedOptions,
        )
    }

    // The locked-track preview callback sends PreviewLockedMusicTrack without closing the picker.
    // Only a selection or the dismiss callback clears soundscapePickerOpen.
    Spacer(Modifier.height(AppDimens.spacingXl))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                CatalogLoader.localize("Hypnotic Intro"),
                color = AppColors.textPrimary,
                style = MaterialTheme.typography.titleSmall,
            )
            Text(
                if (!uiState.quickIntro) "Full immersive intro (~1 min)" else "Quick start — short sonic sting (~2s)",
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The switch shows the full intro, so it is on when the quick intro is off
        Switch(
            checked = !uiState.quickIntro,
            onCheckedChange = { onAction(SetSkipIntro(!it)) },
            colors = SwitchDefaults.colors(checkedThumbColor = Color.White, checkedTrackColor = AppColors.accent),
        )
    }
    Spacer(Modifier.height(AppDimens.spacingL))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                CatalogLoader.localize("Hypnotic Outro"),
                color = AppColors.textPrimary,
                style = MaterialTheme.typography.titleSmall,
            )
            Text(
                if (!uiState.quickOutro) "Full hypnotic outro (~22s)" else "Quick close — short sonic sting (~1s)",
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // This switch uses the same inversion as the intro: checked means the full outro, so
        // SetUseShortOutroEvent receives the opposite of the switch value.
        Switch(
            checked = !uiState.quickOutro,
            onCheckedChange = { onAction(SetUseShortOutroEvent(!it)) },
            colors = SwitchDefaults.colors(checkedThumbColor = Color.White, checkedTrackColor = AppColors.accent),
        )
    }
    Spacer(Modifier.height(AppDimens.spacingL))

    val particlesEnabled = uiState.particlesEnabled
    // The subtitle changes with the switch, so the text always describes the current
    // particlesEnabled value.
    ParameterToggle(
        CatalogLoader.localize("Particle Animations"),
        if (particlesEnabled) "Animated particles during playback" else "Off — saves battery & may improve audio smoothness",
        particlesEnabled,
        { onAction(SetVisualEffectsEvent(it)) },
    )

    Spacer(Modifier.height(AppDimens.spacingL))
    val myRecordingsTitle = CatalogLoader.localize("My Voice Recordings")
    val soloMode = uiState.soloMode
    // Solo is checked first, so with Solo on the subtitle reads "On" whatever myRecordingsEnabled
    // holds; the switch itself still shows myRecordingsEnabled.
    val myRecordingsSubtitle = if (soloMode) {
        "On — Solo mode uses your recordings"
    } else if (uiState.myRecordingsEnabled) {
        "Weave your own recordings into the journey"
    } else {
        "Off — professional voices only"
    }
    // The fifth argument is !soloMode, so this switch gets false there while Solo is on.
    ParameterToggle(
        myRecordingsTitle,
        myRecordingsSubtitle,
        uiState.myRecordingsEnabled,
        { onAction(JourneyCreationWizardAction.SetMyRecordingsEnabled(it)) },
        !soloMode,
    )

    Spacer(Modifier.height(AppDimens.spacingL))
    val soloTitle = CatalogLoader.localize("Solo mode")
    // The branches are tried in order. For example, with Solo off and locked, on the FREE tier,
    // with enough takes for the Solo minimum, the subtitle names the higher plan. With too few
    // takes it shows the count, such as "12 of 50 recordings".
    val soloSubtitle = if (soloMode) {
        "On — your recordings. Turning Solo on sets Support voices to Off."
    } else if (uiState.isSoloLocked() && uiState.tier == SubscriptionTier.FREE && RecordingQuota.meetsSoloMinimum(uiState.recordingCount)) {
        "Solo mode uses Toroidal, which is on a higher plan."
    } else if (uiState.isSoloLocked()) {
        "${uiState.recordingCount} of 50 recordings"
    } else {
        "Off — catalog voices. Turning Solo on uses your recordings and sets Support voices to Off."
    }
    ParameterToggle(
        soloTitle,
        soloSubtitle,
        uiState.soloMode,
        { onAction(SetSoloModeEnabled(it)) },
        !uiState.isSoloLocked(),
        // Asking for Solo while it is locked makes the view model explain what is missing.
        { onAction(SetSoloModeEnabled(true)) },
    )
    Spacer(Modifier.height(AppDimens.spacingM))

    // The title names the on or off state only when Solo is unlocked; a locked Solo is titled just
    // "Solo mode".
    val soloNoteTitle = if (!uiState.isSoloLocked()) {
        if (soloMode) "Solo on" else "Solo off"
    } else {
        "Solo mode"
    }
    // When Solo moved the sit to another mode, tell the user which mode comes back
    val previousModeName = uiState.modeBeforeSolo?.displayName
    // The note starts with a space because it is appended to the Solo body. With modeBeforeSolo
    // named X and the current mode TOROIDAL, it says the sit moved from X to Toroidal; in any
    // other mode it only says X comes back.
    val movedModeNote = if (soloMode && previousModeName != null) {
        if (uiState.mode == ArchetypePreset.TOROIDAL) {
            " This sit moved from $previousModeName to Toroidal. $previousModeName comes back when you turn Solo off."
        } else {
            " $previousModeName comes back when you turn Solo off."
        }
    } else {
        ""
    }
    val supportVoices = uiState.supportVoices
    // The locked case wins even if soloMode is true, so a locked user sees the general explanation
    // instead of the note about their current support voices.
    val soloNoteBody = if (uiState.isSoloLocked()) {
        "Solo plays only recordings you made. It turns My Voice Recordings on and sets Support voices to Off. Turning Solo off brings catalog voices back and sets Support voices to Ériu and Danu."
    } else if (soloMode) {
        // Only with Solo on does the note describe the current support choice; any other
        // SupportVoices value adds no sentence.
        val supportNote = when (supportVoices) {
            SupportVoices.OFF -> "Support voices are Off until you choose Ériu or Danu."
            SupportVoices.ERIU -> "Ériu is on. That choice holds until the next time you switch Solo."
            SupportVoices.DANU -> "Danu is on. That choice holds until the next time you switch Solo."
            SupportVoices.BOTH -> "Ériu and Danu are on. That choice holds until the next time you switch Solo."
            else -> ""
        }
        "You hear your recordings. " + supportNote +
            " Turning Solo off sets Support voices back to Ériu and Danu, and turns voice pitch modulation off." +
            movedModeNote
    } else {
        "Catalog voices play, plus your recordings when My Voice Recordings is on. Turning Solo on uses only your recordings and sets Support voices to Off."
    }
    ExplanationNote(soloNoteTitle, soloNoteBody, iconRes = R.drawable.ic_mic)
    Spacer(Modifier.height(AppDimens.spacingL))

    // The OFF and BOTH subtitles depend on soloMode, because Solo replaces the I-voice with the
    // user's own recordings.
    val supportSubtitle = when (supportVoices) {
        SupportVoices.OFF -> if (soloMode) {
            "Off — Ériu and Danu stay out. You hear your recordings."
        } else {
            "Off — Ériu and Danu stay out. You hear your I-voice, and your recordings when that switch is on."
        }
        SupportVoices.ERIU -> "Ériu speaks the you-are lines. Danu stays out."
        SupportVoices.DANU -> "Danu speaks the you-are lines. Ériu stays out."
        SupportVoices.BOTH -> if (soloMode) {
            "Ériu and Danu speak beside your recordings."
        } else {
            "Ériu and Danu speak beside your I-voice."
        }
        else -> ""
    }
    SupportVoicesRow(supportVoices, supportSubtitle) { onAction(SetSupportVoices(it)) }
    Spacer(Modifier.height(AppDimens.spacingM))

    val supportNoteTitle = when (supportVoices) {
        SupportVoices.OFF -> "Support voices off"
        SupportVoices.ERIU -> "Ériu on"
        SupportVoices.DANU -> "Danu on"
        SupportVoices.BOTH -> "Ériu and Danu"
        else -> ""
    }
    // The same phrase is used in every support note body, so the note names the primary voices
    // that match the Solo state.
    val primaryVoices = if (soloMode) {
        "your recordings"
    } else {
        "Ogma or Macha, and your recordings when My Voice Recordings is on"
    }
    // Each body is built from supportVoices and primaryVoices; any other SupportVoices value gives
    // an empty body under an empty title.
    val supportNoteBody = when (supportVoices) {
        SupportVoices.OFF -> "Ériu and Danu do not speak. Their places stay filled with $primaryVoices, so the journey does not go quiet."
        SupportVoices.ERIU -> "Ériu speaks the you-are lines beside $primaryVoices. Danu does not."
        SupportVoices.DANU -> "Danu speaks the you-are lines beside $primaryVoices. Ériu does not."
        SupportVoices.BOTH -> "Ériu and Danu both speak the you-are lines beside $primaryVoices. Turning Solo on sets this to Off. Turning Solo off sets it back to Ériu and Danu."
        else -> ""
    }
    ExplanationNote(supportNoteTitle, supportNoteBody, iconRes = R.drawable.ic_group)

    Spacer(Modifier.height(AppDimens.spacingL))
    val pitchTitle = CatalogLoader.localize("Enable voice pitch modulation")
    // Availability reads supportsSoloPlayback only; the stored pitchModulation flag has no effect
    // on whether the switch is enabled.
    val pitchAvailable = uiState.isPitchModulationAvailable()
    val pitchModulation = uiState.pitchModulation
    val pitchSubtitle = if (pitchAvailable && pitchModulation) {
        "On — asks for a slightly different pitch on the quieter copies of your recordings"
    } else if (uiState.isPitchModulationAvailable()) {
        "Off — the quieter copies of your recordings stay at the pitch you recorded"
    } else {
        "Available with Solo on Tide, Deepwell, or Toroidal. Turning Solo off switches this off."
    }
    // The switch shows on only when pitch modulation is both available and stored as on. For
    // example, a stored true with Solo unavailable shows as off and disabled, and the info action
    // is passed as the last argument.
    ParameterToggle(
        pitchTitle,
        pitchSubtitle,
        uiState.isPitchModulationAvailable() && pitchModulation,
        { onAction(SetVoicePitchModulationEvent(it)) },
        uiState.isPitchModulationAvailable(),
        { onAction(JourneyCreationWizardAction.ShowPitchModulationInfo) },
    )
    Spacer(Modifier.height(AppDimens.spacingM))
    // The note's title and body follow the same three cases as the subtitle: on, available but
    // off, or unavailable.
    ExplanationNote(
        if (uiState.isPitchModulationAvailable() && pitchModulation) "Quieter copies" else "Voice pitch",
        if (uiState.isPitchModulationAvailable() && pitchModulation) {
            "The quieter copies of your recordings sit at a slightly different pitch, so you can tell them apart from the voice in front."
        } else if (uiState.isPitchModulationAvailable()) {
            "Off. Turn this on so the quieter copies of your recordings sit at a slightly different pitch."
        } else {
            "This is available with Solo on Tide, Deepwell, or Toroidal. Turning Solo off switches it off."
        },
        iconRes = R.drawable.ic_mic,
    )
}

// The screen's names for the view model's state (JourneyCreationWizardState) and chips.
private val JourneyCreationWizardState.mode get() = selectedMode
/** The modes the tier locks (availableModes holds them). */
private fun JourneyCreationWizardState.disabledModes() = availableModes
/** The durations the tier locks (availableDurations holds them). */
private fun JourneyCreationWizardState.disabledDurations() = availableDurations
/**
 * Each alias here only renames a state field for this file; they are private, so renaming one
 * affects only reads in this file.
 */
private val JourneyCreationWizardState.soundscapeId get() = selectedTrackId
private val JourneyCreationWizardState.soundscapes get() = availableTracks
private val JourneyCreationWizardState.bedOptions get() = instantPlayBeds
private val JourneyCreationWizardState.customSoundscapeLabel get() = soundscapeDisplayName
private val JourneyCreationWizardState.quickIntro get() = skipIntro
private val JourneyCreationWizardState.quickOutro get() = useShortOutro
private val JourneyCreationWizardState.particlesEnabled get() = visualEffectsEnabled
private val JourneyCreationWizardState.soloMode get() = soloModeEnabled
private val JourneyCreationWizardState.myRecordingsEnabled get() = userRecordingsEnabled
/** Solo needs a paid tier and enough recorded takes. */
private fun JourneyCreationWizardState.isSoloLocked() = !isPremiumPlayback
private val JourneyCreationWizardState.tier get() = currentTier
private val JourneyCreationWizardState.recordingCount get() = playableTakeCount
private val JourneyCreationWizardState.pitchModulation get() = voicePitchModulationEnabled
/** Pitch modulation applies to Solo on Tide, Deepwell or Toroidal. */
private fun JourneyCreationWizardState.isPitchModulationAvailable() = supportsSoloPlayback
private val JourneyCreationWizardState.voiceToggles get() = voicePersonaToggles
/** Macha is the primary female voice. */
private val JourneyCreationWizardState.machaAvailable get() = ffAvailable
private val VoicePersonaToggles.ogmaEnabled get() = pmEnabled
private val VoicePersonaToggles.machaEnabled get() = pfEnabled
private val ThemeChipData.id get() = slug
private val ThemeChipData.label get() = displayName
private val ThemeChipData.easing get() = weightState
private val ThemeChipData.lockReason get() = lockedHint
/**
 * isTopPick is the chip's isSelected flag. Tier1QuickStart sets it from selectedThemes before the
 * grid sees the chip, and ThemeChipGrid puts these chips first under the cap.
 */
private val ThemeChipData.isTopPick get() = isSelected
/**
 * Deemphasis comes from capBlocked and affects only chips that are not selected.
 */
private val ThemeChipData.isDeemphasized get() = capBlocked
private val BackgroundMusicTrackWithStatus.soundscape get() = track
private val FavoriteJourneyEntity.name get() = customName

/** Theme weights by easing: off, eased off, normal and boosted. */
private fun weightOf(easing: EasingType): Float = when (easing) {
    EasingType.OFF -> 0f
    EasingType.EASE -> 0.5f
    EasingType.NORMAL -> 1f
    EasingType.BOOST -> 2f
}

/** A theme's easing from its stored weight; a theme with no weight is normal. */
private fun easingOf(state: JourneyCreationWizardState, slug: String): EasingType {
    // lastOrNull means the latest entry wins when a slug appears more than once in themeWeights. A
    // slug with no entry is NORMAL.
    val weight = state.themeWeights.lastOrNull { it.slug == slug }?.weight ?: return EasingType.NORMAL
    // These are range checks, not exact matches. For example, -1 gives OFF, 0.75 gives EASE, 1.5
    // gives BOOST and exactly 1 gives NORMAL; a NaN weight fails every comparison and also gives
    // NORMAL.
    return when {
        weight <= 0f -> EasingType.OFF
        weight < 1f -> EasingType.EASE
        weight > 1f -> EasingType.BOOST
        else -> EasingType.NORMAL
    }
}

/** A long press cycles normal, boosted, eased off, off, then normal again. */
private fun nextEasing(easing: EasingType): EasingType = when (easing) {
    // Four presses bring a chip back to its starting easing, and from OFF the next press restores
    // NORMAL.
    EasingType.NORMAL -> EasingType.BOOST
    EasingType.BOOST -> EasingType.EASE
    EasingType.EASE -> EasingType.OFF
    EasingType.OFF -> EasingType.NORMAL
}
