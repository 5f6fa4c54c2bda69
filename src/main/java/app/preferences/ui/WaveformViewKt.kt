/*
 * Draws a recording's waveform as vertical bars on a canvas that the user can pinch-zoom between
 * 1× and 10× and scroll sideways, with optional trim markers and dimmed excluded regions. The zoom
 * factor lives in remembered state: the gesture handler on the outer box writes it, the inner
 * box's width reads it, and the caption below reflects it. Bars are drawn first, so the markers
 * and the dimming lie over them.
 */
package app.preferences.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

/**
 * Trim markers are placed against the recording's durationMs, the span the peaks cover. Each
 * peak scales a bar's half-height.
 */
@Composable
fun ZoomableWaveformView(
    peaks: FloatArray,
    blue: Long,
    startTrimMs: Float?,
    endTrimMs: Float?,
    durationMs: Long,
    modifier: Modifier
) {
    // Starts at 1×, and each pinch multiplies it before clamping to 1–10, so a 4× view pinched by
    // 3 becomes 10×, not 12×.
    var zoomScale by remember { mutableFloatStateOf(1f) }
    // Remembered so the horizontal scroll position survives recomposition as the zoom changes.
    val scrollState = rememberScrollState()
    val density = LocalDensity.current

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The gesture detector sits on the full-width outer box, and the Unit key keeps one
        // detector for the life of the composable instead of restarting it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .pointerInput(Unit) {
                    // Only the zoom part of the transform is used, and the centroid, pan and
                    // rotation are ignored.
                    detectTransformGestures { _, _, zoom, _ ->
                        zoomScale = (zoomScale * zoom).coerceIn(1f, 10f)
                    }
                }
        ) {
            // Waveform width grows with the zoom factor and scrolls horizontally
            Box(
                modifier = Modifier
                    .horizontalScroll(scrollState)
                    .width((zoomScale * 300f).dp)
                    .height(80.dp)
            ) {
                // The canvas matches the zoomed box, so at 2× the bars are spread over 600 dp
                // instead of 300 dp.
                Canvas(
                    modifier = Modifier
                        .matchParentSize()
                        .semantics { contentDescription = "Recording waveform" },
                    onDraw = {
                        val centerY = size.height / 2
                        val step = size.width / peaks.size.coerceAtLeast(1)

                        // Draw waveform bars
                        peaks.forEachIndexed { i, peak ->
                            val x = i * step
                            // Bar i sits at i × width / peak count, and the divisor is at least 1,
                            // so an empty array simply draws no bars. Each bar reaches 45% of the
                            // height above and below the center, so on a 200 px canvas a peak of
                            // 0.5 spans 45 px each way.
                            val h = size.height * 0.45f * peak
                            drawLine(
                                color = Color(blue),
                                start = Offset(x, centerY - h),
                                end = Offset(x, centerY + h),
                                strokeWidth = 1.5f
                            )
                        }

                        // Draw trim markers and dim excluded regions
                        val totalDurationMs = durationMs.toFloat()
                        startTrimMs?.let { ms ->
                            val x = (ms / totalDurationMs) * size.width
                            // 15,000 ms of a 60,000 ms recording on a 1200 px canvas puts the marker
                            // at 300 px.
                            drawLine(Color(0xFF00C853), Offset(x, 0f), Offset(x, size.height), strokeWidth = 2f)
                            // Dim region before trim start
                            drawRect(
                                Color.Black.copy(alpha = 0.5f),
                                Offset(0f, 0f),
                                Size(x, size.height)
                            )
                        }
                        endTrimMs?.let { ms ->
                            val x = (ms / totalDurationMs) * size.width
                            // The end marker is red, and the dimmed block runs from it to the
                            // right edge, its width being the canvas width minus the marker
                            // position.
                            drawLine(Color(0xFFD50000), Offset(x, 0f), Offset(x, size.height), strokeWidth = 2f)
                            drawRect(
                                Color.Black.copy(alpha = 0.5f),
                                Offset(x, 0f),
                                Size(size.width - x, size.height)
                            )
                        }
                    }
                )
            }
        }

        Spacer(Modifier.height(4.dp))
        // The caption switches to a zoom readout only above 1.05×, so at 2.5× it shows the zoom to
        // one decimal, while at 1.04× it still shows the pinch hint.
        Text(
            text = if (zoomScale > 1.05f) "%.1f× zoom — pinch to adjust".format(zoomScale)
            else "Pinch to zoom waveform",
            color = AppColors.TextMuted,
            fontSize = 10.sp
        )
    }
}
