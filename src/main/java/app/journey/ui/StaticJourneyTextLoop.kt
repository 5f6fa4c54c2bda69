/*
 * Cycles the static journey player's rebuild message, replacing it with another loading message on
 * every four-second tick.
 */
package app.journey.ui

import app.affirmation.LoadingMessages
import com.dalsatro.app.journey.ui.android.StaticJourneyPlayerViewModel
import kotlinx.coroutines.delay

/**
 * Rotates the displayed loading message every four seconds.
 */
class StaticJourneyTextLoop(
    private val initialText: String,
    private val viewModel: StaticJourneyPlayerViewModel,
) {

    suspend operator fun invoke() {
        var lastText: String = initialText
        // Never exits by itself; it stops only when the calling coroutine is cancelled, which
        // interrupts the delay.
        while (true) {
            delay(4000L)
            // Swap in another loading message
            lastText = LoadingMessages.randomOtherMessage(lastText)
            viewModel._uiState.value = viewModel._uiState.value.copy(
                rebuildMessage = lastText
            )
        }
    }

}
