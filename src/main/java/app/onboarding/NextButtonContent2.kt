/*
 * Shows a bold, translated Next label as a RowScope extension, so it fits a button's row content.
 */
package app.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader

object NextButtonContent2 {
    @Composable
    fun RowScope.Content() { Text(CatalogLoader.translate("Next"), fontWeight = FontWeight.Bold) }
}
