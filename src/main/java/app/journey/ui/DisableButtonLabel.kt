/*
 * Draws the bold, small-label text for a Disable button inside a row, looking the word up through
 * CatalogLoader.translate rather than showing the literal string.
 */
package app.journey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppColors
import app.i18n.CatalogLoader

internal object DisableButtonLabel {
    @Composable
    operator fun invoke(scope: RowScope): Unit {
        val str = CatalogLoader.translate("Disable")

        Text(
            text = str,
            color = AppColors.disableText,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
