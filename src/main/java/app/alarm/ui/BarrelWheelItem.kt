/*
 * Draws one row of an endlessly repeating number wheel: the row index is mapped back onto the
 * value list, and the row whose index equals the selected index is drawn larger, bold and opaque
 * while every other row is light and faded. cycleSize must be positive and no larger than
 * values.size, or the lookup fails.
 */
package app.alarm.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppColors

@Composable
fun LazyItemScope.BarrelWheelItem(
    index: Int,
    values: List<Int>,
    cycleSize: Int,
    itemHeight: Float,
    selectedState: State<Int>,
    labelFormatter: (Int) -> String,
) {
    // The wheel repeats the values endlessly, so the item index wraps around the list.
    val value = values[index % cycleSize]
    // The raw row index is compared, not the value, so only one copy of a repeated value is
    // highlighted; with cycleSize 60, rows 5 and 65 both show values[5], but only the selected row
    // is bold.
    val selected = index == selectedState.value
    Box(
        modifier = Modifier
            .height(itemHeight.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = labelFormatter(value),
            style = if (selected) MaterialTheme.typography.displaySmall else MaterialTheme.typography.titleLarge,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Light,
            color = if (selected) AppColors.primaryText else AppColors.secondaryText.copy(alpha = 0.45f),
            textAlign = TextAlign.Center,
        )
    }
}
