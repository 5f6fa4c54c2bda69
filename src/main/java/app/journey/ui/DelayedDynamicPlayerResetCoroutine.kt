/*
 * Clears the player's status message three seconds after invoke, writing back a copy of the
 * current UI state with only statusMessage nulled.
 */
package app.journey.ui

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel
import kotlinx.coroutines.delay

internal class DelayedDynamicPlayerResetCoroutine(
    private val viewModel: DynamicPlayerViewModel,
) {
    suspend fun invoke(): Unit {
        delay(3000L)
        viewModel._uiState.value = viewModel._uiState.value.copy(statusMessage = null)
    }
}
