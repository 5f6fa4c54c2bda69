package app.player.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.i18n.CatalogLoader
import app.player.ui.PlaybackState

/**
 * Play/Pause button icon for the full screen player controls.
 */
internal fun FullScreenPlayPauseButton(playbackState: PlaybackState): @Composable RowScope.() -> Unit = {
    val icon = if (playbackState == app.player.ui.PlayingState.INSTANCE) Icons.Default.Pause else Icons.Default.PlayArrow
    Icon(
        imageVector = icon,
        contentDescription = CatalogLoader.translate("Play/Pause"),
        modifier = Modifier.size(32.dp),
        tint = MaterialTheme.colorScheme.onPrimary
    )
}
