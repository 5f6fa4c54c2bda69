package app.player.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.content3.PlayerContent
import app.player.ui.PlaybackState
import com.dalsatro.app.player.PlayerViewModel

/**
 * Body for an animated-visibility scope. It draws the mini player only while a track is present,
 * and a tap on the surface calls onClick.
 */
internal class MiniPlayerContent(
    @JvmField val track: State<PlayerContent?>,
    @JvmField val onClick: Function0<Unit>,
    @JvmField val position: State<Long>,
    @JvmField val viewModel: PlayerViewModel,
    @JvmField val playState: State<PlaybackState>
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    /**
     * The track is read once into a local, so the null check and the row see the same value. A
     * null track draws nothing.
     */
    private val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        val currentTrack = track.value
        if (currentTrack != null) {
            // Clicks anywhere on the surface outside the buttons go to onClick, because the
            // buttons handle their own clicks.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onClick),
                color = MaterialTheme.colorScheme.surfaceVariant,
                tonalElevation = 3.dp
            ) {
                // Position and playState are passed as State, not values, so the row reads them
                // and recomposes on its own.
                MiniPlayerRow(
                    track = currentTrack,
                    position = position,
                    viewModel = viewModel,
                    playState = playState
                )(currentComposer, 0)
            }
        }
    }

    // A composable lambda is compiled to a (scope, Composer, Int) function, so it runs on the caller's composer
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        (content as (AnimatedVisibilityScope, Composer, Int) -> Unit)(scope, composer, changed)
    }
}
