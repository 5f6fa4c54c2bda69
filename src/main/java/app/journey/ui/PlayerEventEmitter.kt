package app.journey.ui

import app.ui.model.CoachNotice
import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel

/**
 * Emits [event] on the view model's event flow.
 */
internal suspend fun DynamicPlayerViewModel.emitPlayerEvent(event: CoachNotice) {
    // Emitting may suspend, so this must be called from a coroutine.
    _events.emit(event)
}
