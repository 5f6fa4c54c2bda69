/*
 * Draws a card body that lists device seats against the plan's device limit. Each seat except the
 * current one gets a remove control. Tapping it only reports the seat through onRemoveDevice, so a
 * row disappears only once the caller passes in a list without that seat.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R

// Content of the device manager card.
@Composable
fun ColumnScope.DeviceManagerCardContent(
    devices: List<DeviceSeat>,
    deviceLimit: Int,
    onRemoveDevice: (DeviceSeat) -> Unit,
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top) {
            // Receives the number of listed seats and the limit as format arguments, for example 2
            // and 5, so the count shown is always the list length, not a separately tracked total.
            Text(
                stringResource(R.string.subscn_devices_title, devices.size, deviceLimit),
                fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall,
            )
            Spacer(Modifier.height(4.dp))
            Text(
                stringResource(R.string.subscn_devices_on_active_plan, deviceLimit),
                color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall,
            )
            Spacer(Modifier.height(8.dp))
            // One row per list entry, in list order; an empty list leaves only the two headings.
            devices.forEach { device ->
                Row(
                    Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The weight makes the label take all width the button leaves over, keeping
                    // the button at the row's end.
                    Text(
                        if (device.isCurrent) stringResource(R.string.subscn_this_device, device.hint) else device.hint,
                        modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium,
                    )
                    // The current device never gets a removal control here.
                    if (!device.isCurrent) {
                        TextButton(onClick = { onRemoveDevice(device) }) { Text(stringResource(R.string.action_cancel)) }
                    }
                }
            }
        }
}
