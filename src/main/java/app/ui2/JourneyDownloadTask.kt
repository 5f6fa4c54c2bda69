/*
 * Clears the journey download manager's playback cache, either when invoked as a coroutine block
 * or through run, which opens a coroutineScope and calls invoke.
 */
package app.ui2

import com.dalsatro.app.FocusApplication
import kotlinx.coroutines.CoroutineScope

class JourneyDownloadTask(private val application: FocusApplication) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        application.journeyDownloadManager.get().clearPlaybackCache()
    }

    /** FocusApplication's start-up call. */
    suspend fun run() = kotlinx.coroutines.coroutineScope { invoke(this) }
}
