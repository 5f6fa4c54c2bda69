/*
 * Feeds the view model's streaming player state into a MultiFlowCollector built from that model
 * and the caller's scope.
 */
package app.journey.ui

import app.flow.MultiFlowCollector
import com.dalsatro.app.journey.ui.android.StaticJourneyPlayerViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the streaming player's state stream for [StaticJourneyPlayerViewModel].
 */
class PlayerStreamCollector(
    private val model: StaticJourneyPlayerViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until the state flow completes or the calling coroutine is cancelled.
        model.streamingPlayer.state.collect(MultiFlowCollector(22, model, scope))
    }
}
