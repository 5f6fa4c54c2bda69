package app.recording2

import app.content.SortComparator
import com.dalsatro.app.preferences.MyContentViewModel

/**
 * On failure the previous recordings and count stay as they were.
 */
internal suspend fun MyContentViewModel.loadRecordings() {
    try {
        val list = userRepository.getRecordings(userId)
        _recordings.value = list.sortedWith(SortComparator(SortOption.RECENT_DESC))
        // Counted from the unsorted list; sorting keeps the same size.
        _recordingCount.value = list.size
    } catch (e: Exception) {
        // silently fail
    }
}
