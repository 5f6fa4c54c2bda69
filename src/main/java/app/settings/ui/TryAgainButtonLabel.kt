/*
 * Supplies an accent, semibold retry button label whose text is "Try again" passed through
 * CatalogLoader.translate on each composition.
 */
package app.settings.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader
import app.theme.AppColors

internal object TryAgainButtonLabel {

    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = CatalogLoader.translate("Try again"),
            color = AppColors.accent,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
