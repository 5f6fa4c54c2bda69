/*
 * Single-argument callback that casts its argument and forwards it to one UnifiedPlaybackViewModel
 * setter chosen by kind: 0 seek, 1 speed, 2 repeat mode, anything else shuffle.
 */
package app.player.ui2

import app.player.ui.RepeatMode
import com.dalsatro.app.player.UnifiedPlaybackViewModel

class PlaybackCommandFunction(
    val viewModel: UnifiedPlaybackViewModel,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> viewModel.seekTo(p1 as Long)
            1 -> viewModel.setSpeed(p1 as Float)
            2 -> viewModel.setRepeatMode(p1 as RepeatMode)
            else -> viewModel.setShuffleEnabled(p1 as Boolean)
        }
    }
}
