/*
 * Renders the Apply button label as a RowScope invoke usable inside a Button body, translating the
 * text through CatalogLoader and drawing it bold.
 */
package app.journey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.i18n.CatalogLoader

/** Apply button body: content of a Material3 `Button`. */
internal object ApplyButtonLabel {
  @Composable
  public operator fun RowScope.invoke() {
    Text(text = CatalogLoader.translate("Apply"), fontWeight = FontWeight.Bold)
  }
}
