package app.player.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.content3.PlayerContent
import com.dalsatro.app.player.UnifiedPlaybackViewModel

/**
 * Loads the saved resume position for the current item; only positions past 30 seconds are offered.
 */
internal suspend fun ResumePositionLoader(
    currentItemState: State<PlayerContent?>,
    model: UnifiedPlaybackViewModel,
    resumePositionState: MutableState<Pair<PlayerContent, Long>?>
) {
    val item = currentItemState.value
    // Clearing here drops a position left over from a previous item.
    if (item == null) {
        resumePositionState.value = null
        return
    }
    // Positions are saved under the track id, which is the content id (UnifiedPlaybackViewModel).
    val id = item.getContentId()
    val state = model.getResumeState(id)
    // The check is strictly greater, so a position of exactly 30,000 ms is not offered.
    if (state != null && state.positionMs > 30_000L) {
        resumePositionState.value = Pair(item, state.positionMs.toLong())
    } else {
        resumePositionState.value = null
    }
}
