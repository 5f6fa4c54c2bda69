/*
 * Row content for a button: one semibold titleMedium label from CatalogLoader.tr; as a RowScope
 * extension it can only be called inside a row scope.
 */
package app.quickplay

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader

@Composable
internal fun RowScope.ExitJourneyButtonContent() {
    Text(
        text = CatalogLoader.tr("Exit Journey"),
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleMedium
    )
}
