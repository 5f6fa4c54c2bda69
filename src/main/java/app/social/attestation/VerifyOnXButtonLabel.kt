/*
 * Holds a private row-scoped label lambda that renders a semibold, translated caption for the
 * button that starts verification on X.
 */
package app.social.attestation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader

private val instance: @Composable RowScope.() -> Unit = {
    Text(text = CatalogLoader.translate("𝕏  Verify on X"), fontWeight = FontWeight.SemiBold)
}
