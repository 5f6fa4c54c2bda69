/*
 * Emits NavigateHomeEvent into the player view model's _events stream, suspending until emit
 * returns.
 */
package app.journey.ui

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel
import app.ui.model.NavigateHomeEvent

private suspend fun DynamicPlayerViewModel.emitPlayerEvent() {
    _events.emit(NavigateHomeEvent)
}
