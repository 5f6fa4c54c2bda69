/*
 * Supplies the content lambda for a claim button: a single bold, claim-colored text whose string
 * is looked up through the translation catalog.
 */
package app.social.attestation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader
import app.theme.AppColors

internal val claimButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = CatalogLoader.translate("Claim"),
        color = AppColors.claimColor,
        fontWeight = FontWeight.Bold,
    )
}
