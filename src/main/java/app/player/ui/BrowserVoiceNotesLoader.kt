/*
 * Asks the content browser view model to load voice notes when run as a suspend function, ignoring
 * the scope.
 */
package app.player.ui

import com.dalsatro.app.player.ContentBrowserViewModel
import kotlinx.coroutines.CoroutineScope

class BrowserVoiceNotesLoader(
    private val model: ContentBrowserViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.loadVoiceNotes()
    }
}
