/*
 * Resolves an affirmation's text and emits it as a direct recording. The text comes from the
 * caller's non-blank text if there is one, then from the cached affirmations state, and last from
 * a repository picked by the id prefix.
 */
package app.recording2

import app.i18n.CatalogLoader
import com.dalsatro.app.preferences.MyContentViewModel

suspend fun loadAffirmation(viewModel: MyContentViewModel, affirmationId: String, initialText: String?) {
    val affText = initialText?.takeIf { it.isNotBlank() }
        ?: viewModel._affirmationsState.value.find { it.affirmation.id == affirmationId }
            ?.affirmation?.canonicalText?.takeIf { it.isNotBlank() }
        // Ids with the "ua_" prefix belong to user-created affirmations
        ?: if (affirmationId.startsWith("ua_"))
            viewModel.userAffirmationRepository.getAffirmationById(affirmationId)?.toAffirmation()?.canonicalText
        else
            viewModel.contentRepository.getAffirmation(affirmationId)?.canonicalText
    // If every source gives null, an empty string is translated and emitted, so
    // emitDirectRecording is still called for any id.
    viewModel.emitDirectRecording(affirmationId, CatalogLoader.translate(affText ?: ""))
}
