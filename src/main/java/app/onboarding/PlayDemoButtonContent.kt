package app.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader

/**
 * Bold "Play Demo" label, prefixed with a play symbol, for the content of a button.
 */
@Composable
fun RowScope.PlayDemoButtonContent() {
    // The play symbol and double space are part of the string passed to translate, so keep them.
    Text(CatalogLoader.translate("▶  Play Demo"), fontWeight = FontWeight.Bold)
}
