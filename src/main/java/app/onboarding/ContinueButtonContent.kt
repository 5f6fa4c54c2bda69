/*
 * Shows a bold, translated Continue label as a RowScope extension, so it fits a button's row
 * content.
 */
package app.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader

object ContinueButtonContent {
    @Composable
    fun RowScope.Content() { Text(CatalogLoader.translate("Continue"), fontWeight = FontWeight.Bold) }
}
