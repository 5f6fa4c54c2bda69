/*
 * Sends the TakeReleaseMode event through the session summary view model's event stream when run
 * in a coroutine.
 */
package app.journey.ui

import app.ui.model.TakeReleaseMode
import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel

internal class EmitDismissEventCoroutine(
    private val viewModel: SessionSummaryViewModel,
) {
    suspend fun invoke(): Unit {
        viewModel._events.emit(TakeReleaseMode)
    }
}
