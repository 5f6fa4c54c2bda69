package app.journey.ui

import app.recording.AudioPlayer
import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel
import kotlinx.coroutines.flow.first

class PlayerReadyWaiter(private val viewModel: DynamicPlayerViewModel) {
    // Suspends until the player's state flow emits a matching state and returns it
    suspend fun run() =
        (viewModel.player as AudioPlayer).state()
            .first { it.isReady }
}
