/*
 * Draws a drag grip: a single 36 by 4 dp bar, padded 12 dp above and 4 dp below, filled with the
 * secondary text color at 40 percent alpha.
 */
package app.ui.soundscape

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/** Drag handle: a small rounded, semi-transparent bar. */
@Composable
private fun DragHandleContent() {
    // Clip comes before background, so the fill is painted inside the 2 dp rounded corners; if the
    // order were swapped, the bar would draw with square corners.
    Box(
        Modifier
            .padding(top = 12.dp, bottom = 4.dp)
            .width(36.dp)
            .height(4.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(AppColors.textSecondary.copy(alpha = 0.4f)),
    )
}
