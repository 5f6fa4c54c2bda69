/*
 * Loads the playable chip set on the IO dispatcher and publishes it into the wizard view model,
 * splitting out the custom marker.
 */
package app.ui.wizard

import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayableChipsLoader(
    private val model: JourneyCreationWizardViewModel,
    private val query: String
) {
    suspend fun load() {
        // Any failure yields an empty set, so the model still receives values.
        val playable: Set<String> = try {
            withContext(Dispatchers.IO) { loadAffirmationsCoroutine(model, query) }
        } catch (e: Exception) {
            emptySet()
        }
        val hasCustom = playable.contains("custom")
        model.hasMyWordsRecordings = hasCustom
        // For example, {calm, custom} sets hasMyWordsRecordings true and chips to {calm}, while
        // the deferred gets both.
        model.playableNewChips = playable - "custom"
        // The deferred completes once, and later loads only update the fields.
        if (!model.playableChipsDeferred.isCompleted) {
            model.playableChipsDeferred.complete(playable)
        }
    }
}
