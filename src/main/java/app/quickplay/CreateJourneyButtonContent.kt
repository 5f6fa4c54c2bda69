/*
 * Row content for a button: a single white label whose text comes from CatalogLoader.tr.
 */
package app.quickplay

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.i18n.CatalogLoader

@Composable
internal fun RowScope.CreateJourneyButtonContent() {
    Text(CatalogLoader.tr("Create New Journey"), color = Color.White)
}
