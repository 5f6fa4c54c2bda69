package app.recording2

import com.dalsatro.app.preferences.MyContentViewModel

/**
 * Swallows errors so a failure here doesn't cancel sibling loads.
 */
internal suspend fun MyContentViewModel.loadUserAffirmationsQuietly() {
    try {
        loadUserAffirmations()
    } catch (e: Exception) {}
}
