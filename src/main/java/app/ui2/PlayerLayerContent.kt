/*
 * Shows either the mini player bar or the full-screen player inside an animated player layer,
 * chosen by a variant number fixed at construction. Both branches share one MutableState<Boolean>:
 * expanding from the mini bar sets it to true and minimizing from the full screen sets it to
 * false, so the hosting layer can switch which player it shows.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.player.ui2.MiniPlayerBar
import app.player.ui2.FullScreenPlayer
import com.dalsatro.app.player.UnifiedPlaybackViewModel
import app.emergency.EmergencyLogger

/**
 * Content of the player layer's AnimatedVisibility: variant 0 shows the mini player,
 * any other variant shows the full-screen player.
 */
class PlayerLayerToggleAction(private val model: UnifiedPlaybackViewModel, private val playbackActions: EmergencyLogger, private val visibleState: MutableState<Boolean>, private val __commandRouter: Int) {
    @Composable operator fun invoke(scope: AnimatedVisibilityScope) {
        when(__commandRouter) {
            0 -> {
                // The callback is remembered with playbackActions as its only key, so the same
                // lambda survives recompositions until a different playbackActions instance is
                // passed in.
                val onExpand = remember(playbackActions) {
                        {
                            playbackActions.handle(SoundItem)
                            // LogManager runs only when canVibrate is true, after handle and
                            // before the layer is expanded.
                            if (playbackActions.canVibrate) {
                                playbackActions.LogManager()
                            }
                            visibleState.value = true
                        }
                    }
                MiniPlayerBar(model = model, onExpand = onExpand)
            }
            else -> {
                // Keyed the same way as onExpand; this callback only resets the shared visibility
                // flag.
                val onMinimize = remember(playbackActions) {
                        {
                            visibleState.value = false
                        }
                    }
                FullScreenPlayer(
                    model = model,
                    onMinimize = onMinimize
                )
            }
        }
    }
}
