package app.affirmation.ui

import app.affirmations.state.AffirmationEvent
import com.dalsatro.app.affirmation.ui.android.AffirmationsListComposeViewModel

class AffirmationEventCollector(
    private val viewModel: AffirmationsListComposeViewModel,
) {
    /** Emits a new [AffirmationEvent.Dismissed] on the view model's event flow. */
    suspend fun onAffirmationDismissed() {
        // emit suspends, so this must run inside a coroutine; each call builds a fresh Dismissed.
        viewModel._events.emit(AffirmationEvent.Dismissed())
    }
}
