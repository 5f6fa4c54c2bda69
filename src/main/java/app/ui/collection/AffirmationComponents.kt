/*
 * Renders one affirmation as a Compose list row: its text, metadata badges, right-hand controls or
 * a tier lock, a confirmation dialog for deleting its recording, and an expandable card showing
 * voice coverage. AffirmationRow works out the lock state from the tier and isUnlocked, then uses
 * it to pick colours, tap targets and badges. Every tap is passed out through callbacks, and the
 * only state the row keeps itself is the delete-dialog flag. The expanded section passes through
 * AffirmationStatsCard and VoiceAvailabilityChips to VoiceChip, which reports the tapped voice's
 * tag to onEditTap. ContentTagBadge and SourceAlbumChip are the shared badge pieces, and
 * unconstrainedLayout plus an inline layout block remove minimum-size constraints so the controls
 * keep their own measured size.
 */
@file:JvmName("AffirmationComponents")

package app.ui.collection

import app.R
import app.billing.AccessTier
import app.i18n.CatalogLoader
import app.journey3.AffirmationWithOverride
import app.journey3.BeliefSystem
import app.journey3.ContentRating
import app.journey3.VoiceCoverage
import app.theme.BrandAccent
import app.theme.CardSurface
import app.theme.DefaultMyOnSurface
import app.theme.DefaultMyPrimary
import app.theme.DefaultMyPrimaryVariant
import app.theme.DefaultMySecondaryText
import app.theme.DefaultMySuccess
import app.theme.DefaultMySurface
import app.theme.ExplicitBadgeColor
import app.theme.FreeBorderLight
import app.theme.MutedText
import app.theme.PremiumBorder
import app.theme.PrimaryDarker
import app.ui.branding.LockedTierIndicator
import app.ui.icon.ProductIcon
import app.core.AppHelpers.Companion.iconResForMessage
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Affirmation row: text (2 lines with ellipsis unless compact), metadata badges below,
 * controls or the tier lock on the right, and a section that expands below the row.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AffirmationRow(
    item: AffirmationWithOverride,
    /** Callback when the switch is toggled. */
    onToggle: (Boolean) -> Unit,
    onRecordTap: () -> Unit,
    onRowTap: () -> Unit,
    isExpanded: Boolean,
    isRecording: Boolean,
    onInfoTap: () -> Unit,
    isPairComplete: Boolean,
    tier: AccessTier,
    isUnlocked: Boolean,
    onLockedTap: () -> Unit,
    /** Show the add-recording hint badge. Journey mode only. */
    showNoRecordingHint: Boolean,
    /** Show the edit button, which calls [onRecordTap]. */
    showEditButton: Boolean,
    onEditTap: (String) -> Unit,
    journeyName: String? = null,
    /** Tag applied to the info button; none when null. */
    infoButtonTag: String? = null,
    isJourneyMode: Boolean,
    isCompact: Boolean,
    /**
     * When true the text area isn't tappable; tapping the row (when unlocked)
     * calls [onRecordTap] instead.
     */
    isReadOnly: Boolean = false,
    /** When true: show a switch among the right-hand controls. */
    showToggle: Boolean,
    /** When true, the switch is only enabled while the row has a recording. */
    taskHasRecordings: Boolean,
    /** Keeps the text in the on-surface colour even when the affirmation is disabled. */
    textGreyed: Boolean,
    /** Tap handler for the secondary text button. A null handler means no button is shown. */
    onSecondaryAction: (() -> Unit)? = null,
    /**
     * Delete handler for the row's recording. When set, rows with a recording show a
     * delete button that asks for confirmation first.
     */
    onDeleteRecording: (() -> Unit)?,
    /** Source album label, shown as a chip above the badges; null for none. */
    sourceAlbum: String? = null,
    modifier: Modifier,
) {
    // Read once per composition; each click lambda below fires a TextHandleMove haptic through it
    // before calling its callback.
    val haptic = LocalHapticFeedback.current
    // Confirmation dialog for deleting the row's recording.
    var showDeleteDialog by remember { mutableStateOf(false) }

    // Accent colour for the journey-mode tier badge. FREE gets the light border colour and every
    // paid tier shares the premium border. Because this when is used as an expression with no else
    // branch, adding another AccessTier value stops this from compiling until that value is
    // handled here.
    val tierAccentColor = when (tier) {
        AccessTier.FREE -> FreeBorderLight
        AccessTier.PREMIUM, AccessTier.SUPPORTER, AccessTier.LIFETIME -> PremiumBorder
    }

    // Free-tier rows are never shown as locked.
    val unlocked = isUnlocked || tier == AccessTier.FREE
    // This alpha is applied to the whole outer column, so a locked row draws its text, badges and
    // lock indicator at half opacity. Unlocked rows skip the modifier entirely.
    val lockedTextAlpha = if (unlocked) 1f else 0.5f

    // Screen-reader text for the row. The lock state replaces the enabled/disabled word rather
    // than joining it. For example, an unlocked, enabled row with a recording and a complete pair
    // reads "Enabled, has recording, complete pair". A locked row starts with "Locked — " followed
    // by the tier's displayName.
    val rowDescription = buildString {
        append(if (!unlocked) "Locked — ${tier.displayName} tier required" else if (item.enabled) "Enabled" else "Disabled")
        if (item.hasRecording) append(", has recording")
        if (isPairComplete) append(", complete pair")
    }

    // Stacks three things in order: the main row, the delete dialog when it is shown, and the
    // animated stats card. The contentDescription set here describes the whole column.
    Column(
        modifier = modifier
            .fillMaxWidth()
            // Locked rows: dim the whole row so the affirmation text reads muted.
            .then(if (!unlocked) Modifier.alpha(lockedTextAlpha) else Modifier)
            .semantics { contentDescription = rowDescription },
    ) {
        // The row itself is tappable only when the row is read-only and unlocked; in that case it
        // calls onRecordTap. A locked read-only row has no tap target except the lock indicator,
        // because the text column also drops its click when read-only.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if (isReadOnly && unlocked) Modifier.clickable {
                        haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        onRecordTap()
                    } else Modifier
                )
                .padding(vertical = if (isCompact) 4.dp else 6.dp),
            verticalAlignment = if (isCompact) Alignment.Top else Alignment.CenterVertically,
        ) {
            // Weight 1f gives the text column all width left after the controls are measured. When
            // the row isn't read-only, the column handles taps itself, routing them to onRowTap if
            // unlocked or onLockedTap if locked.
            Column(
                modifier = Modifier.weight(1f).then(
                    if (isReadOnly) Modifier
                    else Modifier.clickable {
                        if (unlocked) {
                            onRowTap()
                        } else {
                            onLockedTap()
                        }
                    }
                ),
            ) {
                // Row text look contract:
                //   locked row         → secondary text
                //   enabled row        → on-surface
                //   disabled, greyed   → still on-surface
                //   disabled, default  → secondary text
                val textColor = if (!unlocked) DefaultMySecondaryText
                    else if (item.enabled || textGreyed) DefaultMyOnSurface
                    else DefaultMySecondaryText
                // Text is translated from canonicalText on every composition. Compact mode shows
                // every line and clips; otherwise the text stops at two lines with an ellipsis.
                Text(
                    text = CatalogLoader.translate(item.affirmation.canonicalText),
                    fontSize = 16.sp,
                    color = textColor,
                    lineHeight = 22.sp,
                    maxLines = if (isCompact) Int.MAX_VALUE else 2,
                    overflow = if (isCompact) TextOverflow.Clip else TextOverflow.Ellipsis,
                )
                // Source album chip, followed by the recording badge.
                if (sourceAlbum != null) {
                    // When an album label is set, the recording badge sits here beside the album
                    // chip. The later badge blocks check sourceAlbum == null so the badge is never
                    // drawn twice.
                    FlowRow(
                        modifier = Modifier.padding(top = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        SourceAlbumChip(album = sourceAlbum)
                        if (item.hasRecording) {
                            // Same badge, colour and icon as the journey and non-journey recording
                            // badges further down.
                            ContentTagBadge(
                                text = stringResource(R.string.my_content_recording_indicator),
                                color = PrimaryDarker,
                                iconRes = iconResForMessage(R.string.my_content_recording_indicator),
                            )
                        }
                    }
                }
                // Only for album rows outside journey mode that have a recording but are disabled.
                // The no-album case is handled in the else branch further down, so every disabled
                // row with a recording outside journey mode gets this note exactly once.
                if (!isJourneyMode && sourceAlbum != null && item.hasRecording && !item.enabled) {
                    Text(
                        text = CatalogLoader.translate("Not used in journeys"),
                        fontSize = 12.sp,
                        fontStyle = FontStyle.Italic,
                        color = DefaultMySecondaryText,
                        modifier = Modifier.padding(top = 2.dp),
                        lineHeight = 16.sp,
                    )
                }
                // Journey mode shows the full badge strip in a fixed order: tier, journey, content
                // rating, belief system, voice coverage, recording, complete pair, then the
                // add-recording hint. FlowRow wraps the badges onto further lines when they don't
                // fit.
                if (isJourneyMode) {
                    FlowRow(
                        modifier = Modifier.padding(top = 2.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        // Enum comparison follows declaration order. Any tier declared after FREE
                        // gets a paid badge; PREMIUM and anything declared after it show the
                        // premium label, and anything between FREE and PREMIUM shows the supporter
                        // label.
                        if (tier > AccessTier.FREE) {
                            ContentTagBadge(
                                text = if (tier >= AccessTier.PREMIUM)
                                    stringResource(R.string.tier_package_premium)
                                else
                                    stringResource(R.string.tier_package_supporter),
                                color = tierAccentColor,
                            )
                        } else {
                            ContentTagBadge(
                                text = stringResource(R.string.tier_package_free),
                                color = tierAccentColor,
                            )
                        }
                        // Shown only when the caller passes a journey name.
                        if (journeyName != null) {
                            ContentTagBadge(text = "\uD83E\uDDE9 $journeyName", color = DefaultMySecondaryText)
                        }
                        // EXPLICIT and AGGRESSIVE ratings share one explicit badge; any other
                        // rating shows none.
                        if (item.affirmation.contentRating == ContentRating.EXPLICIT
                            || item.affirmation.contentRating == ContentRating.AGGRESSIVE
                        ) {
                            ContentTagBadge(
                                text = stringResource(R.string.my_content_explicit_indicator),
                                color = ExplicitBadgeColor,
                                iconRes = iconResForMessage(R.string.my_content_explicit_indicator),
                            )
                        }
                        // The two belief-system badges are equality checks on the same value, so
                        // at most one of them appears. Both use the same fixed colour.
                        if (item.affirmation.beliefSystem == BeliefSystem.MONOTHEIST) {
                            ContentTagBadge(
                                text = stringResource(R.string.my_content_theistic_indicator),
                                color = Color(0xFF9C27B0),
                                iconRes = iconResForMessage(R.string.my_content_theistic_indicator),
                            )
                        }
                        if (item.affirmation.beliefSystem == BeliefSystem.PAGAN) {
                            ContentTagBadge(
                                text = stringResource(R.string.my_content_animism_religion_indicator),
                                color = Color(0xFF9C27B0),
                                iconRes = iconResForMessage(R.string.my_content_animism_religion_indicator),
                            )
                        }
                        // Always present in journey mode. Its label comes from the item's
                        // VoiceCoverage, the same object the expanded stats card shows.
                        ContentTagBadge(
                            text = item.voiceCoverage.coverageLabel(),
                            color = DefaultMySecondaryText,
                        )
                        // Skipped when an album chip is present, because that chip row already
                        // shows this badge.
                        if (item.hasRecording && sourceAlbum == null) {
                            ContentTagBadge(
                                text = stringResource(R.string.my_content_recording_indicator),
                                color = PrimaryDarker,
                                iconRes = iconResForMessage(R.string.my_content_recording_indicator),
                            )
                        }
                        // Driven only by the caller's isPairComplete flag, which also adds ",
                        // complete pair" to the row description.
                        if (isPairComplete) {
                            ContentTagBadge(
                                text = stringResource(R.string.my_content_pair_complete_indicator),
                                color = DefaultMySuccess,
                                iconRes = iconResForMessage(R.string.my_content_pair_complete_indicator),
                            )
                        }
                        // Shown purely on the caller's flag; it doesn't check hasRecording itself.
                        if (showNoRecordingHint) {
                            ContentTagBadge(
                                text = stringResource(R.string.my_content_add_recording_hint),
                                color = DefaultMySecondaryText,
                            )
                        }
                    }
                } else if (item.hasRecording && sourceAlbum == null) {
                    // Recording indicator outside journey mode.
                    FlowRow(
                        modifier = Modifier.padding(top = 2.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        // Outside journey mode, with no album, the recording badge appears on its
                        // own.
                        ContentTagBadge(
                            text = stringResource(R.string.my_content_recording_indicator),
                            color = PrimaryDarker,
                            iconRes = iconResForMessage(R.string.my_content_recording_indicator),
                        )
                    }
                    // Matches the album-row note above, for rows without an album.
                    if (!item.enabled) {
                        Text(
                            text = CatalogLoader.translate("Not used in journeys"),
                            fontSize = 12.sp,
                            fontStyle = FontStyle.Italic,
                            color = DefaultMySecondaryText,
                            modifier = Modifier.padding(top = 2.dp),
                            lineHeight = 16.sp,
                        )
                    }
                }
            }

            // Right controls:
            // - Unlocked: info, secondary action, delete, edit and switch (each optional except info)
            // - Locked: delete (when available) + tappable tier lock indicator
            if (unlocked) {
                // The layout block measures the controls with minWidth set to 0, so a minimum
                // width passed down from the parent can't stretch this row, and it reports the
                // controls' own measured size. The negative spacing pulls the buttons closer
                // together, letting their touch areas overlap.
                Row(
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .layout { measurable, constraints ->
                            val placeable = measurable.measure(constraints.copy(minWidth = 0))
                            layout(placeable.width, placeable.height) {
                                placeable.placeRelative(0, 0)
                            }
                        },
                    horizontalArrangement = Arrangement.spacedBy((-4).dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The active state needs both enabled and isRecording. It swaps the icon from
                    // PlayArrow to Close and switches to the active description string. The button
                    // is disabled whenever the item is disabled, so an active icon can only be
                    // shown on a button that can be tapped.
                    val isInfoActive = item.enabled && isRecording
                    val infoDescription = if (isInfoActive) {
                        stringResource(R.string.my_content_info_button_active)
                    } else {
                        stringResource(R.string.my_content_info_button)
                    }
                    // A test tag is added only when infoButtonTag is non-null.
                    IconButton(
                        onClick = {
                            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                            onInfoTap()
                        },
                        modifier = Modifier
                            .size(32.dp)
                            .then(if (infoButtonTag != null) Modifier.testTag(infoButtonTag) else Modifier)
                            .semantics { contentDescription = infoDescription },
                        enabled = item.enabled,
                        content = {
                            Icon(
                                imageVector = if (isInfoActive) Icons.Rounded.Close else Icons.Rounded.PlayArrow,
                                contentDescription = null,
                            )
                        }
                    )

                    // A null handler hides the button. The handler is passed straight through as
                    // onClick, so this tap has no haptic.
                    if (onSecondaryAction != null) {
                        TextButton(
                            onClick = onSecondaryAction,
                            contentPadding = PaddingValues(horizontal = 4.dp),
                        ) {
                            Text(stringResource(R.string.challenge_review_action), fontSize = 13.sp)
                        }
                    }

                    // This button only sets the dialog flag. The recording is deleted later, when
                    // the dialog's confirm button calls onDeleteRecording.
                    if (item.hasRecording && onDeleteRecording != null) {
                        IconButton(
                            onClick = {
                                haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                                showDeleteDialog = true
                            },
                            modifier = Modifier.size(32.dp),
                        ) {
                            Icon(Icons.Rounded.Delete, contentDescription = null)
                        }
                    }

                    // Calls onRecordTap, not onEditTap. The tint shows whether a recording exists:
                    // darker primary with a recording, secondary text colour without.
                    if (showEditButton) {
                        IconButton(
                            onClick = {
                                haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                                onRecordTap()
                            },
                            modifier = Modifier.size(width = 40.dp, height = 48.dp),
                        ) {
                            Icon(
                                imageVector = Icons.Rounded.Edit,
                                contentDescription = null,
                                tint = if (item.hasRecording) PrimaryDarker else DefaultMySecondaryText,
                            )
                        }
                    }

                    // When taskHasRecordings is true, only rows with a recording can be toggled.
                    // isOn also forces a disabled switch to show off. For example, an enabled item
                    // with no recording in such a task shows an unchecked, disabled switch even
                    // though item.enabled is true.
                    if (showToggle) {
                        val switchEnabled = !taskHasRecordings || item.hasRecording
                        val isOn = item.enabled && switchEnabled
                        // onToggle receives the requested checked value, but the row doesn't store
                        // it; the switch only moves once the caller supplies an updated item.
                        // unconstrainedLayout removes the Switch's minimum-size constraints.
                        Switch(
                            checked = isOn,
                            onCheckedChange = { checked ->
                                haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                                onToggle(checked)
                            },
                            modifier = Modifier.unconstrainedLayout(),
                            enabled = switchEnabled,
                            colors = SwitchDefaults.colors(
                                checkedThumbColor = DefaultMyPrimary,
                                checkedTrackColor = DefaultMyPrimaryVariant,
                                uncheckedThumbColor = DefaultMySecondaryText,
                                uncheckedTrackColor = DefaultMySurface,
                                disabledCheckedThumbColor = DefaultMySecondaryText,
                                disabledCheckedTrackColor = DefaultMySurface,
                                disabledUncheckedThumbColor = DefaultMySecondaryText,
                                disabledUncheckedTrackColor = DefaultMySurface,
                            ),
                        )
                    }
                }
            } else {
                // Locked rows keep the delete button, so a recording can still be removed without
                // unlocking the tier.
                if (item.hasRecording && onDeleteRecording != null) {
                    IconButton(
                        onClick = {
                            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                            showDeleteDialog = true
                        },
                        modifier = Modifier.size(32.dp),
                    ) {
                        Icon(Icons.Rounded.Delete, contentDescription = null)
                    }
                }
                // Gap between the optional delete button and the lock indicator.
                Spacer(modifier = Modifier.width(8.dp))
                // Locked — tappable tier indicator
                LockedTierIndicator(
                    tier = tier,
                    size = 16.dp,
                    modifier = Modifier.clickable {
                        // Tapping the lock takes the same path as tapping the text of a locked
                        // row: haptic, then onLockedTap.
                        haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        onLockedTap()
                    }
                )
            }
        }

        // Delete confirmation for the row's recording.
        if (showDeleteDialog && onDeleteRecording != null) {
            // Shown only while the flag is set and a handler exists. Confirm clears the flag
            // before calling the handler; dismissing or cancelling only clears it. The flag lives
            // in remember, so it resets if the row leaves composition.
            AlertDialog(
                onDismissRequest = { showDeleteDialog = false },
                confirmButton = {
                    TextButton(onClick = {
                        showDeleteDialog = false
                        onDeleteRecording()
                    }) {
                        // Confirm button label.
                        Text(stringResource(R.string.action_delete))
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showDeleteDialog = false }) {
                        // Cancel label; this button only closes the dialog.
                        Text(stringResource(R.string.action_cancel))
                    }
                },
                title = { Text(stringResource(R.string.my_content_delete_recording_title)) },
                text = { Text(stringResource(R.string.my_content_delete_recording_message)) },
                containerColor = DefaultMySurface,
            )
        }

        // The caller owns isExpanded; this block only animates the card in and out vertically.
        AnimatedVisibility(
            visible = isExpanded,
            enter = expandVertically(),
            exit = shrinkVertically(),
        ) {
            // onEditTap is handed down to each voice chip and receives the tag of the chip that
            // was tapped.
            AffirmationStatsCard(item.voiceCoverage, onEditTap)
        }
    }
}

/**
 * Card showing which voices have recordings, as a row of voice chips.
 */
@Composable
fun AffirmationStatsCard(
    item: VoiceCoverage,
    onStatsTap: (String) -> Unit,
) {
    // Modifier order matters here. The first padding is a margin outside the rounded background,
    // and the second padding is inset inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 8.dp)
            .background(CardSurface, RoundedCornerShape(8.dp))
            .padding(12.dp),
    ) {
        // Taps on the chips pass straight through to onStatsTap.
        VoiceAvailabilityChips(
            coverage = item,
            onAction = onStatsTap,
        )
    }
}

// ── Shared tag badge ──
// Small rounded badge with a tinted background and an optional leading icon.

@Composable
fun ContentTagBadge(
    text: String,
    color: Color,
    iconRes: Int? = null,
    modifier: Modifier = Modifier,
) {
    // The background uses the same colour as the text and icon at 12% alpha, so a single colour
    // argument tints the whole badge.
    Row(
        modifier = modifier
            .background(
                color = color.copy(alpha = 0.12f),
                shape = RoundedCornerShape(4.dp),
            )
            .padding(horizontal = 6.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and the spacer after it are added only when iconRes is non-null; text-only
        // badges start directly with the label.
        if (iconRes != null) {
            ProductIcon(
                iconRes,
                iconSize = 10.dp,
                iconColor = color,
                contentDescription = null,
            )
            // Separates the icon from the label text.
            Spacer(modifier = Modifier.width(4.dp))
        }
        // Text is shown as given; callers translate it or pass string resources themselves.
        Text(
            text = text,
            fontSize = 10.sp,
            color = color,
        )
    }
}

// ── Source-album chip ──
// Pill-shaped chip with the album label, tinted by where the album comes from.

@Composable
fun SourceAlbumChip(album: String) {
    // Catalog and bonus albums get their own colours; anything else uses the accent.
    val color = when {
        // A case-sensitive prefix match on the exact label text, including the spaces around the
        // slash. A label with any other prefix falls through to BrandAccent.
        album.startsWith("Catalog / ") -> Color(0xFF00E5FF)
        album.startsWith("Bonus / ") -> Color(0xFFFF4D8D)
        else -> BrandAccent
    }
    // RoundedCornerShape(50) means 50% corners, which gives the pill shape at any chip width.
    Box(
        modifier = Modifier
            .background(
                color = color.copy(alpha = 0.18f),
                shape = RoundedCornerShape(50),
            )
            .padding(horizontal = 8.dp, vertical = 2.dp),
    ) {
        // The full album label is shown, including its prefix.
        Text(
            text = album,
            fontSize = 10.sp,
            color = color,
            fontWeight = FontWeight.Medium,
        )
    }
}

// ── Voice availability chip row ──
// One chip per voice; a voice is shown as covered when its coverage flag is set.

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun VoiceAvailabilityChips(
    modifier: Modifier = Modifier,
    coverage: VoiceCoverage,
    onAction: (String) -> Unit,
) {
    // FlowRow wraps the four chips onto more lines on narrow widths, with 8dp horizontal and 4dp
    // vertical gaps.
    FlowRow(
        modifier = modifier.padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Each chip is given its display name, the two-letter tag that is passed to onAction, and
        // its own coverage flag. The order here is the on-screen order.
        VoiceChip("Ogma", "PM", coverage.hasPm, onAction)
        VoiceChip("\u00c9riu", "SF", coverage.hasSf, onAction)
        VoiceChip("Danu", "PF", coverage.hasPf, onAction)
        VoiceChip("Macha", "FF", coverage.hasFf, onAction)
    }
}

/**
 * Renders one voice as a rounded text chip whose colour, icon and tap behaviour depend on covered.
 */
@Composable
fun VoiceChip(
    name: String,
    tag: String,
    covered: Boolean,
    onAction: (((String) -> Unit))?,
) {
    // Covered voices get an accent tint; uncovered ones use the plain card surface.
    val bg = if (covered) BrandAccent.copy(alpha = 0.15f) else CardSurface
    val textColor = if (covered) BrandAccent else MutedText.copy(alpha = 0.5f)
    // The covered or uncovered symbol is placed before the voice name in the label.
    val icon = if (covered) "▶" else "🔇"
    val label = "$icon $name"

    // The clickable sits after the background and before the padding, so the whole chip area is
    // the tap target. Uncovered chips are never clickable, even when onAction is set. Their text
    // is drawn at 0.5 alpha and the whole chip gets another 0.5 alpha on top, so uncovered text
    // shows at about a quarter opacity.
    Text(
        text = label,
        fontSize = 11.sp,
        color = textColor,
        fontWeight = FontWeight.Medium,
        modifier = Modifier
            .background(bg, RoundedCornerShape(12.dp))
            .then(
                if (onAction != null && covered)
                    Modifier.clickable { onAction(tag) }
                else Modifier
            )
            .padding(horizontal = 10.dp, vertical = 4.dp)
            .then(if (!covered) Modifier.alpha(0.5f) else Modifier),
    )
}

/**
 * Layout modifier that measures its content without minimum size constraints.
 */
fun Modifier.Companion.unconstrainedLayout(): Modifier = layout { measurable, constraints ->
    val placeable = measurable.measure(Constraints(minWidth = 0, maxWidth = constraints.maxWidth, minHeight = 0, maxHeight = constraints.maxHeight))
    // Reports exactly the child's measured size and places it at the start edge; placeRelative
    // mirrors the position in right-to-left layouts.
    layout(placeable.width, placeable.height) {
        placeable.placeRelative(0, 0)
    }
}

/** Java holders of AffirmationRow's parts set its delete-dialog flag through this. */
fun setShown(state: MutableState<Boolean>, shown: Boolean) {
    // Any composition that reads this state recomposes after the write.
    state.value = shown
}
