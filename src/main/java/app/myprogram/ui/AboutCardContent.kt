/*
 * Renders a static About card as a padded Compose column: a translated title and tagline, a
 * divider, a translated section heading and a fixed bullet list. The three headings go through
 * CatalogLoader.translate with their English text as the key, and the bullet list is a literal
 * string shown as written.
 */
package app.myprogram.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader

/**
 * About card
 */
@Composable
fun AboutCardContent() {
    // The 8.dp spacing sits between every child, so the divider's own vertical padding adds to it
    // rather than replacing it.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = CatalogLoader.translate("About My Program"),
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            text = CatalogLoader.translate("Your intelligent companion for mindful living"), 
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
        Text(
            text = CatalogLoader.translate("Design Philosophy"), 
            style = MaterialTheme.typography.bodyLarge
        )
        // Unlike the texts above, these bullets skip translate, so they stay in English whatever
        // catalog is loaded.
        Text(
            text = "• Smart defaults work perfectly out-of-box (80/20 principle)\n" +
                    "• Progressive disclosure keeps UI simple\n" +
                    "• Manual testing capabilities for quality assurance\n" +
                    "• Respects your time and attention",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
