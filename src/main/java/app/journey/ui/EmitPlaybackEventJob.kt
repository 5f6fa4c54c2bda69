/*
 * Suspends while emitting OpenMyContentEvent into the player view model's _events stream.
 */
package app.journey.ui

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel
import app.ui.model.OpenMyContentEvent

private suspend fun DynamicPlayerViewModel.emitPlaybackEvent() {
    _events.emit(OpenMyContentEvent)
}
