package app.journey.ui

import app.affirmation.LoadingMessages
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Swaps the shown message for another one every 8 seconds, forever.
private suspend fun MutableState<String>.repeatingStateRefresh(
) {
    // This never returns and stops only when its coroutine is cancelled, which delay observes.
    while (true) {
        delay(8000L)
        value = LoadingMessages.randomOtherMessage(current = value)
    }
}
