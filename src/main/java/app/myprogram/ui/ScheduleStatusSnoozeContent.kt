/*
 * Shows how long the current snooze lasts, as a local clock time, with an optional reason line
 * beneath it.
 */
package app.myprogram.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.focus.settings.SnoozePeriod
import app.i18n.CatalogLoader
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** The snooze line of ScheduleStatusCard: snoozed until the period's end (local time), with its reason when it has one. */
@Composable
fun ScheduleStatusSnoozeContent(config: SnoozePeriod) {
    // endTime is read as epoch milliseconds and shown in the device's time zone as 24-hour HH:mm.
    // An end at 18:05 local time shows "Snoozed until 18:05", with no date even when the snooze
    // ends on a later day.
    val until = Instant.ofEpochMilli(config.endTime).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("HH:mm"))
    Column(modifier = Modifier.padding(12.dp)) {
        Text(
            text = "${CatalogLoader.translate("Snoozed until")} $until",
            style = MaterialTheme.typography.bodyMedium
        )
        // A null reason adds no second line.
        config.reason?.let {
            Text(text = it, style = MaterialTheme.typography.bodySmall)
        }
    }
}
