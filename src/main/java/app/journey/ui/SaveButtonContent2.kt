package app.journey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader

/**
 * The RowScope receiver limits this to Row-based slots, such as button content.
 */
@Composable
private fun RowScope.saveButtonContent2() {
    Text(
        text = CatalogLoader.translate("Save it"),
        fontWeight = FontWeight.Bold,
    )
}
