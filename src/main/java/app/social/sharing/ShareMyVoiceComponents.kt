/*
 * Jetpack Compose UI for picking one of the user's voice recordings, choosing an audio or video
 * output, generating a share clip and sending it. ShareMyVoiceScreen holds no state of its own: it
 * reads everything from a ShareUiState and reports each user action through a callback, so the
 * screen changes only when the caller feeds back a new uiState. It builds its layout from the
 * other composables here: FormatSelector and FormatChip for the format picker, one
 * AffirmationSelectionItem per recording or RecordVoiceEmptyState when there are none,
 * PlatformShareRow and the video preview once an export is ready, and UgcTermsDialog on top when
 * terms acceptance is requested. Most visible text is looked up through CatalogLoader.tr.
 */
package app.social.sharing

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppShapes
import app.i18n.CatalogLoader
import app.share.SharePlatform

/**
 * Empty state shown when the user has no voice recordings yet; the round
 * button opens the recorder.
 */
@Composable
fun RecordVoiceEmptyState(
    onRecordVoice: () -> Unit,
    modifier: Modifier,
) {
    // The caller's modifier comes first and full width and vertical padding are added to it; the
    // screen passes a weight, so this column fills the leftover height and centres its content
    // inside it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = CatalogLoader.tr("Record your voice to share it"),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
            color = AppColors.textPrimary,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = CatalogLoader.tr(
                "Record one affirmation, then come back here to create your share clip."
            ),
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.textSecondary,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(24.dp))
        // A fixed 64 dp circle: border and background both use CircleShape, so the ring and the
        // fill share one outline, and a tap calls onRecordVoice directly.
        IconButton(
            onClick = onRecordVoice,
            modifier = Modifier
                .size(64.dp)
                .border(2.dp, AppColors.primaryLight, CircleShape)
                .background(AppColors.primaryDark, CircleShape),
        ) {
            // This glyph is passed to Text as it is, without the catalog lookup used for the other
            // strings.
            Text(text = "\uD83C\uDF99")
        }
    }
}

/**
 * Screen where the user picks one of their voice recordings, chooses an
 * output format, generates a share clip and shares it.
 */
@Composable
fun ShareMyVoiceScreen(
    uiState: ShareUiState,
    onToggleAffirmation: (String) -> Unit,
    onSetFormat: (AudioFormat) -> Unit,
    onGenerate: () -> Unit,
    onShare: () -> Unit,
    onShareToPlatform: (SharePlatform) -> Unit,
    onPreview: (recordingId: String) -> Unit,
    onClearError: () -> Unit,
    onStopPreview: () -> Unit,
    onRecordVoice: () -> Unit,
    onAcceptUgcTerms: () -> Unit,
    onDismissUgcTerms: () -> Unit,
    onOpenReferral: () -> Unit,
    onBack: () -> Unit,
) {
    // Enabled unconditionally, so the system back gesture always calls onBack, the same callback
    // as the Back text button below, and the default back behaviour never runs while this screen
    // is shown.
    BackHandler(enabled = true) { onBack() }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            // Header
            Text(
                text = CatalogLoader.tr("Share My Voice"),
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.Bold,
                color = AppColors.textPrimary,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = CatalogLoader.tr("Pick one recording to preview and share"),
                style = MaterialTheme.typography.bodyMedium,
                color = AppColors.textSecondary,
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Format picker — shown only when the user may share at all;
            // the video formats are further gated on canShareVideo.
            if (uiState.canShareAudio) {
                // Rendered only when canShareAudio is true; when it is false, the Generate button
                // further down is disabled as well, so no export can start from this screen.
                FormatSelector(
                    shareFormat = uiState.shareFormat,
                    canShareVideo = uiState.canShareVideo,
                    onSetFormat = onSetFormat,
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            // An empty recordings list swaps the list for the empty state, which still takes the
            // same weighted slot, so the buttons below keep their position.
            if (uiState.availableAffirmations.isNotEmpty()) {
                Text(
                    text = CatalogLoader.tr("Your Recordings"),
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.SemiBold,
                    color = AppColors.textPrimary,
                )
                Spacer(modifier = Modifier.height(8.dp))

                // weight(1f) lets the list take all the height left between the header and the
                // bottom controls, so the action buttons stay on screen and a long list scrolls
                // inside its slot.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // Keys must be unique within the list, so two affirmations with the same id
                    // would break it. Selection and the playing state are both matched by id.
                    items(uiState.availableAffirmations, key = { it.id }) { item ->
                        AffirmationSelectionItem(
                            affirmation = item,
                            isSelected = item.id in uiState.selectedAffirmationIds,
                            isPlaying = uiState.previewingAffirmationId == item.id,
                            isEnabled = !uiState.isExporting,
                            onClick = { onToggleAffirmation(item.id) },
                            onPreview = { onPreview(item.id) },
                        )
                    }
                }
            } else {
                // Both arguments are positional: the record callback first, then the weighted
                // modifier, which RecordVoiceEmptyState requires because its modifier parameter
                // has no default.
                RecordVoiceEmptyState(onRecordVoice, Modifier.weight(1f))
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Error display
            if (uiState.errorMessage != null) {
                // Shown for any non-null errorMessage, including an empty string; the box then
                // appears with no text.
                Surface(
                    shape = AppShapes.medium,
                    color = MaterialTheme.colorScheme.errorContainer,
                ) {
                    Text(text = uiState.errorMessage.orEmpty())
                }
                Spacer(modifier = Modifier.height(8.dp))
            }

            // Export progress bar: determinate once progress has been
            // reported, indeterminate before that.
            if (uiState.exportState == ExportState.EXPORTING) {
                // This animated value exists only while exporting, so it is dropped when the
                // export ends. On the next export it starts from the first progress value read,
                // instead of sliding back from the old one.
                val animatedProgress by animateFloatAsState(
                    targetValue = uiState.exportProgress,
                    label = "shareVoiceProgress",
                )
                // Example: exportProgress of 0f draws the indeterminate bar; once the state
                // reports 0.35f, the determinate bar appears and animates toward 0.35.
                if (uiState.exportProgress > 0f) {
                    LinearProgressIndicator(
                        progress = { animatedProgress },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        color = AppColors.primary,
                    )
                } else {
                    LinearProgressIndicator(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        color = AppColors.primary,
                    )
                }
                // Whitespace-only labels count as blank and are hidden too.
                if (uiState.exportProgressLabel.isNotBlank()) {
                    Text(
                        text = uiState.exportProgressLabel,
                        style = MaterialTheme.typography.bodySmall,
                        color = AppColors.textSecondary,
                        modifier = Modifier.padding(top = 6.dp, bottom = 2.dp),
                    )
                }
            }

            // Action buttons
            when (uiState.exportState) {
                // A disabled button with a no-op click keeps the action slot filled during export,
                // so the user cannot start a second export.
                ExportState.EXPORTING -> {
                    Button(
                        onClick = {},
                        modifier = Modifier.fillMaxWidth(),
                        enabled = false,
                        shape = AppShapes.large,
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
                    ) {
                        Text(text = CatalogLoader.tr("Creating clip…"))
                    }
                }
                // The video preview appears only for non-audio formats and only once exportedFile
                // is non-null. A null file simply skips the preview and its spacer.
                ExportState.READY -> {
                    // Video formats show the rendered clip and the platform shortcuts.
                    if (uiState.shareFormat != AudioFormat.AUDIO) {
                        val exportedFile = uiState.exportedFile
                        if (exportedFile != null) {
                            // The third argument is true while a recording preview plays;
                            // onStopPreview is passed down to end it.
                            ShareVideoPreview(
                                exportedFile,
                                Modifier
                                    .fillMaxWidth()
                                    .height(280.dp)
                                    .clip(AppShapes.medium)
                                    .background(AppColors.background),
                                uiState.previewingAffirmationId != null,
                                onStopPreview,
                            )
                            Spacer(modifier = Modifier.height(12.dp))
                        }
                    }
                    // Checked separately from the preview above, so the platform shortcuts appear
                    // for any video format even when exportedFile is null. The Share button below
                    // shows for every format, audio included.
                    if (uiState.shareFormat != AudioFormat.AUDIO) {
                        PlatformShareRow(onShare = onShareToPlatform)
                        Spacer(modifier = Modifier.height(8.dp))
                    }
                    // onShare is the generic share action. The platform buttons call
                    // onShareToPlatform instead, with the chosen SharePlatform.
                    Button(
                        onClick = onShare,
                        modifier = Modifier.fillMaxWidth(),
                        shape = AppShapes.large,
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
                    ) {
                        Text(text = CatalogLoader.tr("Share"))
                    }
                }
                else -> {
                    // This branch covers every export state other than EXPORTING and READY.
                    // Example: one selected recording with canShareAudio true enables the button;
                    // no selection, or canShareAudio false, disables it. The label follows the
                    // chosen format.
                    Button(
                        onClick = onGenerate,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = uiState.selectedAffirmationIds.isNotEmpty() && uiState.canShareAudio,
                        shape = AppShapes.large,
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
                    ) {
                        Text(
                            text = if (uiState.shareFormat == AudioFormat.AUDIO) {
                                CatalogLoader.tr("Create Audio Clip")
                            } else {
                                CatalogLoader.tr("Create Video")
                            },
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Same onBack as the system back handler above, so both exits behave alike.
            TextButton(
                onClick = onBack,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(text = CatalogLoader.tr("Back"))
            }

            TextButton(
                onClick = onOpenReferral,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(text = CatalogLoader.tr("Invite a friend"))
            }

            Spacer(modifier = Modifier.height(16.dp))
        }

        // UGC Terms of Service acceptance dialog.
        if (uiState.showUgcTerms) {
            // Drawn last in the Box, on top of the column. Visibility depends only on
            // showUgcTerms, so the accept and dismiss callbacks must clear that flag in the state
            // for the dialog to close.
            UgcTermsDialog(
                isReacceptance = uiState.ugcTermsIsReacceptance,
                onConfirm = onAcceptUgcTerms,
                onDismiss = onDismissUgcTerms,
            )
        }
    }
}

/**
 * Alert asking the user to accept the Terms of Service before sharing.
 * Cancel dismisses without accepting; agreeing confirms.
 */
@Composable
fun UgcTermsDialog(
    isReacceptance: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // onDismissRequest reuses onDismiss, so a back press or a tap outside the dialog counts as
    // declining, exactly like Cancel.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(text = CatalogLoader.tr("I Agree"))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = CatalogLoader.tr("Cancel"))
            }
        },
        title = {
            Text(
                text = if (isReacceptance) {
                    CatalogLoader.tr("Updated Terms of Service")
                } else {
                    CatalogLoader.tr("Terms of Service")
                },
            )
        },
        text = {
            Text(text = CatalogLoader.tr("Please accept the Terms of Service to share."))
        },
    )
}

/**
 * Row for an individual ShareableAffirmation with preview + selection affordances.
 */
@Composable
fun AffirmationSelectionItem(
    affirmation: ShareableAffirmation,
    isSelected: Boolean,
    isPlaying: Boolean,
    isEnabled: Boolean,
    onClick: () -> Unit,
    onPreview: () -> Unit,
) {
    // Tapping anywhere on the row calls onClick, which the screen wires to a selection toggle,
    // while the trailing button handles preview separately. With isEnabled false, both ignore
    // taps, and the screen passes false during an export.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = isEnabled, onClick = onClick),
        shape = AppShapes.medium,
        color = if (isSelected) AppColors.primary.copy(alpha = 0.08f) else AppColors.surface,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = affirmation.text,
                modifier = Modifier.weight(1f),
                color = if (isPlaying) AppColors.primary else AppColors.onSurface,
            )
            // onPreview is called the same way whether the row is playing or not, so the caller
            // decides whether a tap starts or stops playback.
            TextButton(onClick = onPreview, enabled = isEnabled) {
                Text(text = if (isPlaying) "\u25A0" else "\u25B6")
            }
        }
    }
}

/**
 * Format chip used in the audio-vs-video picker.
 */
@Composable
fun FormatChip(
    label: String,
    isSelected: Boolean,
    isEnabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // The modifier has no default, so callers must pass one; FormatSelector passes an equal weight
    // for each chip.
    Surface(
        modifier = modifier
            .clickable(enabled = isEnabled, onClick = onClick),
        shape = AppShapes.small,
        color = if (isSelected) AppColors.primary.copy(alpha = 0.2f)
            else if (!isEnabled) AppColors.background else AppColors.surface,
        tonalElevation = if (isSelected) 4.dp else 0.dp,
    ) {
        Text(
            text = label,
            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
            color = if (isEnabled) AppColors.textPrimary else AppColors.textSecondary,
        )
    }
}

/**
 * Three equal-width chips, one per AudioFormat value used by the screen. Tapping a chip calls
 * onSetFormat even when it is already selected, so the caller must tolerate setting the same
 * format again.
 */
@Composable
fun FormatSelector(
    shareFormat: AudioFormat,
    canShareVideo: Boolean,
    onSetFormat: (AudioFormat) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Audio is always enabled, so there is always at least one format the user can pick.
        FormatChip(
            label = CatalogLoader.tr("\uD83C\uDFB5 Audio"),
            isSelected = shareFormat == AudioFormat.AUDIO,
            isEnabled = true,
            onClick = { onSetFormat(AudioFormat.AUDIO) },
            modifier = Modifier.weight(1f),
        )
        // Both video chips are gated on the same canShareVideo flag, so they are enabled or
        // disabled together.
        FormatChip(
            label = CatalogLoader.tr("\uD83D\uDCF1 Stories"),
            isSelected = shareFormat == AudioFormat.VIDEO_STORIES,
            isEnabled = canShareVideo,
            onClick = { onSetFormat(AudioFormat.VIDEO_STORIES) },
            modifier = Modifier.weight(1f),
        )
        FormatChip(
            label = CatalogLoader.tr("\uD83D\uDCF7 Feed"),
            isSelected = shareFormat == AudioFormat.VIDEO_FEED,
            isEnabled = canShareVideo,
            onClick = { onSetFormat(AudioFormat.VIDEO_FEED) },
            modifier = Modifier.weight(1f),
        )
    }
}

@Composable
fun PlatformShareRow(
    onShare: (SharePlatform) -> Unit,
) {
    // Three buttons with equal weight split the row into thirds, in the fixed order of the list
    // below.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The platform names are shown as literals without the catalog lookup. Each pair maps a
        // visible label to the SharePlatform value passed to onShare.
        listOf(
            "Instagram" to SharePlatform.INSTAGRAM,
            "TikTok" to SharePlatform.TIKTOK,
            "X" to SharePlatform.X,
        ).forEach { (label, platform) ->
            OutlinedButton(
                onClick = { onShare(platform) },
                modifier = Modifier.weight(1f),
                shape = AppShapes.large,
            ) {
                Text(text = label)
            }
        }
    }
}
