/*
 * Draws a padded card with a bold title, a dimmed body text and a full-width button, and passes
 * clicks to the onClick given to the constructor. The class implements a composable function type
 * over ColumnScope, so an instance can fill any slot that takes such a lambda. The scope argument
 * is never read. Only the title goes through CatalogLoader.translate.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader

class EarnedFreeMonthCardContent(
    private val onClick: () -> Unit,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = CatalogLoader.translate("\uD83C\uDF81 You've earned a free month"),
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontWeight = FontWeight.Bold,
            )
            // Uses the title's onPrimaryContainer colour at alpha 0.85, so the body reads lighter
            // than the heading.
            Text(
                text = "Thanks for being with us. Pause your billing for a month — on us — and keep full Premium access the whole time.",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.85f),
            )
            // The label comes from the shared ComposableHolder.earnedFreeMonthButtonContent, so
            // only the click handler differs between instances.
            Button(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                content = ComposableHolder.earnedFreeMonthButtonContent,
            )
        }
    }
}
