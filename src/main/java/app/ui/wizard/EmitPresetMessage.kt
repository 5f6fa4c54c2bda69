/*
 * Emits the preset's locked hint as a ShowMessage event; the hint is asserted non-null, so a
 * preset without one throws NullPointerException.
 */
package app.ui.wizard

import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel
import kotlinx.coroutines.CoroutineScope

internal class EmitPresetMessage(
    private val viewModel: JourneyCreationWizardViewModel,
    private val preset: ThemeChipData,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._events.emit(ShowMessage(preset.lockedHint!!))
    }
}
