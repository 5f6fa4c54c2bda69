/*
 * Emits a fixed, non-localized ShowMessage asking the user to record their own words first; the
 * coroutine scope goes unused.
 */
package app.ui.wizard

import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel
import kotlinx.coroutines.CoroutineScope

internal class EmitRecordFirstMessage(
    private val viewModel: JourneyCreationWizardViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._events.emit(ShowMessage("Record your own words first"))
    }
}
