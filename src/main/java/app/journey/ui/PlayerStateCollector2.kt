package app.journey.ui

import com.dalsatro.app.journey.ui.android.StaticJourneyPlayerViewModel
import kotlinx.coroutines.CoroutineScope

class PlayerStateCollector2(private val model: StaticJourneyPlayerViewModel) {
    // Collects the player's state flow for as long as the calling scope lives.
    suspend operator fun invoke(scope: CoroutineScope) {
        // collect returns only when the flow completes, and each emitted state goes to
        // PlayerViewModelCollector with this model.
        model.streamingPlayer.stateFlow.collect(PlayerViewModelCollector(model, 1))
    }
}
