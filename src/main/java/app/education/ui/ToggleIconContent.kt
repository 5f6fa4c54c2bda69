package app.education.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** An icon that shows [activeIcon] in [activeTint] when [active], else [inactiveIcon] in [inactiveTint]. */
@Composable
fun ToggleIconContent(
    active: Boolean,
    activeIcon: ImageVector,
    inactiveIcon: ImageVector,
    activeTint: Color,
    inactiveTint: Color,
    contentDescription: String,
) {
    Icon(
        imageVector = if (active) activeIcon else inactiveIcon,
        contentDescription = contentDescription,
        tint = if (active) activeTint else inactiveTint,
    )
}
