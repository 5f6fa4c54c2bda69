/*
 * Keeps swapping the shown hint for a random different encouraging message every 2500 ms until its
 * coroutine is cancelled.
 */
package app.recording.ui

import androidx.compose.runtime.MutableState
import app.affirmation.AffirmationStrings
import kotlinx.coroutines.delay

class RotatingHintLoop(private val state: MutableState<String>) {
    suspend fun run() {
        delay(2500L)
        while (true) {
            val current = state.value
            // Pick a different hint than the one currently shown
            val candidates = AffirmationStrings.encouragingMessages.filter { it != current }
            // If no other message exists, the current hint stays as it is.
            state.value = if (candidates.isNotEmpty()) candidates.random() else current
            delay(2500L)
        }
    }
}
