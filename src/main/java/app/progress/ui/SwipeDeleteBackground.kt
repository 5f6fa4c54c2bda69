/*
 * Draws the layer behind a swipe-to-dismiss row. Its colour follows the swipe state's target
 * value, and a delete icon sits at the trailing edge.
 */
package app.progress.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.i18n.CatalogLoader
import app.theme.AppDimens
import app.theme.AppShapes

@Composable
private fun RowScope.SwipeDeleteBackground(swipeState: SwipeToDismissBoxState) {
    // The colour animates to solid red only while the swipe is heading to EndToStart. For any
    // other target, such as settled or StartToEnd, it fades back to transparent.
    val color by animateColorAsState(
        if (swipeState.targetValue == SwipeToDismissBoxValue.EndToStart) Color(0xFFD32F2F) else Color.Transparent,
        label = "swipe-bg"
    )
    // The box fills the available space and is clipped to the large shape. Centring the icon at
    // the end places it on the side an end-to-start swipe uncovers.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color, AppShapes.large)
            .padding(horizontal = AppDimens.paddingLarge),
        contentAlignment = Alignment.CenterEnd
    ) {
        // The tint stays white in every state, and only the background colour changes.
        Icon(
            imageVector = Icons.Filled.Delete,
            contentDescription = CatalogLoader.localize("Delete"),
            tint = Color.White
        )
    }
}
