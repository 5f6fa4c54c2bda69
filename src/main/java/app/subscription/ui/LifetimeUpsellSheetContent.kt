/*
 * Lays out the lifetime upsell sheet in a fixed order: a title, a body chosen by tier, a price
 * card, the buying button, an optional second button and a dismiss button. The caller supplies all
 * text that varies (price and savings) and all click handlers. The sheet decides only which body
 * text and which optional button appear.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Content of the lifetime upsell bottom sheet. At most one of the two optional
 * secondary actions is shown, the first taking precedence.
 */
@Composable
internal fun ColumnScope.LifetimeUpsellSheetContent(
    tier: LifetimeUpsellTier,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: (() -> Unit)?,
    onAlternateAction: (() -> Unit)?,
    onDismiss: () -> Unit,
    lifetimePrice: String,
    savingsPercent: Int,
) {
    // Modifiers apply in order: 24dp of side padding, then the navigation bar inset, then a
    // further 16dp at the bottom, so the last button sits 16dp above the system bar.
    Column(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .navigationBarsPadding()
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            stringResource(2131952099),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.headlineSmall,
        )
        // This `when` is used as a value, so it must cover every tier. Adding a tier value will
        // not compile until it gets its own body text here.
        val bodyRes = when (tier) {
            LifetimeUpsellTier.MONTHLY -> 2131952096
            LifetimeUpsellTier.YEARLY -> 2131952098
            LifetimeUpsellTier.TRIAL -> 2131952097
        }
        Text(
            stringResource(bodyRes),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
            style = MaterialTheme.typography.bodyLarge,
        )
        // This 4dp spacer adds to the column's 12dp spacing, giving a 16dp gap above the price
        // card. The spacer at the bottom of the card does the same below it.
        Spacer(Modifier.height(4.dp))
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
        ) {
            // The price string is shown exactly as passed, with no formatting here.
            Text(
                lifetimePrice,
                modifier = Modifier.padding(16.dp),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge,
            )
            // The percent is inserted without checks. For example, 40 shows "Save 40%", and 0 or a
            // negative value is shown as given.
            Text(
                "Save $savingsPercent%",
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Spacer(Modifier.height(4.dp))
        Button(onClick = onPrimaryAction, modifier = Modifier.fillMaxWidth()) {
            Text("Get Lifetime")
        }
        // If both secondary handlers are non-null, only "Keep current plan" appears. "See other
        // plans" appears only when the first handler is null, and neither appears when both are
        // null.
        if (onSecondaryAction != null) {
            OutlinedButton(onClick = onSecondaryAction, modifier = Modifier.fillMaxWidth()) {
                Text("Keep current plan")
            }
        } else if (onAlternateAction != null) {
            OutlinedButton(onClick = onAlternateAction, modifier = Modifier.fillMaxWidth()) {
                Text("See other plans")
            }
        }
        // The dismiss button is always shown, whatever actions are present.
        TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
            Text("Maybe later")
        }
    }
}
