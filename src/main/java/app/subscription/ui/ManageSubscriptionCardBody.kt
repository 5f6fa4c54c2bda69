/*
 * Shows the manage-subscription card's title and description, both read from string resources,
 * stacked in a padded column.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R

@Composable
fun ColumnScope.ManageSubscriptionCardBody() {
    // The inner column applies its own 20dp padding and 8dp gap between title and description,
    // whatever the caller's column does.
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(stringResource(R.string.card_manage_subscription), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        // The description uses the muted onSurfaceVariant colour so it sits visually below the
        // bold title.
        Text(
            stringResource(R.string.card_manage_subscription_desc),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
