/*
 * Draws a 32dp skip-previous icon whose content description passes through CatalogLoader.translate
 * and whose tint reflects enabled.
 */
package app.player.ui2

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader

class PreviousButton(
    val enabled: Boolean,
) {
    @Composable
    fun Content() {
        val vector = Icons.Default.SkipPrevious
        val desc = CatalogLoader.translate("Previous")
        // Disabled still draws the icon at the same size, dimmed to onSurfaceVariant at 50% alpha.
        val tint: Color = if (enabled) {
            MaterialTheme.colorScheme.primary
        } else {
            MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f)
        }
        Icon(vector, desc, Modifier.size(32.dp), tint)
    }
}
