/*
 * Loads the user's recordings newest first and stores their count; a non-cancellation failure
 * leaves both values unchanged.
 */
package app.recording2

import com.dalsatro.app.preferences.MyContentViewModel
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun MyContentViewModel.loadRecordings() {
    try {
        val list = userRepository.getUserRecordings(userId)
        // A null createdAt counts as 0, so undated recordings sort last.
        _recordings.value = list.sortedByDescending { it.createdAt ?: 0L }
        _recordingCount.value = list.size
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // silently fail
    }
}
