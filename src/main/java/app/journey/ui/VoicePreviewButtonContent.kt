/*
 * Fills a row-scoped button body with a 14 dp play icon and a label, both tinted by the playing
 * flag: highlight colour while playing, muted otherwise. The icon stays the same play arrow in
 * both states. Only its accessibility description and the label text change.
 */
package app.journey.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors

class VoicePreviewButtonContent(private val playing: Boolean) {

    @Composable
    operator fun RowScope.invoke() {
        val icon = Icons.Filled.PlayArrow
        val desc = if (playing) "Playing" else "Preview"
        val color = if (playing) AppColors.highlight else AppColors.textMuted
        Icon(
            icon,
            contentDescription = desc,
            tint = color,
            modifier = Modifier.Companion.size(14.dp)
        )
        androidx.compose.foundation.text.selection.a_2.u(4, Modifier.Companion, currentComposer, 6)
        // The label reads "Playing..." or "Preview", matching the icon's description except for
        // the trailing dots while playing.
        Text(
            text = if (playing) "Playing..." else "Preview",
            style = MaterialTheme.typography.labelSmall,
            color = if (playing) AppColors.highlight else AppColors.textMuted
        )
    }
}
