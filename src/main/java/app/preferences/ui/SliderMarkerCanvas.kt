/*
 * Draws a range selector over sampled levels, as a DrawScope function that can go wherever a draw
 * lambda is expected. Variant 0 reads samples as a FloatArray, draws thin centred strokes, dims
 * both unselected sides and adds round-knobbed handles. Any other variant reads samples as a list
 * of numbers and draws rounded bars with white marker handles. In both variants, selectedMinValue
 * and selectedMaxValue are multiplied by the canvas width, so they act as fractions from 0 to 1.
 */
package app.preferences.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope

import app.theme.AppColors

class SliderMarkerCanvas(
    private val selectedMinValue: Float,
    private val selectedMaxValue: Float,
    private val variant: Int,
    private val samples: Any
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        when (variant) {
            // Waveform with a selected range between two handles
            0 -> {
                val canvasWidth = drawScope.size.width
                val canvasHeight = drawScope.size.height
                val centerY = canvasHeight / 2f

                // samples must match the variant, because a different type throws
                // ClassCastException here.
                val amplitudes = samples as FloatArray
                // With no samples, only a muted midline is drawn, with no shading or handles.
                if (amplitudes.isEmpty()) {
                    drawScope.drawLine(
                        color = AppColors.muted,
                        start = Offset(0f, centerY),
                        end = Offset(canvasWidth, centerY),
                        strokeWidth = 2f
                    )
                } else {
                    // Each sample gets an equal slot. For example, width 300 with 100 samples
                    // gives 3 px slots and strokes 1.95 px wide, centred at 1.5, 4.5 and so on up
                    // to 298.5.
                    val lineSpacing = canvasWidth / amplitudes.size
                    val selectionStartX = canvasWidth * selectedMinValue
                    val selectionEndX = canvasWidth * selectedMaxValue

                    amplitudes.forEachIndexed { index, variance ->
                        val currentX = (lineSpacing / 2) + (index * lineSpacing)
                        // A stroke reaches 85% of the height at amplitude 1 and is never under 2
                        // px. Height 100 with amplitude 0.5 gives 42.5, and amplitude 0 still
                        // gives a 2 px dot.
                        val height = kotlin.math.max(variance * canvasHeight * 0.85f, 2f)

                        // A stroke counts as selected by its centre, with both ends of the range
                        // inclusive.
                        val isSelected = currentX >= selectionStartX && currentX <= selectionEndX
                        val color = if (isSelected) AppColors.accent else AppColors.muted

                        drawScope.drawLine(
                            color = color,
                            start = Offset(currentX, centerY - (height / 2)),
                            end = Offset(currentX, (height / 2) + centerY),
                            strokeWidth = lineSpacing * 0.65f,
                            cap = StrokeCap.Round
                        )
                    }

                    // The shades are drawn after the strokes so they darken them, and before the
                    // handles so the handles stay undimmed. Each shade is skipped when its side is
                    // empty.
                    if (selectionStartX > 0) {
                        drawScope.drawRect(
                            color = Color.Black.copy(alpha = 0.3f),
                            topLeft = Offset(0f, 0f),
                            size = Size(selectionStartX, canvasHeight)
                        )
                    }

                    if (selectionEndX < canvasWidth) {
                        drawScope.drawRect(
                            color = Color.Black.copy(alpha = 0.3f),
                            topLeft = Offset(selectionEndX, 0f),
                            size = Size(canvasWidth - selectionEndX, canvasHeight)
                        )
                    }

                    // Left Handle
                    drawScope.drawLine(
                        color = AppColors.accent,
                        start = Offset(selectionStartX, 0f),
                        end = Offset(selectionStartX, canvasHeight),
                        strokeWidth = 3f,
                        cap = StrokeCap.Round
                    )
                    // The white circle goes first so the smaller accent circle on top leaves a 3
                    // px white ring.
                    drawScope.drawCircle(Color.White, radius = 10f, center = Offset(selectionStartX, centerY))
                    drawScope.drawCircle(AppColors.accent, radius = 7f, center = Offset(selectionStartX, centerY))

                    // Right Handle
                    drawScope.drawLine(
                        color = AppColors.accent,
                        start = Offset(selectionEndX, 0f),
                        end = Offset(selectionEndX, canvasHeight),
                        strokeWidth = 3f,
                        cap = StrokeCap.Round
                    )
                    drawScope.drawCircle(Color.White, radius = 10f, center = Offset(selectionEndX, centerY))
                    drawScope.drawCircle(AppColors.accent, radius = 7f, center = Offset(selectionEndX, centerY))
                }
            }
            // Rounded bars with white range markers
            else -> {
                val canvasWidth = drawScope.size.width
                val canvasHeight = drawScope.size.height
                val centerY = canvasHeight / 2f

                // Elements are cast to Number one by one below, so a non-numeric element throws
                // while drawing.
                val bars = samples as List<*>
                val barCount = bars.size
                // An empty list draws nothing, not even the handles, unlike variant 0.
                if (barCount != 0) {
                    val count = barCount.toFloat()
                    // Bars take two thirds of each slot. Width 300 with 20 bars gives 10 px bars
                    // every 15 px, leaving 5 px gaps, with the last bar ending at 295.
                    val barWidth = canvasWidth / (1.5f * count)

                    // fraction is the bar's left edge, not its centre, and is compared inclusively
                    // with the range. With 20 bars and selectedMinValue 0.25, the bar at index 5
                    // (fraction 0.25) is selected.
                    bars.forEachIndexed { index, value ->
                        val fraction = index / count
                        val barX = fraction * canvasWidth
                        // A bar reaches 80% of the height for a value of 1, with a 2 px floor.
                        val barHeight = kotlin.math.max(0.8f * canvasHeight * (value as Number).toFloat(), 2f)
                        val color = if (selectedMinValue <= fraction && fraction <= selectedMaxValue) AppColors.accent
                            else AppColors.neutral.copy(alpha = 0.3f)

                        drawScope.drawRoundRect(
                            color = color,
                            topLeft = Offset(barX, centerY - barHeight / 2),
                            size = Size(barWidth, barHeight),
                            cornerRadius = CornerRadius(barWidth / 2)
                        )
                    }

                    val markerColor = Color.White
                    // Offsetting by half of the 4 px marker width centres each marker on its
                    // selection x.
                    val halfMarkerWidth = 4f / 2

                    // Left Handle
                    val selectionStartX = selectedMinValue * canvasWidth
                    drawScope.drawRect(
                        color = markerColor,
                        topLeft = Offset(selectionStartX - halfMarkerWidth, 0f),
                        size = Size(4f, canvasHeight)
                    )
                    // A white radius-8 circle under an accent radius-5 circle leaves a 3 px white
                    // ring. This variant draws no shading, so the markers sit directly over the
                    // bars.
                    drawScope.drawCircle(markerColor, radius = 8f, center = Offset(selectionStartX, centerY))
                    drawScope.drawCircle(AppColors.accent, radius = 5f, center = Offset(selectionStartX, centerY))

                    // Right Handle
                    val selectionEndX = selectedMaxValue * canvasWidth
                    drawScope.drawRect(
                        color = markerColor,
                        topLeft = Offset(selectionEndX - halfMarkerWidth, 0f),
                        size = Size(4f, canvasHeight)
                    )
                    drawScope.drawCircle(markerColor, radius = 8f, center = Offset(selectionEndX, centerY))
                    drawScope.drawCircle(AppColors.accent, radius = 5f, center = Offset(selectionEndX, centerY))
                }
            }
        }
    }
}
