/*
 * Decides whether an item resumes or starts over, looking up saved state by its title.
 */
package app.player.ui

import com.dalsatro.app.player.UnifiedPlaybackViewModel
import app.content3.PlayerContent

suspend fun resumePlaybackTask(
    viewModel: UnifiedPlaybackViewModel,
    content: PlayerContent,
    onResumePosition: (Long) -> Unit,
    playRequest: PlayOptions
) {
    val resumeState = viewModel.getResumeState(content.title)
    
    // Over 30,000 ms goes to the callback; otherwise, or with no saved state, play is called with
    // the request.
    if (resumeState != null && resumeState.positionMs > 30_000) {
        onResumePosition(resumeState.positionMs.toLong())
    } else {
        viewModel.play(content, playRequest)
    }
}
