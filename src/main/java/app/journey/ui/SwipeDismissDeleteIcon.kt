/*
 * Draws the layer revealed behind a row while it is swiped away: a rounded, mostly opaque
 * destructive-coloured area with a delete icon at its end edge.
 */
package app.journey.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.i18n.CatalogLoader
import app.theme.AppDimens
import app.theme.AppShapes
import app.theme.AppColors

/** Background of a SwipeToDismissBox row: a delete icon aligned to the end. */
@Composable
fun RowScope.SwipeDismissDeleteIcon() {
    // Modifier order matters here. Clipping before background rounds the coloured area. Padding
    // after background insets only the icon, so the colour still fills the whole row.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(AppShapes.extraSmall)
            .background(AppColors.destructive.copy(alpha = 0.80f))
            .padding(horizontal = AppDimens.spacingXl),
        contentAlignment = Alignment.CenterEnd
    ) {
        Icon(Icons.Default.Delete, contentDescription = CatalogLoader.translate("Delete"), tint = AppColors.onDestructive)
    }
}
