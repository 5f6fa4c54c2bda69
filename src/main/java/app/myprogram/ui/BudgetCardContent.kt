/*
 * Shows one notification-budget card built from two Compose State holders: a header with this
 * hour's count out of 24, a progress bar colored by usage percent, the percent as text, an
 * optional smart-budget row and a warning when near the limit. Because Content reads
 * budgetState.value and smartBudgetCount.value while composing, Compose recomposes it whenever
 * either state changes.
 */
package app.myprogram.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.scheduling.engine.BudgetStatus

/**
 * Card content for NotificationBudgetCard.
 */
class BudgetCardContent(
    private val budgetState: State<BudgetStatus>,
    private val smartBudgetCount: State<Int>
) {
    /**
     * Declared as a ColumnScope extension, so it can only be called inside a Column's content
     * lambda, where it adds its own padded, 8dp-spaced Column.
     */
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = "📊 Notification Budget",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                // The denominator is fixed at 24 whatever BudgetStatus holds; the count turns to
                // the error color when isNearLimit is true, the same check that shows the warning
                // below.
                Text(
                    text = "${budgetState.value.usedThisHour}/24",
                    style = MaterialTheme.typography.titleMedium,
                    color = if (budgetState.value.isNearLimit()) {
                        MaterialTheme.colorScheme.error
                    } else {
                        MaterialTheme.colorScheme.primary
                    }
                )
            }

            // Progress bar
            val progress = budgetState.value.getUsagePercent() / 100f
            // The checks run from highest to lowest threshold, so the first match wins: 95% gives
            // error, 75% gives tertiary, 50% gives primary. The percent text below truncates with
            // toInt, so 89.9 shows as 89% while the bar stays tertiary.
            val progressColor = when {
                budgetState.value.getUsagePercent() >= 90f -> MaterialTheme.colorScheme.error
                budgetState.value.getUsagePercent() >= 70f -> MaterialTheme.colorScheme.tertiary
                else -> MaterialTheme.colorScheme.primary
            }

            // The progress value is the percent scaled to a fraction, so 45% becomes 0.45.
            LinearProgressIndicator(
                progress = progress,
                modifier = Modifier.fillMaxWidth(),
                color = progressColor
            )

            // Usage details
            Text(
                text = "Used this hour: ${budgetState.value.getUsagePercent().toInt()}%",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )

            // The strict comparison hides this row when the smart count is exactly 24, so it
            // appears only when the daily count exceeds the hourly figure of 24.
            if (smartBudgetCount.value > 24) {
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = 4.dp)
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = "Smart Budget (with sleep optimization)",
                        style = MaterialTheme.typography.bodySmall
                    )
                    Text(
                        text = "${smartBudgetCount.value}/day",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            // This depends only on isNearLimit, not on the 90% bar threshold, so the bar color and
            // this warning can disagree.
            if (budgetState.value.isNearLimit()) {
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = 4.dp)
                )
                Text(
                    text = "⚠️ Budget critically low. Consider reducing planetary hours frequency or enabling Smart Budget.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.error
                )
            }
        }
    }
}
