/*
 * Stores the ids from getRevisitCount with threshold 0 into _underExposedIds; cancellation is
 * rethrown, and other errors keep the old value.
 */
package app.recording2

import com.dalsatro.app.preferences.MyContentViewModel
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun MyContentViewModel.loadUnderExposedIds() {
    try {
        val ids = statsDataSource.getRevisitCount(userId, threshold = 0)
        _underExposedIds.value = ids
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // ignore failures
    }
}
