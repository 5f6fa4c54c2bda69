/*
 * Supplies an accent, semibold button label whose text is "Delete on this phone" passed through
 * CatalogLoader.translate, called on each composition.
 */
package app.settings.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader
import app.theme.AppColors

internal object DeleteOnPhoneButtonLabel {

    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = CatalogLoader.translate("Delete on this phone"),
            color = AppColors.accent,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
