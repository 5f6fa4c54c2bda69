/*
 * Draws home-list cards from ready-made UI models: each takes one model and its callbacks, lays
 * text out in a padded Column inside a full-width Card with 8 dp above and below, and keeps no
 * state of its own. Labels and times arrive already formatted, so most cards only choose which
 * lines to show. The weekly chart is the one card that computes layout from data, scaling each bar
 * against the week's busiest day.
 */
package app.journey.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.retention.ListeningAllowanceUiModel
import app.theme.AppColors
import app.ui.model.ChallengeHomeCardUiModel
import app.ui.model.LoyaltyProgressUiModel
import app.ui.model.WeeklyChartData

// Home list cards: each is tappable as a whole and reports the tap through its callback.

/** The listening allowance: headline, renewal and retry lines, and the time left when known. */
@Composable
fun allowanceCard(allowance: ListeningAllowanceUiModel, onClick: () -> Unit) {
    // clickable comes after the vertical padding, so the 8 dp margin around the card is not part
    // of the tap area.
    Card(Modifier.fillMaxWidth().padding(vertical = 8.dp).clickable(onClick = onClick)) {
        Column(Modifier.padding(16.dp)) {
            Text(allowance.allowanceHeadline, fontWeight = FontWeight.Bold)
            // Each optional line is drawn only when non-null, in the order remaining time,
            // renewal, retry; with all three null the card shows just the headline.
            allowance.remainingFormatted?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            allowance.renewalLine?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            allowance.retryLine?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        }
    }
}

/** The 30-day challenge card; its content has the view and the secondary action. */
@Composable
fun challengeHomeCard(challenge: ChallengeHomeCardUiModel, onPrimaryAction: () -> Unit, onSecondaryAction: () -> Unit) {
    Card(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        // This card adds no click of its own; both callbacks are passed on and only
        // ChallengeHomeCardContent decides where they fire.
        ChallengeHomeCardContent(challenge, onPrimaryAction, onSecondaryAction)
    }
}

/** Minutes listened on each day of the week as bars, today's in the accent colour, and the summary. */
@Composable
fun weeklyMiniChart(chart: WeeklyChartData, onClick: () -> Unit) {
    Card(Modifier.fillMaxWidth().padding(vertical = 8.dp).clickable(onClick = onClick)) {
        Column(Modifier.padding(16.dp)) {
            // The busiest day sets the scale, floored at 1 so an empty list or an all-zero week
            // never divides by zero.
            val max = (chart.dailyMinutes.maxOrNull() ?: 0).coerceAtLeast(1)
            // The 48 dp row height matches the 48 used in the bar formula, so the busiest day
            // fills the row; bottom alignment makes all bars rise from one baseline.
            Row(Modifier.fillMaxWidth().height(48.dp), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Bottom) {
                // Bar height is 48 * minutes / max in integer maths, multiplied before dividing to
                // keep precision: 15 minutes against a max of 60 gives 720 / 60 = 12 dp, and 0
                // minutes is raised to a 2 dp stub. Only the bar whose index equals todayIndex
                // gets the accent colour.
                chart.dailyMinutes.forEachIndexed { day, minutes ->
                    Box(
                        Modifier.width(12.dp).height((48 * minutes / max).coerceAtLeast(2).dp)
                            .background(if (day == chart.todayIndex) AppColors.accent else AppColors.textSecondary),
                    )
                }
            }
            // The summary text sits under the bars with an 8 dp gap and is shown as given, without
            // formatting here.
            Text(chart.summaryLabel, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(top = 8.dp))
        }
    }
}

/** Progress toward the next loyalty reward. */
@Composable
fun loyaltyProgressCard(loyalty: LoyaltyProgressUiModel, onClick: () -> Unit) {
    Card(Modifier.fillMaxWidth().padding(vertical = 8.dp).clickable(onClick = onClick)) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(loyalty.headline, fontWeight = FontWeight.Bold)
            Text(loyalty.detail, style = MaterialTheme.typography.bodySmall)
            // The bar reads progressFraction as a fraction of the way to the next reward, where 1
            // draws a full bar.
            LinearProgressIndicator(progress = { loyalty.progressFraction }, modifier = Modifier.fillMaxWidth())
        }
    }
}
