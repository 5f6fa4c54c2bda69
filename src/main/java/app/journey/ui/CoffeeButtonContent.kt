package app.journey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader

/** Content for the 'Buy us a coffee' button. Receives [RowScope] from the Button composable. */
@Composable
internal fun RowScope.CoffeeButtonContent() {
    // The whole string, emoji included, is what gets passed to CatalogLoader.localize.
    Text(CatalogLoader.localize("☕ Buy us a coffee"), fontWeight = FontWeight.Bold)
}
