/*
 * Runs loadUserAffirmations, discarding any Exception it throws as non-critical.
 */
package app.recording2

import com.dalsatro.app.preferences.MyContentViewModel

private suspend fun MyContentViewModel.loadUserAffirmationsSafely() {
    try {
        loadUserAffirmations()
    } catch (_: Exception) {
        // Non-critical
    }
}
