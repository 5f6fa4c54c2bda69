package app.affirmation.ui

import app.affirmations.state.AffirmationEvent
import com.dalsatro.app.affirmation.ui.android.AffirmationsListComposeViewModel

class AffirmationRefreshCollector(
    private val viewModel: AffirmationsListComposeViewModel,
) {
    /** Emits [AffirmationEvent.Refresh] on the view model's event flow. */
    suspend fun onRefresh() {
        // Sends the same Refresh value on every call, with no constructor call.
        viewModel._events.emit(AffirmationEvent.Refresh)
    }
}
