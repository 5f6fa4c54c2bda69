package app.journey.ui

import com.dalsatro.app.journey.ui.android.StaticJourneyPlayerViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Feeds every state emitted by the streaming player into StaticPlayerCollector for this view
 * model.
 */
internal class StreamingPlayerStateCollection(
    private val viewModel: StaticJourneyPlayerViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The player's state flow never completes, so this suspends until the scope is cancelled.
        viewModel.streamingPlayer.state.collect(StaticPlayerCollector(viewModel, 0))
    }
}
