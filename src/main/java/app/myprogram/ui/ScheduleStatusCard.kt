/*
 * Builds the schedule overview panel: a title, an optional snooze card, a card for the next focus
 * block that starts in a later hour today, and a stats row. Nothing is stored here; every part is
 * recomputed from the inputs and the wall clock each time this composable runs. It picks the next
 * block itself and hands it to NextFocusCard.
 */
package app.myprogram.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.focus.settings.FocusTimeBlock
import app.focus.settings.QuietHours
import app.focus.settings.SnoozePeriod
import app.i18n.CatalogLoader
import java.time.LocalTime

// Schedule status overview card.
@Composable
fun ScheduleStatusCard(
    config: SnoozePeriod?,
    blocks: List<FocusTimeBlock>,
    state: QuietHours
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = CatalogLoader.translate("Schedule Overview"),
            style = MaterialTheme.typography.titleMedium
        )
        
        // Current Snooze Status
        if (config != null) {
            // A null config emits no card, and spacedBy adds gaps only between children that
            // exist, so no blank space is left.
            Card(
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.tertiaryContainer
                )
            ) {
                ScheduleStatusSnoozeContent(config)
            }
        }
        
        // Next Focus Time
        val currentTime = LocalTime.now()
        // Keeps blocks whose start hour is strictly later than the current hour and takes the
        // earliest. At 10:30 with starts 9, 10 and 14 it picks 14, because 10 is not greater than
        // 10. Nothing wraps to tomorrow, so late in the day this is null, and ties keep the first
        // block in list order.
        val nextBlock = blocks
            .filter { it.startHour > currentTime.hour }
            .minByOrNull { it.startHour }
        
        if (nextBlock != null) {
            Card(
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.secondaryContainer
                )
            ) {
                NextFocusCard(block = nextBlock)
            }
        }
        
        // Stats
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Counts every block passed in, not only the ones still ahead today.
                Text(
                    text = "${blocks.size}",
                    style = MaterialTheme.typography.headlineSmall
                )
                Text(
                    text = CatalogLoader.translate("Focus Blocks"),
                    style = MaterialTheme.typography.labelSmall
                )
            }
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = if (state.enabled) "Active" else "Disabled",
                    style = MaterialTheme.typography.headlineSmall
                )
                Text(
                    text = CatalogLoader.translate("Quiet Hours"),
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}
