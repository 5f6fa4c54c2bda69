/*
 * Supplies a Compose column body, typed as an extension lambda on ColumnScope so a card can invoke
 * it inside its own column, that stacks three text lines with 4 dp spacing inside 16 dp padding.
 * Each line passes its English text through CatalogLoader.translate and is drawn in the theme's
 * onSecondaryContainer color, with lower opacity for lower-ranked lines.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader

// Card body promoting the founding member (lifetime) offer.
internal val foundingMemberCardContent: @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Title line: bold, full-opacity color, titleSmall style.
        Text(
            text = CatalogLoader.translate("\u26a1 Founding Member"),
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleSmall,
        )
        // Body line dimmed to 85% alpha so it ranks below the title.
        Text(
            text = CatalogLoader.translate("One payment. Lifetime access. No renewals to track."),
            color = MaterialTheme.colorScheme.onSecondaryContainer.copy(alpha = 0.85f),
            style = MaterialTheme.typography.bodyMedium,
        )
        // Hint line dimmed further to 60% alpha in the smallest style; this content holds no click
        // handler, so the tap it invites must be handled by whatever hosts it.
        Text(
            text = CatalogLoader.translate("Tap to learn more \u2192"),
            color = MaterialTheme.colorScheme.onSecondaryContainer.copy(alpha = 0.6f),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
