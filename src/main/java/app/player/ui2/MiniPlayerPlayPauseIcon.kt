/*
 * Chooses the mini player's 24dp play/pause icon from the playback state and tints it with the
 * theme's primary color.
 */
package app.player.ui2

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
 * Mini Player Play/Pause Icon.
 */
internal fun MiniPlayerPlayPauseIcon(playbackState: PlaybackState): @Composable () -> Unit = {
    val icon = when (playbackState) {
        // Only a state equal to the PlayingState singleton gets the Pause icon.
        app.player.ui.PlayingState.INSTANCE -> Icons.Default.Pause
        // Buffering gets PlayArrow, the same result as the else branch.
        app.player.ui.BufferingState.INSTANCE -> Icons.Default.PlayArrow
        else -> Icons.Default.PlayArrow
    }
    Icon(
        imageVector = icon,
        contentDescription = CatalogLoader.translate("Play/Pause"),
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.colorScheme.primary
    )
}
