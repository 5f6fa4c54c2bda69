/*
 * Emits SummaryActionEvent on the session summary view model's event stream and does no other
 * work.
 */
package app.journey.ui

import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel
import app.ui.model.SummaryActionEvent

public class SessionSummaryEmitter(private val viewModel: SessionSummaryViewModel) {

    public suspend fun run(): Unit {
        viewModel._events.emit(SummaryActionEvent)
    }
}
