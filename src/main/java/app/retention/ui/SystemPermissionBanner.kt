/*
 * Shows a card with a short message and an Open Settings text button. Only the button calls
 * onClick, so taps elsewhere on the card do nothing.
 */
package app.retention.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader

@Composable
fun SystemPermissionBanner(onClick: () -> Unit) {
    Card {
        Row(
            modifier = Modifier.padding(12 .dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the message all the row width the button does not need, so long
            // translations wrap instead of pushing the button off the card.
            Text(
                text = CatalogLoader.translate("Notifications are blocked at the system level. Tap to open settings."),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onErrorContainer,
                style = MaterialTheme.typography.bodySmall,
            )
            TextButton(onClick = onClick) {
                // The button label also goes through CatalogLoader.translate with its English
                // text.
                Text(CatalogLoader.translate("Open Settings"))
            }
        }
    }
}
