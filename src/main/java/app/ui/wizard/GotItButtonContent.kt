/*
 * Renders, inside a row scope, the catalog translation of "Got it" drawn in the app's text color.
 */
package app.ui.wizard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.i18n.CatalogLoader
import app.theme.AppColors

@Composable
fun androidx.compose.foundation.layout.RowScope.GotItButtonContent() {
    Text(CatalogLoader.translate("Got it"), color = AppColors.TextColor)
}
