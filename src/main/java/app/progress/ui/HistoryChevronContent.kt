/*
 * Draws a chevron icon that points left when pointsLeft is true and right otherwise, tinted by
 * whether it is highlighted.
 */
package app.progress.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.theme.AppColors

class HistoryChevronContent(
    private val pointsLeft: Boolean,
    private val contentDescription: String,
    private val highlighted: Boolean,
) {
    @Composable
    operator fun invoke() {
        val pointsLeft = this.pointsLeft
        val contentDescription = this.contentDescription
        val highlighted = this.highlighted
        val vector =
            if (pointsLeft) {
                Icons.Filled.ChevronLeft
            } else {
                Icons.Filled.ChevronRight
            }
        // An icon that is not highlighted uses onSurfaceVariant at 40% alpha, so it looks dimmed
        // next to the full onSurface tint of a highlighted one.
        val tint =
            if (highlighted) {
                AppColors.onSurface
            } else {
                AppColors.onSurfaceVariant
                    .copy(alpha = 0.4f)
            }
        // contentDescription is passed through unchanged for accessibility; this code attaches no
        // click handling to the icon.
        Icon(vector, contentDescription, tint = tint)
    }
}
