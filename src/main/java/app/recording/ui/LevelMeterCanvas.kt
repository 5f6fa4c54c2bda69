/*
 * Draws a capsule-shaped level meter into a Compose DrawScope. It paints a faint full-width track,
 * then three faint zone tints split at the x-positions for -48 dB and -3 dB, then a solid fill.
 * The fill's width comes from levelState and its color from dbLevel. The two inputs are read
 * separately, so length and color agree only if the caller keeps them in step.
 */
package app.recording.ui

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.affirmation.core.CommonUtils

class LevelMeterCanvas(
    val levelState: State<Float>,
    val dbLevel: Float
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {

        val w = scope.size.width
        val h = scope.size.height
        // Using half the height as the corner radius gives each rounded rect fully round ends.
        val radius = h / 2

        // Track background (subtle frosted look)
        scope.drawRoundRect(
            color = Color.White.copy(alpha = 0.10f),
            topLeft = Offset.Zero,
            size = Size(w, h),
            cornerRadius = CornerRadius(radius, radius)
        )

        // Color zone boundaries (X positions)
        val yellowStart = CommonUtils.coerceFloat(decibelToLevel(-48f), 0f, 1f) * w
        // Each boundary is a fraction of the width. For example, with w = 200 and a fraction of
        // 0.25, the boundary sits at 50 px.
        val redStart    = CommonUtils.coerceFloat(decibelToLevel(-3f), 0f, 1f) * w

        // Subtle zone tints — always visible as faint hint
        scope.drawRoundRect(
            color = Color(0xFFFFAA00).copy(alpha = 0.15f),
            topLeft = Offset.Zero,
            size = Size(yellowStart, h),
            cornerRadius = CornerRadius(radius, radius)
        )
        // The middle band is a plain rect, so it meets the rounded outer tints squarely. Its width
        // is floored at zero in case redStart falls left of yellowStart.
        scope.drawRect(
            color = Color(0xFF44CC44).copy(alpha = 0.15f),
            topLeft = Offset(yellowStart, 0f),
            size = Size(CommonUtils.maxFloat(redStart - yellowStart, 0f), h)
        )
        scope.drawRoundRect(
            color = Color(0xFFFF4444).copy(alpha = 0.15f),
            topLeft = Offset(redStart, 0f),
            size = Size(CommonUtils.maxFloat(w - redStart, 0f), h),
            cornerRadius = CornerRadius(radius, radius)
        )

        // Level fill capsule (color follows current level zone)
        val capWidth = levelState.value * w
        if (capWidth > 0f) {
            // Below -48 dB the fill is yellow, from -48 up to -3 it is green, and at -3 or above
            // it is red.
            val fillColor = when {
                dbLevel >= -3f  -> Color(0xFFFF4444)
                dbLevel >= -48f -> Color(0xFF44CC44)
                else            -> Color(0xFFFFAA00)
            }
            // This is skipped when the width is zero or less, and the width is capped at w.
            scope.drawRoundRect(
                color = fillColor,
                topLeft = Offset.Zero,
                size = Size(CommonUtils.minFloat(capWidth, w), h),
                cornerRadius = CornerRadius(radius, radius)
            )
        }
    }
}
