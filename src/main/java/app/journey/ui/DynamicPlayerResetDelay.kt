/*
 * Waits three seconds, then clears the continuity hint from the player's state; cancelling during
 * the wait leaves the hint shown.
 */
package app.journey.ui

import kotlinx.coroutines.delay

internal class DynamicPlayerResetDelay(
    private val viewModel: com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel,
) {

    suspend operator fun invoke() {
        delay(3000)
        // Clear the transient hint after the delay
        viewModel._uiState.value = viewModel._uiState.value.copy(
            continuityThreadHint = null,
        )
    }
}
