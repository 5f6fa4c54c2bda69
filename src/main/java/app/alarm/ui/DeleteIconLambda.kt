/*
 * Draws a full-size rounded box filled with the error color at 80% opacity, with a delete icon
 * aligned to the end of the box; as a RowScope extension it can only be placed inside a Row.
 */
package app.alarm.ui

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
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppShapes

object DeleteIconLambda {

    @Composable
    fun RowScope.Content() {
        
        // Clip comes before background so the fill takes the large shape's corners; padding comes
        // after so it only insets the icon, horizontally, and not the fill.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(AppShapes.large)
                .background(
                    AppColors.error.copy(
                        alpha = 0.8f,
                    )
                )
                .padding(
                    horizontal = AppDimens.spacingXl,
                    vertical = 0.dp,
                ),
            contentAlignment = Alignment.CenterEnd
        ) {
            // The description comes from CatalogLoader so screen readers get the translated word.
            Icon(
                imageVector = Icons.Default.Delete,
                contentDescription = CatalogLoader.translate("Delete"),
                tint = AppColors.onError
            )
        }

    }

}
