package app.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader

/**
 * Bold "Set reminder" label for the content of a button.
 *
 * Label resolved via [CatalogLoader.translate].
 */
@Composable
fun RowScope.SetReminderButtonContent() {
    // The RowScope receiver limits callers to a row slot, such as a button's content; this exact
    // text goes to translate.
    Text(CatalogLoader.translate("Set reminder"), fontWeight = FontWeight.Bold)
}
