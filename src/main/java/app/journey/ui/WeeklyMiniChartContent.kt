/*
 * Renders a compact weekly bar chart: one bar per entry of dailyMinutes, a row of labels beneath,
 * and the summary text at the bottom. Bar heights scale against maxValue. The entry whose index
 * equals todayIndex is highlighted in both the bars and the labels. The two rows are built
 * independently, so bars and labels line up only when labels has as many entries as dailyMinutes,
 * each 20dp wide and spaced evenly.
 */
package app.journey.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppDimens
import app.theme.AppColors
import app.ui.model.WeeklyChartData

/**
 * maxValue comes from the caller. A day equal to it fills the full 40dp, and a larger value gives
 * a taller bar, since only a lower bound is applied.
 */
class WeeklyMiniChartContent(
    private val data: WeeklyChartData,
    private val maxValue: Int,
    private val labels: List<String>,
) {
  @Composable
  operator fun invoke() {
    val typo = MaterialTheme.typography
    // Leaves 8dp of headroom inside the 48dp bar row.
    val maxBarHeight = 40.dp

    Column(
        modifier = Modifier.padding(AppDimens.paddingMedium),
        verticalArrangement = Arrangement.Top,
    ) {
      // Bottom alignment makes every bar rise from a shared baseline.
      Row(
          modifier = Modifier.fillMaxWidth().height(48.dp),
          horizontalArrangement = Arrangement.SpaceEvenly,
          verticalAlignment = Alignment.Bottom,
      ) {
        // For example, 15 minutes with maxValue 60 gives 40dp × 0.25 = 10dp. Zero minutes, or any
        // day when maxValue is 0, drops to the 2dp floor.
        data.dailyMinutes.forEachIndexed { index, mins ->
          // Bars scale against the busiest day, with a 2dp floor so empty days stay visible
          val barHeight =
              (maxBarHeight * (if (maxValue > 0) mins.toFloat() / maxValue else 0f)).coerceAtLeast(2.dp)
          val isToday = index == data.todayIndex
          Box(
              modifier =
                  Modifier.width(20.dp)
                      .height(barHeight)
                      .clip(RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
                      .background(
                          when {
                            // Today takes the full accent even with zero minutes. Other days with
                            // minutes get 40% accent, and empty days get the inactive track color.
                            isToday -> AppColors.accent
                            mins > 0 -> AppColors.accent.copy(alpha = 0.4f)
                            else -> AppColors.trackInactive
                          }
                      ),
          )
        }
      }
      Spacer(modifier = Modifier.height(AppDimens.spacingS))
      Row(
          modifier = Modifier.fillMaxWidth(),
          horizontalArrangement = Arrangement.SpaceEvenly,
      ) {
        // If todayIndex matches no index, no label or bar is highlighted.
        labels.forEachIndexed { index, label ->
          val isToday = index == data.todayIndex
          // A label wider than 20dp is cut to one line with an ellipsis.
          Text(
              text = label,
              color = if (isToday) AppColors.textPrimary else AppColors.textSecondary,
              style = typo.labelSmall,
              modifier = Modifier.width(20.dp),
              textAlign = TextAlign.Center,
              maxLines = 1,
              overflow = TextOverflow.Ellipsis,
          )
        }
      }
      Spacer(modifier = Modifier.height(AppDimens.spacingS))
      Text(text = data.summaryLabel, style = typo.labelSmall, color = AppColors.textSecondary)
    }
  }
}
