/*
 * Supplies a small, translated text label as the content of a row, such as a button, with four dp
 * of vertical padding.
 */
package app.journey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader

internal object ClearCacheButtonLabel {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The label string goes through CatalogLoader.translate each time this composes, so its
        // wording here is exactly what the catalog receives.
        Text(
            text = CatalogLoader.translate("🗑️  Clear Nugget Cache (Debug)"),
            modifier = Modifier.padding(vertical = 4.dp, horizontal = 0.dp),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
