/*
 * Wraps the card content in a full-width surface with the large shape and the card background
 * color. All other arguments pass through unchanged, and label defaults to null, so the card shows
 * the icon.
 */
package app.education.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.theme.AppShapes

@Composable
internal fun EduCardSurface(
  @DrawableRes iconRes: Int,
  title: String,
  body: String,
  modifier: Modifier = Modifier,
  label: String? = null,
) {
  // fillMaxWidth is chained after the caller's modifier, so the surface always stretches across
  // its parent.
  Surface(
    modifier = modifier.fillMaxWidth(),
    shape = AppShapes.large,
    color = AppColors.cardBackground,
  ) {
    EduCardContent(
      label = label,
      iconRes = iconRes,
      title = title,
      body = body,
    )
  }
}
