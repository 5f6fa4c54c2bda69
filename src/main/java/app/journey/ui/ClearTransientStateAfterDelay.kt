/*
 * Waits three seconds, then clears the dynamic message by replacing the view model's UI state with
 * a copy whose message is null.
 */
package app.journey.ui

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel
import kotlinx.coroutines.delay

// ---------------------------------------------------------------------------
// Clear a transient UI field after a short delay
// ---------------------------------------------------------------------------
suspend fun ClearTransientStateAfterDelay(viewModel: DynamicPlayerViewModel) {
    delay(3000)
    viewModel._uiState.value = viewModel._uiState.value.copy(dynamicMessage = null)
}
