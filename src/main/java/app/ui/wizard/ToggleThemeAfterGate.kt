package app.ui.wizard

import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Waits for the playable chips, then toggles the theme; the slug always leaves
 * the in-flight gate set, also when waiting or toggling fails.
 */
internal class ToggleThemeAfterGate(
    private val viewModel: JourneyCreationWizardViewModel,
    private val slug: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // If await throws, toggleTheme is skipped, but the finally block still releases the
            // slug.
            viewModel.playableChipsDeferred.await()
            viewModel.toggleTheme(slug)
        } finally {
            viewModel.playableGateInFlight.remove(slug)
        }
    }
}
