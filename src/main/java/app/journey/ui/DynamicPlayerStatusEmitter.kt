/*
 * Pushes a single DynamicPlayerStatusEvent into the view model's events flow each time it is
 * invoked from a coroutine.
 */
package app.journey.ui

import app.ui.model.DynamicPlayerStatusEvent
import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel

class DynamicPlayerStatusEmitter(val audioController: DynamicPlayerViewModel) {
    suspend operator fun invoke() {
        audioController._events.emit(DynamicPlayerStatusEvent)
    }
}
