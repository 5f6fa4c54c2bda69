/*
 * Holds a private row-scoped label lambda that renders a bold, translated share caption as button
 * content.
 */
package app.social.attestation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.i18n.CatalogLoader
import androidx.compose.ui.text.font.FontWeight

private val instance: @Composable RowScope.() -> Unit = {
    Text(text = CatalogLoader.translate("📤 Share Dalsatro"), fontWeight = FontWeight.Bold)
}
