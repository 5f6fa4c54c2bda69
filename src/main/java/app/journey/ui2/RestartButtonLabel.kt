/*
 * Shows the translated Restart label in bold. Its RowScope receiver limits callers to row content,
 * such as a button's.
 */
package app.journey.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader

@Composable
internal fun RowScope.RestartButtonLabel() {
    Text(CatalogLoader.translate("Restart"), fontWeight = FontWeight.Bold)
}
