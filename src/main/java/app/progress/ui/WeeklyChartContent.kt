/*
 * Draws a bar chart of minutes per entry. It derives a rounded Y-axis ceiling from the largest
 * value and labels the axis at halves or thirds of that ceiling. It then paints one
 * bottom-anchored rounded bar per positive entry on a Canvas scaled to the ceiling. Finally it
 * writes each entry's day string in an equal-width slot underneath, so the labels line up with the
 * bars.
 */
package app.progress.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.progress.DayListeningData
import app.theme.AppColors
import app.theme.AppDimens

/** WeeklyChartContent — Weekly bar chart body (Y-axis labels + bars + day labels) */
@Composable
fun WeeklyChartContent(entries: List<DayListeningData>) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(AppDimens.paddingLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Compute dynamic Y-axis
        val maxMinutes = entries.maxOfOrNull { it.minutes } ?: 1L

        // The first ceiling at least as large as the maximum becomes maxY. For example, a maximum
        // of 47 gives 60 and a maximum of 100 gives 120. An empty list yields a maximum of 1, so
        // maxY becomes 5.
        val niceSteps = listOf(5L, 10L, 15L, 30L, 60L, 90L, 120L, 180L, 240L)
        // Without any positive value the axis falls back to 30 minutes
        val maxY = if (maxMinutes > 0L) {
            // Above 240, the ceiling rounds up to a whole hour. A maximum of 250 gives (4 + 1) *
            // 60 = 300. An exact 300 gives 360, because the division truncates and one is then
            // added.
            niceSteps.firstOrNull { it >= maxMinutes } ?: ((maxMinutes / 60L + 1) * 60L)
        } else {
            30L
        }

        // Up to an hour, the axis shows 0, half and full; above an hour it shows thirds. For
        // example, maxY 120 gives 0, 40, 80, 120, and maxY 15 gives 0, 7, 15 because of integer
        // division.
        val ySteps = if (maxY <= 60L) listOf(0L, maxY / 2, maxY)
                     else listOf(0L, maxY / 3, maxY * 2 / 3, maxY)

        Row(
            modifier = Modifier.fillMaxWidth().height(150.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Y-axis labels, spread over the chart height from top to bottom
            Column(
                modifier = Modifier.width(32.dp).fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // Reversed so the largest value sits at the top, since SpaceBetween pins the first
                // label to the top edge and the last to the bottom. Labels read 90 as "1h30m", 120
                // as "2h" and 40 as "40m".
                ySteps.reversed().forEach { step ->
                    val label = if (step >= 60 && step % 60 == 0L) "${step / 60}h"
                                else if (step >= 60) "${step / 60}h${step % 60}m" else "${step}m"
                    Text(
                        text = label,
                        fontSize = 9.sp,
                        color = AppColors.mutedText,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.End
                    )
                }
            }

            // The 32dp label column plus this 4dp gap equals the 36dp start padding of the
            // day-label row below.
            Spacer(modifier = Modifier.width(4.dp))

            // Bar canvas fills remaining width (weight 1)
            Canvas(modifier = Modifier.weight(1f).fillMaxHeight()) {
                val width = size.width
                // Each entry owns a slot of width / size. The bar takes 60% of the slot and is
                // offset by 20%, which centres it in the slot.
                val barWidth = width / entries.size * 0.6f
                val gap = width / entries.size

                // Entries with zero or negative minutes draw nothing and leave their slot empty.
                entries.forEachIndexed { index, entry ->
                    if (entry.minutes > 0) {
                        // The bar's height is its share of maxY scaled to the canvas. For example,
                        // 45 minutes with maxY 60 on a 300px canvas gives 225px. Since maxY is
                        // never below the maximum, no bar exceeds the canvas.
                        val barHeight = entry.minutes.toFloat() / maxY * size.height

                        // Canvas y grows downward, so subtracting the bar height from the canvas
                        // height anchors each bar to the bottom edge.
                        drawRoundRect(
                            color = AppColors.tertiary,
                            topLeft = Offset(
                                index * gap + gap * 0.2f,
                                size.height - barHeight
                            ),
                            size = Size(barWidth, barHeight),
                            cornerRadius = CornerRadius(4f, 4f)
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(AppDimens.spacingM))

        // Day labels
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 36.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Each label takes an equal weighted share of the row, like the canvas slots, so each
            // day name centres under the bar with the same index.
            entries.forEach { entry ->
                Text(
                    text = entry.day,
                    fontSize = 10.sp,
                    color = AppColors.mutedText,
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
