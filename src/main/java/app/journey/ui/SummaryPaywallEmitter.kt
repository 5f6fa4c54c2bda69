/*
 * Emits a show-paywall event carrying the summary message to the view model's event stream, unless
 * the summary paywall was already dismissed.
 */
package app.journey.ui

import app.ui.model.ShowPaywall
import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel

internal class SummaryPaywallEmitter(
    private val viewModel: SessionSummaryViewModel,
    private val summaryMessage: String,
) {
    suspend fun emitPaywall() {
        if (viewModel.summaryPaywallDismissed) return
        viewModel._events.emit(ShowPaywall(summaryMessage))
    }
}
