package app.recording2

import com.dalsatro.app.preferences.MyContentViewModel

internal suspend fun MyContentViewModel.loadUnderExposedIds() {
    try {
        val ids = statsDataSource.getRevisitCount(userId, threshold = 0)
        // Only set on success; an exception keeps the old ids.
        _underExposedIds.value = ids
    } catch (e: Exception) {
        // ignore failures
    }
}
