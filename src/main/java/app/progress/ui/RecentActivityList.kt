/*
 * Stacks one ActivityItemRow per item in list order and separates neighbouring rows with a 1dp
 * inset divider. An empty list yields only the padded, empty column.
 */
package app.progress.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.progress.ActivityItem
import app.theme.AppColors
import app.theme.AppDimens

class RecentActivityList(private val items: List<ActivityItem>) {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = AppDimens.spacingM),
            verticalArrangement = Arrangement.Top
        ) {
            items.forEachIndexed { i, item ->
                ActivityItemRow(item)
                // Divider between rows, not after the last one
                if (i < items.size - 1) {
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = AppDimens.paddingMedium),
                        thickness = 1.dp,
                        color = AppColors.divider
                    )
                }
            }
        }
    }
}
