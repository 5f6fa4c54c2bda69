/*
 * Draws a modal bottom sheet in which the user records their own voice for an affirmation, along
 * with smaller composables for reference voices, playback, tips, signal feedback, milestones and
 * selectors. RecordingBottomSheet collects uiState from RecordingSheetViewModel and picks what to
 * show from recordingState and the state's flags. It sends the sheet's actions back as view-model
 * calls such as startRecording, stopRecording, playPreview, saveRecording and deleteRecording.
 * Microphone permission is held in local state: it is checked when the sheet is first composed and
 * updated by the system permission launcher, and a denial raises a banner that links to the app's
 * Settings page. The smaller composables keep no state of their own apart from animations and the
 * tips dialog's checkbox; they take values and callbacks from their caller.
 */
@file:JvmName("RecordingBottomSheetKt")

package app.preferences.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeDown
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.audio.spatial.FilterProfile
import app.i18n.CatalogLoader
import app.journey3.Perspective
import app.journey3.ReferenceVoice
import app.recording2.QualityFeedback
import app.recording2.RecordingMilestone
import app.recording2.RecordingState
import app.recording2.SignalQuality
import app.theme.AppColors
import com.dalsatro.app.preferences.RecordingSheetViewModel

/**
 * Waveform of the microphone input. The bar color reflects the signal level
 * while recording: success (>= 15), warning (>= 8), error (< 8).
 */
@Composable
fun WaveformVisualizer(
    isRecording: Boolean,
    amplitudeHistory: List<Float>,
    noisyThreshold: Float?,
    modifier: Modifier,
) {
    // Runs as long as the composable stays in composition, even while not recording. The phase
    // climbs linearly from 0 to 360 over 2000 ms and then restarts at 0. The value is read only
    // inside the Canvas draw block, so each new phase redraws the canvas rather than recomposing
    // it.
    val wavePhase by rememberInfiniteTransition(label = "wave").animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "wave_phase",
    )

    // Color based on recording state and signal level
    val color = if (isRecording && noisyThreshold != null) {
        // The checks run from the top down: 15 or more gives Success, 8 up to just under 15 gives
        // Warning, and below 8 gives Error. For example, 10f gives Warning. When not recording, or
        // when the value is null, the bars use Inactive.
        if (noisyThreshold >= 15f) AppColors.Success
        else if (noisyThreshold >= 8f) AppColors.Warning
        else AppColors.Error
    } else AppColors.Inactive

    // Nothing here sets a size, so the drawing area is whatever the caller's modifier gives;
    // RecordingBottomSheet passes full width and 40 dp height.
    Canvas(modifier = modifier) {
        val width = size.width
        val centerY = size.height / 2
        // In the recording branch, bars are centred on centerY and reach at most 40 % of the
        // canvas height, so they extend no more than 20 % above and below the middle.
        val maxHeight = size.height * 0.4f
        // Only the recording branch uses this count; the idle branch draws 16 bars.
        val barCount = 24

        if (!isRecording) {
            // Static placeholder heights based on amplitude buffer
            val seed = amplitudeHistory.sum().hashCode()
            // The seed comes from the sum of the amplitude history, so the idle pattern stays
            // fixed until that list changes. With an empty list the sum is 0f, whose hashCode is
            // 0. That gives heights 4 + (17·i mod 10), that is 4, 11, 8, 5 pixels for bars 0 to 3.
            repeat(16) { i ->
                val barHeight = 4f + ((seed + i * 17) % 10).toFloat()
                // Bars sit at fractions i/16 of the width, so the first lies on the left edge and
                // the last stops one step short of the right edge.
                val x = width * i / 16
                drawLine(color, start = Offset(x, centerY - barHeight / 2), end = Offset(x, centerY + barHeight / 2), strokeWidth = 2.5f)
            }
        } else {
            // Progress follows the running wave animation, so the phase advances and the pattern
            // moves across the bars.
            val progress = wavePhase / 360f
            // progress runs from 0 to just under 1, so phase runs from 270 to 990 degrees and one
            // animation cycle moves the pattern by 720 degrees. Because |sin| repeats every 180
            // degrees, the restart from 990 back to 270 lands on the same pattern with no visible
            // jump.
            val phase = progress * 720f + 270f

            repeat(barCount) { i ->
                val angle = (phase + i * (720f / barCount)) * (Math.PI / 180f).toFloat()
                // Height ranges from 30 % of maxHeight where sin is 0 up to the full maxHeight
                // where |sin| is 1. At progress 0, bar 0 has angle 270 degrees and draws at full
                // height, while bar 3 has 360 degrees and draws at 0.3 × maxHeight.
                val barHeight = maxHeight * (0.3f + 0.7f * kotlin.math.abs(kotlin.math.sin(angle)))
                val x = width * i / barCount
                drawLine(color, start = Offset(x, centerY - barHeight / 2), end = Offset(x, centerY + barHeight / 2), strokeWidth = 3f)
            }
        }
    }
}

/** Chip for reference voice playback — shows the label and the reference duration. */
@Composable
private fun ReferenceVoiceChip(
    label: String,
    isSelected: Boolean,
    referenceDurationMs: Long?,
    onClick: () -> Unit,
) {
    // A selected chip uses the accent for both border and text, with a 2 dp border. An unselected
    // chip uses the secondary text color, with a 1 dp border at half alpha.
    val chipBorder = if (isSelected) AppColors.Accent
                     else AppColors.TextSecondary.copy(alpha = 0.5f)
    val chipContent = if (isSelected) AppColors.Accent
                      else AppColors.TextSecondary

    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.height(32.dp),
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = chipContent,
        ),
        border = BorderStroke(
            width = if (isSelected) 2.dp else 1.dp,
            color = chipBorder,
        ),
    ) {
        // With a duration, the label gets a seconds suffix with one decimal: 1500 ms gives "label:
        // 1.5s". With null, only the label is shown. format uses the default locale, so the
        // decimal separator can be a comma.
        Text(
            text = label + if (referenceDurationMs != null) ": ${"%.1f".format(referenceDurationMs / 1000f)}s" else "",
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )
    }
}

/**
 * When checked, the user's recorded voice is played instead of the
 * default voice for this affirmation.
 */
@Composable
fun OverrideToggle(
    checked: Boolean,
    onToggle: (Boolean) -> Unit,
) {
    // The whole row reports the toggle state to accessibility services. Only the Checkbox itself
    // reacts to taps, since the Row has no click handler.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = AppColors.SurfaceVariant,
                shape = RoundedCornerShape(8.dp),
            )
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .semantics {
                // ToggleableState(checked) maps true to On and false to Off, mirroring the
                // Checkbox.
                toggleableState = ToggleableState(checked)
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onToggle receives the Checkbox's new value directly. This composable keeps no state, so
        // the box changes only when the caller feeds the value back through checked.
        Checkbox(
            checked = checked,
            onCheckedChange = onToggle,
            colors = CheckboxDefaults.colors(
                checkedColor = AppColors.Accent,
                uncheckedColor = AppColors.TextMuted,
                checkmarkColor = AppColors.OnAccent,
            ),
        )
        Spacer(Modifier.width(8.dp))
        Column {
            Text(
                text = CatalogLoader.translate("Override default voice for this affirmation"),
                fontSize = 14.sp,
                color = AppColors.TextPrimary,
            )
            Text(
                text = CatalogLoader.translate("When enabled, you'll hear your voice instead of the default during journeys"),
                fontSize = 11.sp,
                color = AppColors.TextMuted,
            )
        }
    }
}

/**
 * Permission-denied banner.
 * Shown when RECORD_AUDIO was denied. Explains the need and
 * links to Settings.
 */
@Composable
private fun PermissionDeniedBanner(
    onOpenSettings: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Items run in this order: icon, text column, Settings button, close button. The text column's
    // weight(1f) takes the leftover width, which keeps both buttons at the right end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = AppColors.Error.copy(alpha = 0.15f),
                shape = RoundedCornerShape(8.dp),
            )
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            Icons.Filled.MicOff,
            contentDescription = CatalogLoader.translate("Microphone permission denied"),
            modifier = Modifier.size(20.dp),
            tint = AppColors.Error,
        )
        Spacer(Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = CatalogLoader.translate("Microphone access required"),
                fontSize = 13.sp,
                color = AppColors.TextPrimary,
                fontWeight = FontWeight.Medium,
            )
            Text(
                text = CatalogLoader.translate("Enable in Settings to record your own affirmations"),
                fontSize = 11.sp,
                color = AppColors.TextMuted,
            )
        }
        // The caller supplies what happens on this tap; in RecordingBottomSheet it opens this
        // app's details screen in system Settings.
        TextButton(onClick = onOpenSettings) {
            Text("Settings", color = AppColors.Accent, fontSize = 12.sp)
        }
        // Dismissing only calls back; the banner stays visible until the caller stops composing
        // it.
        IconButton(onClick = onDismiss, modifier = Modifier.size(24.dp)) {
            Icon(
                Icons.Filled.Close,
                contentDescription = CatalogLoader.translate("Dismiss"),
                modifier = Modifier.size(16.dp),
                tint = AppColors.TextMuted,
            )
        }
    }
}

/**
 * Buttons to listen to the available reference voices. Tapping the
 * reference that is currently playing stops it.
 */
@Composable
fun ReferencePlaybackButtons(
    pmAvailable: Boolean,
    pfAvailable: Boolean,
    sfAvailable: Boolean,
    ffAvailable: Boolean = false,
    references: Map<ReferenceVoice, Long> = emptyMap(),
    userDurationMs: Long = 0L,
    hasReferenceMod: Boolean = false,
    pickerValue: ReferenceVoice?,
    onPlay: (ReferenceVoice) -> Unit,
    onPlaybackCallback: (() -> Unit)?,
) {
    // When none of the four voices is available, nothing is composed: no "Listen to" label, no
    // chips and no duration comparison.
    if (!pmAvailable && !pfAvailable && !sfAvailable && !ffAvailable) return

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = CatalogLoader.translate("Listen to: "),
                color = AppColors.TextMuted,
                fontSize = 13.sp,
            )

            // Every chip follows the same rule. It is selected when pickerValue equals its voice.
            // A tap on the selected chip calls onPlaybackCallback, and nothing happens if that is
            // null. A tap on any other chip calls onPlay with its voice. Chips appear in the order
            // PM, FF, PF, SF, with an 8 dp spacer after each one except SF.
            if (pmAvailable) {
                // The seconds suffix comes from references and is left off when the map has no
                // entry for this voice.
                ReferenceVoiceChip(
                    label = CatalogLoader.translate("Ogma"),
                    isSelected = pickerValue == ReferenceVoice.PM,
                    referenceDurationMs = references[ReferenceVoice.PM],
                    onClick = {
                        if (pickerValue == ReferenceVoice.PM) onPlaybackCallback?.invoke() else onPlay(ReferenceVoice.PM)
                    },
                )
                Spacer(Modifier.width(8.dp))
            }

            if (ffAvailable) {
                ReferenceVoiceChip(
                    label = CatalogLoader.translate("Macha"),
                    isSelected = pickerValue == ReferenceVoice.FF,
                    referenceDurationMs = references[ReferenceVoice.FF],
                    onClick = {
                        if (pickerValue == ReferenceVoice.FF) onPlaybackCallback?.invoke() else onPlay(ReferenceVoice.FF)
                    },
                )
                Spacer(Modifier.width(8.dp))
            }

            if (pfAvailable) {
                ReferenceVoiceChip(
                    label = CatalogLoader.translate("Danu"),
                    isSelected = pickerValue == ReferenceVoice.PF,
                    referenceDurationMs = references[ReferenceVoice.PF],
                    onClick = {
                        if (pickerValue == ReferenceVoice.PF) onPlaybackCallback?.invoke() else onPlay(ReferenceVoice.PF)
                    },
                )
                Spacer(Modifier.width(8.dp))
            }

            if (sfAvailable) {
                // Unlike the other three chip labels, this one is passed as a literal and not
                // through CatalogLoader.translate.
                ReferenceVoiceChip(
                    label = "\u00c9riu",
                    isSelected = pickerValue == ReferenceVoice.SF,
                    referenceDurationMs = references[ReferenceVoice.SF],
                    onClick = {
                        if (pickerValue == ReferenceVoice.SF) onPlaybackCallback?.invoke() else onPlay(ReferenceVoice.SF)
                    },
                )
            }
        }

        // Compares the user's recording length with the first reference
        if (hasReferenceMod && userDurationMs > 0L && references.isNotEmpty()) {
            Spacer(Modifier.height(4.dp))
            // firstOrNull takes whichever entry the map iterates first, which is not tied to
            // pickerValue or to which chips are shown.
            val audioRef = references.entries.firstOrNull()
            if (audioRef != null) {
                // Example: userDurationMs 3200 with a first entry of PM → 2800 reads "Your
                // recording: 3.2s | PM reference: 2.8s". The key's name appears as is and is not
                // translated.
                Text(
                    text = "Your recording: " + "%.1f".format(userDurationMs / 1000f) + "s | " +
                        audioRef.key.name + " reference: " + "%.1f".format(audioRef.value.toFloat() / 1000f) + "s",
                    color = AppColors.TextMuted,
                    fontSize = 11.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Controls shown after a recording: preview, re-record, save and delete.
 * Re-record and save are hidden when [isLocalSource] is true.
 */
@Composable
fun PlaybackControls(
    isLocalSource: Boolean,
    onPlayPreview: () -> Unit,
    onReRecord: () -> Unit,
    onDelete: () -> Unit,
    onSave: () -> Unit,
) {
    // SpaceEvenly spreads the visible columns evenly across the width: two columns when
    // isLocalSource is true, four otherwise.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Preview
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            IconButton(onClick = onPlayPreview) {
                Icon(
                    Icons.Filled.PlayArrow,
                    "Preview",
                    tint = AppColors.TextSecondary,
                    modifier = Modifier.size(48.dp),
                )
            }
            // Labels go through CatalogLoader.translate, while the icons' content descriptions are
            // plain English strings.
            Text(CatalogLoader.translate("Preview"), fontSize = 13.sp, color = AppColors.TextSecondary)
        }

        // Re-record
        if (!isLocalSource) {
            // Re-record and Save share the same condition, so both disappear together for a local
            // source.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                IconButton(onClick = onReRecord) {
                    Icon(
                        Icons.Filled.Mic,
                        "Re-record",
                        tint = AppColors.TextSecondary,
                        modifier = Modifier.size(48.dp),
                    )
                }
                Text(CatalogLoader.translate("Re-record"), fontSize = 13.sp, color = AppColors.TextSecondary)
            }
        }

        // Save
        if (!isLocalSource) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                IconButton(onClick = onSave) {
                    Icon(
                        Icons.Filled.Save,
                        "Save",
                        tint = AppColors.TextSecondary,
                        modifier = Modifier.size(48.dp),
                    )
                }
                Text(CatalogLoader.translate("Save"), fontSize = 13.sp, color = AppColors.TextSecondary)
            }
        }

        // Delete
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            IconButton(onClick = onDelete) {
                Icon(
                    Icons.Filled.Delete,
                    "Delete",
                    tint = AppColors.TextSecondary,
                    modifier = Modifier.size(48.dp),
                )
            }
            Text(CatalogLoader.translate("Delete"), fontSize = 13.sp, color = AppColors.TextSecondary)
        }
    }
}

/**
 * Dialog with recording tips. [onDismiss] receives whether
 * "Don't show again" was checked.
 */
@Composable
private fun RecordingTipsDialog(
    onDismiss: (Boolean) -> Unit,
) {
    // remember keeps the checkbox value across recompositions while the dialog is composed. It
    // starts unchecked each time the dialog enters composition again.
    val dontShowAgain = remember { mutableStateOf(false) }

    // Both ways out report the current checkbox value: tapping outside or pressing back through
    // onDismissRequest, and the Got it button. The caller therefore gets the choice however the
    // dialog is closed.
    AlertDialog(
        onDismissRequest = { onDismiss(dontShowAgain.value) },
        confirmButton = {
            TextButton(
                onClick = { onDismiss(dontShowAgain.value) },
            ) {
                Text("Got it", color = AppColors.Accent)
            }
        },
        title = {
            Text("Recording your own affirmation", fontSize = 16.sp, fontWeight = FontWeight.Bold)
        },
        text = {
            Column {
                // Each tip is a heading and body pair laid out side by side by RecordingTipItem.
                // Tips are 10 dp apart, with 12 dp before the checkbox row.
                RecordingTipItem(
                    "Speak naturally.",
                    "The app personalizes the rhythm for you.\nYour first half is streaming.",
                )
                Spacer(Modifier.height(10.dp))
                RecordingTipItem(
                    "When they\u2019re ready (you decide later),",
                    "South end versus short end.\nChoose one — or both to distinguish.\nNo device-level default needed.",
                )
                Spacer(Modifier.height(10.dp))
                RecordingTipItem(
                    "For this affirmation",
                    "Not enabled in the global override.\nIf you enable it, only the option you\nselected actually gets used.",
                )
                Spacer(Modifier.height(10.dp))
                RecordingTipItem(
                    "You pick the option that best sounds",
                    "clear when it\u2019s loud.\nSame tones, same rhythm.\nEasier to memorize.",
                )
                Spacer(Modifier.height(12.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The checkbox only changes dontShowAgain; nothing reaches the caller until
                    // the dialog is dismissed.
                    Checkbox(
                        checked = dontShowAgain.value,
                        onCheckedChange = { dontShowAgain.value = it },
                        colors = CheckboxDefaults.colors(
                            checkedColor = AppColors.Accent,
                            checkmarkColor = AppColors.OnAccent,
                            uncheckedColor = AppColors.TextMuted,
                        ),
                    )
                    Text("Don't show again", fontSize = 13.sp, color = AppColors.TextMuted)
                }
            }
        },
        containerColor = AppColors.SheetBackground,
    )
}

/** A single tip in the recording tips dialog: a leading symbol and its text. */
@Composable
fun RecordingTipItem(heading: String, body: String) {
    // Heading and body share one Row aligned to the top. A body with \n breaks grows downward
    // beside the heading.
    Row(verticalAlignment = Alignment.Top) {
        Text(
            text = heading,
            fontSize = 16.sp,
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = body,
            fontSize = 14.sp,
            color = AppColors.TextPrimary,
            lineHeight = 20.sp,
        )
    }
}

/** Round button that starts a recording. */
@Composable
fun RecordButton(onStart: () -> Unit) {
    // A 72 dp filled button on the accent color. StopRecordButton uses the same size, so swapping
    // between the two keeps the sheet's layout steady.
    FilledIconButton(
        onClick = onStart,
        modifier = Modifier.size(72.dp),
        colors = IconButtonDefaults.filledIconButtonColors(
            containerColor = AppColors.Accent,
            contentColor = AppColors.OnAccent,
        ),
    ) {
        Icon(
            imageVector = Icons.Filled.Mic,
            contentDescription = "Record",
            modifier = Modifier.size(32.dp),
        )
    }
}

/** Round button that stops the recording, pulsing between scale 1.0 and 1.15. */
@Composable
fun StopRecordButton(onStop: () -> Unit) {
    // Each leg takes 600 ms and Reverse plays it back the other way. One full grow-and-shrink
    // pulse therefore takes 1200 ms.
    val scale by rememberInfiniteTransition(label = "pulse").animateFloat(
        initialValue = 1f,
        targetValue = 1.15f,
        animationSpec = infiniteRepeatable(
            animation = tween(600, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "pulse_scale",
    )

    FilledIconButton(
        onClick = onStop,
        modifier = Modifier.size(72.dp).scale(scale),
        colors = IconButtonDefaults.filledIconButtonColors(
            containerColor = AppColors.Error,
            contentColor = AppColors.OnAccent,
        ),
    ) {
        Icon(
            imageVector = Icons.Filled.Stop,
            contentDescription = "Stop",
            modifier = Modifier.size(32.dp),
        )
    }
}

/**
 * Banner that restyles itself for the level in feedback.volumeLevel. Both when expressions below
 * list Excellent, Good, TooQuiet and TooLoud with no else branch, so a new SignalQuality case
 * needs a branch added in each before the code compiles.
 */
@Composable
private fun QualityFeedbackBanner(feedback: QualityFeedback) {
    // Excellent gets a success tint with the mic icon. The other three levels share the warning
    // tint and differ only in icon: volume down for Good, volume up for TooQuiet, and the warning
    // sign for TooLoud.
    val (bgColor, iconTint, icon) = when (feedback.volumeLevel) {
        SignalQuality.Excellent -> Triple(AppColors.Success.copy(alpha = 0.15f), AppColors.Success, Icons.Filled.Mic)
        SignalQuality.Good -> Triple(AppColors.Warning.copy(alpha = 0.15f), AppColors.Warning, Icons.AutoMirrored.Filled.VolumeDown)
        SignalQuality.TooQuiet -> Triple(AppColors.Warning.copy(alpha = 0.15f), AppColors.Warning, Icons.AutoMirrored.Filled.VolumeUp)
        SignalQuality.TooLoud -> Triple(AppColors.Warning.copy(alpha = 0.15f), AppColors.Warning, Icons.Filled.Warning)
    }
    // LiveRegionMode.Polite asks accessibility services to announce changes to this row once their
    // current speech ends, so new feedback is read out without moving focus.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(bgColor, RoundedCornerShape(8.dp))
            .padding(12.dp)
            .semantics { liveRegion = LiveRegionMode.Polite },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            icon,
            contentDescription = feedback.message,
            modifier = Modifier.size(20.dp),
            tint = iconTint,
        )
        Spacer(Modifier.width(10.dp))
        Column {
            // Excellent gets a check-mark prefix; every other level gets the same warning-sign
            // prefix before the message.
            Text(
                text = when (feedback.volumeLevel) {
                    SignalQuality.Excellent -> "\u2705 "
                    SignalQuality.Good, SignalQuality.TooQuiet -> "\u26a0\ufe0f "
                    SignalQuality.TooLoud -> "\u26a0\ufe0f "
                } + feedback.message,
                fontSize = 13.sp,
                color = AppColors.TextPrimary,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

/**
 * The opt-in is needed because ModalBottomSheet and SheetState are experimental Material 3 APIs.
 * The default sheetState skips the partly expanded stop, so the sheet opens fully. The sheet only
 * calls onDismiss, from a swipe, an outside tap or the header's close button; the caller has to
 * stop composing it for it to go away.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecordingBottomSheet(
    viewModel: RecordingSheetViewModel,
    affirmationText: String,
    onDismiss: () -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Every
    // branch below reads this one snapshot of the view-model state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val haptic = LocalHapticFeedback.current
    val context = LocalContext.current

    // Permission tracking
    var permissionGranted by remember {
        // Read once on first composition; after that it changes only through the launcher callback
        // below.
        mutableStateOf(
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO,
            ) == PackageManager.PERMISSION_GRANTED,
        )
    }
    // Drives PermissionDeniedBanner. A denial in the launcher callback sets it, and only the
    // banner's dismiss button clears it.
    var permissionJustDenied by remember { mutableStateOf(false) }

    // OS-level mic permission launcher
    val micPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        permissionGranted = granted
        // The result goes both to local state and to the view model. Recording is not started from
        // this callback.
        viewModel.onPermissionResult(granted)
        if (!granted) {
            permissionJustDenied = true
        }
    }

    // Keyed on the affirmation, so the load runs again whenever affirmationText changes (the
    // view model loads by id: callers pass the affirmation's id here). The coroutine for the
    // previous key is cancelled first.
    LaunchedEffect(affirmationText) {
        viewModel.loadAffirmation(affirmationText)
    }

    // Composed beside the sheet, not inside it. Its visibility depends only on
    // showRecordingTips.
    if (uiState.showRecordingTips) {
        // dismissRecordingTips receives the checkbox value from either way of closing the dialog.
        RecordingTipsDialog(
            onDismiss = { dontShowAgain -> viewModel.dismissRecordingTips(dontShowAgain) },
        )
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = AppColors.SheetBackground,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        // Shared by RecordButton and the re-record action of PlaybackControls. Haptic feedback
        // fires on every tap, before the permission check. Without permission, the tap only
        // launches the system request. The launcher callback does not call startRecording, so the
        // user taps again after granting.
        val startRecording = {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            if (permissionGranted) {
                viewModel.startRecording()
            } else {
                micPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // ── Header ──
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = CatalogLoader.translate("Record Affirmation"),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        color = AppColors.TextPrimary,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    Text(
                        text = CatalogLoader.translate("Speak naturally to record your own affirmation"),
                        fontSize = 14.sp,
                        color = AppColors.TextMuted,
                    )
                }
                IconButton(onClick = onDismiss) {
                    Icon(Icons.Filled.Close, "Close", tint = AppColors.TextSecondary)
                }
            }

            // Waveform visualizer
            Spacer(Modifier.height(16.dp))
            // ambientNoiseDb is passed as noisyThreshold, so in the RECORDING state the bar color
            // follows that value: 12 gives Warning, 5 gives Error, and null gives Inactive. Every
            // state other than RECORDING draws the idle bars.
            WaveformVisualizer(
                isRecording = uiState.recordingState == RecordingState.RECORDING,
                amplitudeHistory = uiState.amplitudeHistory,
                noisyThreshold = uiState.ambientNoiseDb,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
            )

            // Noisy environment banner (shown when ambient noise was detected)
            uiState.ambientNoiseDb?.takeIf { uiState.isNoisy }?.let { dbLevel ->
                Spacer(Modifier.height(8.dp))
                // Composed only when ambientNoiseDb is non-null and isNoisy is true. takeIf turns
                // a false isNoisy into null, so let skips both the spacer and the banner.
                NoisyEnvironmentBanner(
                    ambientNoiseDb = dbLevel,
                    onDismiss = { viewModel.dismissNoiseBanner() },
                )
            }

            // Permission denied banner (shown when the user denies the microphone)
            if (permissionJustDenied) {
                Spacer(Modifier.height(8.dp))
                // Opens the system app-details screen, where the user can grant the microphone.
                PermissionDeniedBanner(
                    onOpenSettings = {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            // The package: scheme with this app's package name tells the Settings
                            // screen which app's details to show.
                            data = Uri.parse("package:${context.packageName}")
                        }
                        context.startActivity(intent)
                    },
                    onDismiss = { permissionJustDenied = false },
                )
            }

            // ── State-specific content ──
            Spacer(Modifier.height(24.dp))

            // Branches are checked in order. RECORDING shows the stop button. PREVIEW or SAVED
            // shows the prompt and the playback controls. Every other RecordingState value falls
            // through to the record button.
            when {
                uiState.recordingState == RecordingState.RECORDING -> {
                    // Haptic feedback fires before stopRecording, the same as in the start action.
                    StopRecordButton(
                        onStop = {
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            viewModel.stopRecording()
                        },
                    )
                }
                uiState.recordingState == RecordingState.PREVIEW || uiState.recordingState == RecordingState.SAVED -> {
                    // The prompt sits above the controls only while showPreviewPrompt is set. Its
                    // single button plays the preview and then calls dismissPreviewPrompt.
                    if (uiState.showPreviewPrompt) {
                        PreviewPromptCard(
                            onPreview = { viewModel.playPreview() },
                            onDismiss = { viewModel.dismissPreviewPrompt() },
                        )
                    }

                    // isLocalSource is fixed to false here, so all four actions are shown.
                    // Re-record reuses startRecording, including its permission check.
                    PlaybackControls(
                        isLocalSource = false,
                        onPlayPreview = { viewModel.playPreview() },
                        onReRecord = startRecording,
                        onDelete = { viewModel.deleteRecording() },
                        onSave = { viewModel.saveRecording() },
                    )
                }
                else -> {
                    RecordButton(onStart = startRecording)
                }
            }

            // Adds 32 dp below the controls on top of the column's 20 dp bottom padding.
            Spacer(Modifier.height(32.dp))
        }
    }
}

/** Affirmation text the user reads aloud, shown in quotes. */
@Composable
private fun AffirmationTextDisplay(
    text: String,
) {
    // Wraps the text in straight double quotes. Background and padding come before text layout, so
    // the rounded panel spans the full width with the text centred inside it.
    Text(
        text = "\"$text\"",
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = AppColors.SurfaceVariant,
                shape = RoundedCornerShape(12.dp),
            )
            .padding(horizontal = 20.dp, vertical = 16.dp),
        color = AppColors.TextPrimary,
        fontSize = 20.sp,
        fontWeight = FontWeight.Medium,
        fontStyle = FontStyle.Italic,
        textAlign = TextAlign.Center,
        lineHeight = 28.sp,
    )
}

/**
 * Card for a reached milestone: a large trophy, then milestone.message with a second trophy
 * appended, then a Dismiss button that only calls onDismiss. The Spacer before the Surface is
 * emitted into the caller's layout, so inside a Column it adds a 12 dp gap above the card.
 */
@Composable
fun MilestoneCelebrationCard(
    milestone: RecordingMilestone,
    onDismiss: () -> Unit,
) {
    Spacer(Modifier.height(12.dp))
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = AppColors.CardBackground,
        tonalElevation = 2.dp,
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "🏆",
                fontSize = 32.sp,
            )
            Text(
                text = "${milestone.message} 🏆",
                color = AppColors.Accent,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
            TextButton(onClick = onDismiss) {
                Text(CatalogLoader.translate("Dismiss"), color = AppColors.Accent)
            }
        }
    }
}

/**
 * Noisy-environment tip banner.
 * Shown when ambient noise is high enough to degrade recording quality.
 */
@Composable
private fun NoisyEnvironmentBanner(
    ambientNoiseDb: Float?,
    onDismiss: () -> Unit,
) {
    // Same layout as the permission banner but with the warning tint: icon, weighted text column,
    // close button.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = AppColors.Warning.copy(alpha = 0.15f),
                shape = RoundedCornerShape(8.dp),
            )
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.VolumeUp,
            contentDescription = CatalogLoader.translate("Noisy environment"),
            modifier = Modifier.size(20.dp),
            tint = AppColors.Warning,
        )
        Spacer(Modifier.width(10.dp))
        Column(
            modifier = Modifier.weight(1f),
        ) {
            // The heading starts with an emoji written as a surrogate-pair escape. The whole
            // string, emoji included, is passed to CatalogLoader.translate.
            Text(
                text = CatalogLoader.translate("\uD83D\uDD07 Noisy environment detected"),
                fontSize = 13.sp,
                color = AppColors.TextPrimary,
                fontWeight = FontWeight.Medium,
            )
            Text(
                text = CatalogLoader.translate("Try to find a quieter spot for the best recording quality"),
                fontSize = 11.sp,
                color = AppColors.TextMuted,
            )
        }
        // Only calls back; in RecordingBottomSheet it calls dismissNoiseBanner.
        IconButton(onClick = onDismiss, modifier = Modifier.size(24.dp)) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = CatalogLoader.translate("Dismiss"),
                modifier = Modifier.size(16.dp),
                tint = AppColors.TextMuted,
            )
        }
    }
}

/**
 * Card offering a preview after recording. Like MilestoneCelebrationCard, it emits a 12 dp Spacer
 * into the caller's layout before the Surface. Its one button calls onPreview and then onDismiss,
 * so a single tap starts the preview and hides the prompt. Nothing else in this card calls
 * onDismiss.
 */
@Composable
fun PreviewPromptCard(
    onPreview: () -> Unit,
    onDismiss: () -> Unit,
) {
    Spacer(Modifier.height(12.dp))
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = AppColors.CardBackground,
        tonalElevation = 2.dp,
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // weight(1f) gives the text whatever room the button leaves, so a long text wraps
            // instead of pushing the button out of the row.
            Text(
                text = "🎧 Preview before saving?",
                color = AppColors.TextPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.weight(1f),
            )
            Button(
                onClick = { onPreview(); onDismiss() },
                colors = ButtonDefaults.buttonColors(
                    containerColor = AppColors.Accent,
                    contentColor = AppColors.OnAccent,
                ),
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
            ) {
                Text("Play Preview", fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

/** Segmented selector between the "I" and "You" perspectives. */
@Composable
private fun PerspectiveSelector(
    perspective: Perspective,
    onPerspectiveChange: (Perspective) -> Unit,
    enabled: Boolean,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = CatalogLoader.translate("Perspective:"),
            modifier = Modifier.padding(end = 12.dp),
            color = AppColors.TextMuted,
            fontSize = 13.sp,
        )

        val isFirstPerson = perspective == Perspective.I
        // The enabled check in onClick and Surface's own enabled flag both block selection while
        // disabled. The left segment rounds only its outer corners, and the right segment mirrors
        // it.
        Surface(
            onClick = { if (enabled) onPerspectiveChange(Perspective.I) },
            modifier = Modifier.border(
                1.dp,
                if (isFirstPerson) AppColors.Accent else AppColors.Outline,
                RoundedCornerShape(topStart = 8.dp, bottomStart = 8.dp),
            ),
            enabled = enabled,
            shape = RoundedCornerShape(topStart = 8.dp, bottomStart = 8.dp),
            color = if (isFirstPerson) AppColors.Accent else Color.Transparent,
        ) {
            Text(
                text = "I",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                color = if (isFirstPerson) AppColors.OnAccent else AppColors.TextSecondary,
                fontSize = 13.sp,
            )
        }

        val isSecondPerson = perspective == Perspective.You
        Surface(
            onClick = { if (enabled) onPerspectiveChange(Perspective.You) },
            modifier = Modifier.border(
                1.dp,
                if (isSecondPerson) AppColors.Accent else AppColors.Outline,
                RoundedCornerShape(topEnd = 8.dp, bottomEnd = 8.dp),
            ),
            enabled = enabled,
            shape = RoundedCornerShape(topEnd = 8.dp, bottomEnd = 8.dp),
            color = if (isSecondPerson) AppColors.Accent else Color.Transparent,
        ) {
            Text(
                text = "You",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                color = if (isSecondPerson) AppColors.OnAccent else AppColors.TextSecondary,
                fontSize = 13.sp,
            )
        }
    }
}

/** Segmented selector for the voice profile: Male / Female / Auto. */
@Composable
private fun VoiceProfileSelector(
    profile: FilterProfile,
    onProfileSelected: (FilterProfile) -> Unit,
    enabled: Boolean,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = CatalogLoader.translate("Voice:"),
            modifier = Modifier.padding(end = 12.dp),
            color = AppColors.TextMuted,
            fontSize = 13.sp,
        )

        // This list sets both the on-screen order and the corner rounding below.
        // FilterProfile.DEFAULT is labelled Auto, and the labels are not passed through
        // translation.
        val options = listOf(
            FilterProfile.MALE to "Male",
            FilterProfile.FEMALE to "Female",
            FilterProfile.DEFAULT to "Auto",
        )
        options.forEachIndexed { index, (option, label) ->
            val isSelected = profile == option
            // Outer segments get rounded corners on their outside edge
            val shape = if (index == 0) {
                RoundedCornerShape(topStart = 8.dp, bottomStart = 8.dp)
            } else if (index == options.lastIndex) {
                RoundedCornerShape(topEnd = 8.dp, bottomEnd = 8.dp)
            } else {
                // Middle segments, here only Female, get square corners so the three segments read
                // as one bar.
                RoundedCornerShape(0.dp)
            }
            // Selection compares profile with each option, so exactly one segment is highlighted
            // whenever profile is one of the three listed values.
            Surface(
                onClick = { if (enabled) onProfileSelected(option) },
                modifier = Modifier.border(
                    1.dp,
                    if (isSelected) AppColors.Accent else AppColors.Outline,
                    shape,
                ),
                enabled = enabled,
                shape = shape,
                color = if (isSelected) AppColors.Accent else Color.Transparent,
            ) {
                Text(
                    text = label,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                    color = if (isSelected) AppColors.OnAccent else AppColors.TextSecondary,
                    fontSize = 13.sp,
                )
            }
        }
    }
}

/** Card suggesting the "You" perspective, with switch and dismiss actions. */
@Composable
private fun YouPerspectivePromptCard(
    onSwitchToYou: () -> Unit,
    onDismiss: () -> Unit,
) {
    // padding follows fillMaxWidth in the modifier handed to Surface, so the 8 dp vertical gap
    // lies outside the card's colored shape.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        shape = RoundedCornerShape(12.dp),
        color = AppColors.CardBackground,
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = CatalogLoader.translate("Try the \"You\" perspective"),
                color = AppColors.TextPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
            Spacer(Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
            ) {
                // Arrangement.End keeps both buttons at the right edge, with Not now first and the
                // accent-colored Switch last.
                TextButton(onClick = onDismiss) {
                    Text(CatalogLoader.translate("Not now"), color = AppColors.TextMuted)
                }
                TextButton(onClick = onSwitchToYou) {
                    Text(CatalogLoader.translate("Switch"), color = AppColors.Accent)
                }
            }
        }
    }
}
