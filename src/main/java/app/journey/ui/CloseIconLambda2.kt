/*
 * Draws a close icon, tinted white at 85% opacity, whose accessibility description is looked up in
 * the translation catalog.
 */
package app.journey.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.i18n.CatalogLoader

/**
 * Callers write CloseIconLambda2() inside a composable to emit the icon.
 */
internal object CloseIconLambda2 {
  @Composable
  internal operator fun invoke() {
    Icon(
      imageVector = Icons.Default.Close,
      contentDescription = CatalogLoader.translate("Close"),
      tint = Color.White.copy(alpha = 0.85f),
    )
  }
}
