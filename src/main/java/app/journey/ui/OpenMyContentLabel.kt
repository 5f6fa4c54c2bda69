/*
 * Draws a bold, translated "Open My Content" label for a row. Callers reach it through one shared
 * instance whose invoke operator runs with a RowScope receiver.
 */
package app.journey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader

class OpenMyContentLabel internal constructor() {

    @Composable
    internal operator fun RowScope.invoke() {
        Text(CatalogLoader.tr("Open My Content"), fontWeight = FontWeight.Bold)
    }

    internal companion object {
        internal val instance = OpenMyContentLabel()
    }
}
