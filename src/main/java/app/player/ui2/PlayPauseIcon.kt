/*
 * Draws the play/pause toggle icon from a playback State. Like the other icon classes, it runs as
 * a (Composer, Int) function on the caller's composer.
 */
package app.player.ui2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import app.player.ui.PlaybackState
import app.player.ui.PlayingState

/**
 * The State holder is stored, so each invoke sees the value it holds at that moment.
 */
internal class PlayPauseIcon(@JvmField val playState: State<PlaybackState>) : Function2<Composer, Int, Unit> {
    /**
     * Only a value equal to PlayingState.INSTANCE shows Pause. Every other PlaybackState shows
     * PlayArrow, and the content description switches along with the icon.
     */
    private val content: @Composable () -> Unit = {
        val isPlaying = playState.value == PlayingState.INSTANCE
        Icon(
            imageVector = if (isPlaying) Icons.Default.Pause else Icons.Default.PlayArrow,
            contentDescription = if (isPlaying) "Pause" else "Play",
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    // A composable lambda is compiled to a (Composer, Int) function, so it runs on the caller's composer
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
