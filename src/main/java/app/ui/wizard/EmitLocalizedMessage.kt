/*
 * Coroutine body that resolves R.string.blitz_unavailable through the view model's app context and
 * emits it as a ShowMessage event; the scope is ignored.
 */
package app.ui.wizard

import com.dalsatro.app.R
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel
import kotlinx.coroutines.CoroutineScope

internal class EmitLocalizedMessage(
    private val viewModel: JourneyCreationWizardViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._events.emit(
            ShowMessage(viewModel.appContext.getString(R.string.blitz_unavailable)),
        )
    }
}
