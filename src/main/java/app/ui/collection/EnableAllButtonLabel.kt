/*
 * Supplies the content lambda for a row-scoped button that shows the translated "Enable All" text
 * with the labelMedium style.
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
 * The SemiBold weight and color m set this label apart from the Disable All label's Medium weight
 * and color k.
 */
@JvmField
internal val EnableAllButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        CatalogLoader.translate("Enable All"),
        color = AppColors.m,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelMedium,
    )
}
