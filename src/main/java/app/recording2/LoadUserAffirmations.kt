/*
 * Runs loadUserAffirmations, rethrowing cancellation but swallowing any other exception.
 */
package app.recording2

import com.dalsatro.app.preferences.MyContentViewModel
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun MyContentViewModel.loadUserAffirmationsQuietly() {
    try {
        loadUserAffirmations()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {}
}
