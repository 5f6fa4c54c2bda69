/*
 * Coroutine body that resolves R.string.status_ok through the view model's app context and emits
 * that text as a ShowMessage event.
 */
package app.ui.wizard

import com.dalsatro.app.R
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel
import kotlinx.coroutines.CoroutineScope

internal class EmitLocalizedStatusMessage(
    private val viewModel: JourneyCreationWizardViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._events.emit(ShowMessage(viewModel.appContext.getString(R.string.status_ok)))
    }
}
