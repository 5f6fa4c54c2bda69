/*
 * Pushes TakeReleaseMode onto the session summary view model's events, the same event
 * EmitDismissEventCoroutine sends.
 */
package app.journey.ui

import app.ui.model.TakeReleaseMode
import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel

internal class EmitSessionEventCoroutine(
    private val viewModel: SessionSummaryViewModel,
) {
    suspend fun invoke(): Unit {
        viewModel._events.emit(TakeReleaseMode)
    }
}
