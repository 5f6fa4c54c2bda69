/*
 * Supplies the content lambda for a row-scoped button that shows the translated "Disable All" text
 * in medium weight with the labelMedium style.
 */
package app.ui.collection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader
import app.theme.AppColors

/**
 * Uses Medium weight and color k, while the Enable All label uses SemiBold and color m.
 */
@JvmField
internal val DisableAllButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        CatalogLoader.translate("Disable All"),
        color = AppColors.k,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.labelMedium,
    )
}
