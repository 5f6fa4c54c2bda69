/*
 * Renders an inline trim panel with a duration label, a waveform with two draggable markers, and a
 * row of Cancel, Auto-Trim and Apply buttons. The panel keeps no trim state of its own: the caller
 * supplies the fractions and duration, and TrimWaveform reports each drag through
 * onTrimStartChange and onTrimEndChange. A drag takes whichever marker is nearer to where it began
 * and keeps that marker for the whole gesture, clamped so that start stays at least 0.01 below
 * end. The buttons forward to their callbacks, and the generating flag only swaps the Apply label
 * for a spinner.
 */
package app.preferences.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import kotlin.math.abs
import kotlin.math.min

/**
 * Inline trim editor panel.
 *
 * Shows a waveform with draggable start/end markers, trim duration, and action buttons.
 */
@Composable
fun TrimEditorPanel(
    waveformPeaks: FloatArray,
    trimDurationMs: Long,
    trimStartFraction: Float,
    trimEndFraction: Float,
    generating: Boolean,
    onTrimStartChange: (Float) -> Unit,
    onTrimEndChange: (Float) -> Unit,
    onAutoTrim: () -> Unit,
    onApply: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once during composition so that the Apply click handler, which runs outside
    // composition, can trigger feedback.
    val haptics = LocalHapticFeedback.current

    Surface(
        modifier = modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 0.dp),
        shape = RoundedCornerShape(12.dp),
        color = AppColors.panelBackground,
        tonalElevation = 2.dp
    ) {
        // The label divides by 1000f to hand seconds to formatMusicTime, so 2500 ms is formatted
        // from 2.5.
        Column(Modifier.padding(12.dp)) {
            // Trim duration
            Text(
                "Trim: ${formatMusicTime(trimDurationMs / 1000f)}",
                style = MaterialTheme.typography.labelSmall,
                color = AppColors.secondaryText
            )

            // Waveform with trim handles
            TrimWaveform(
                peaks = waveformPeaks,
                trimStartFraction = trimStartFraction,
                trimEndFraction = trimEndFraction,
                trimDurationMs = trimDurationMs,
                onTrimStartChange = onTrimStartChange,
                onTrimEndChange = onTrimEndChange,
                modifier = Modifier.fillMaxWidth().height(60.dp).clip(RoundedCornerShape(8.dp))
            )

            Spacer(Modifier.height(8.dp))

            // Action buttons
            Row(Modifier.fillMaxWidth()) {
                TextButton(onDismiss) { Text("Cancel") }
                // The weighted spacer takes all the spare width, leaving Cancel at the left edge
                // and grouping Auto-Trim and Apply at the right.
                Spacer(Modifier.weight(1f))
                TextButton(onAutoTrim) { Text("Auto-Trim") }
                Spacer(Modifier.width(4.dp))
                // Haptic feedback fires before onApply on every click, including while generating
                // is true.
                Button({
                    haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                    onApply()
                }) {
                    // Cross-fades between the Apply label and a 16 dp spinner whenever generating
                    // flips, keeping the action in the same button.
                    AnimatedContent(generating) {
                        if (it) CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
                        else Text("Apply")
                    }
                }
            }
        }
    }
}

/**
 * Waveform overlay with draggable start/end trim markers.
 * Uses pointerInput with detectDragGestures.
 */
@Composable
fun TrimWaveform(
    peaks: FloatArray,
    trimStartFraction: Float,
    trimEndFraction: Float,
    trimDurationMs: Long,
    onTrimStartChange: (Float) -> Unit,
    onTrimEndChange: (Float) -> Unit,
    modifier: Modifier
) {
    // Null until the first drag starts; onDrag treats anything but true as the end marker, so the
    // choice made in onDragStart holds for the whole gesture.
    var draggingStart by remember { mutableStateOf<Boolean?>(null) }
    var localStart by remember { mutableFloatStateOf(trimStartFraction) }
    var localEnd by remember { mutableFloatStateOf(trimEndFraction) }
    // Overwritten from the parameters on every recomposition, so the clamps in onDrag use the
    // caller's latest fractions as well as the values written during the current drag.
    localStart = trimStartFraction
    localEnd = trimEndFraction
    val haptics = LocalHapticFeedback.current

    // pointerInput is keyed on Unit, so the gesture block is installed only once; it still sees
    // current fractions because it reads the state holders rather than captured values.
    Box(
        modifier.pointerInput(Unit) {
            // The touch position picks the nearer marker, and an exact tie goes to the end marker:
            // with start 0.2 and end 0.6, a touch at 0.3 drags start and a touch at 0.4 drags end.
            detectDragGestures(
                onDragStart = { offset ->
                    val fraction = (offset.x / size.width).coerceIn(0f, 1f)
                    // Determine whether to drag start or end
                    draggingStart = abs(fraction - localStart) < abs(fraction - localEnd)
                },
                onDrag = { change, _ ->
                    val fraction = (change.position.x / size.width).coerceIn(0f, 1f)
                    if (draggingStart == true) {
                        // Start is kept between 0 and end minus 0.01; with end 0.5 on a 400 px
                        // box, dragging to x 300 gives fraction 0.75, which is clamped to 0.49.
                        localStart = fraction.coerceIn(0f, localEnd - 0.01f)
                        // Each drag event reports the clamped value immediately, not only when the
                        // gesture ends.
                        onTrimStartChange(localStart)
                    } else {
                        // End mirrors this by staying between start plus 0.01 and 1, so the
                        // markers never cross or meet.
                        localEnd = fraction.coerceIn(localStart + 0.01f, 1f)
                        onTrimEndChange(localEnd)
                    }
                },
                onDragEnd = {
                    haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                }
            )
        }
    ) {
        // Drawing reads the parameters, not the local copies, so markers move only once the parent
        // passes the new fractions back. With 200 peaks, start 0.25 and end 0.75 draw peaks 50 to
        // 149 between the markers, and a peak of 1.0 spans 80% of the height.
        Canvas(
            Modifier.matchParentSize().semantics { },
            onDraw = {
                // Dim regions outside trim
                drawRect(AppColors.dimOverlay.copy(alpha = 0.4f), topLeft = Offset.Zero, size = Size(size.width * trimStartFraction, size.height))
                drawRect(AppColors.dimOverlay.copy(alpha = 0.4f), topLeft = Offset(size.width * trimEndFraction, 0f), size = Size(size.width * (1f - trimEndFraction), size.height))

                // Draw waveform inside trim range
                val yc = size.height / 2; val barW = size.width / peaks.size; val max = size.height * 0.4f
                val startIdx = (trimStartFraction * peaks.size).toInt()
                val endIdx = (trimEndFraction * peaks.size).toInt()
                for (i in startIdx until min(endIdx, peaks.size)) { val x = i * barW; val h = peaks[i] * max; drawLine(AppColors.accent, Offset(x, yc - h), Offset(x, yc + h), strokeWidth = barW * 0.8f, cap = StrokeCap.Round) }

                // Draw trim markers
                drawLine(AppColors.accent, Offset(size.width * trimStartFraction, 0f), Offset(size.width * trimStartFraction, size.height), strokeWidth = 3f)
                drawLine(AppColors.accent, Offset(size.width * trimEndFraction, 0f), Offset(size.width * trimEndFraction, size.height), strokeWidth = 3f)
            }
        )
    }
}
