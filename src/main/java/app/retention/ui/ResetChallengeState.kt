/*
 * Resumes the challenge through the engine, then reloads screen state.
 */
package app.retention.ui

import com.dalsatro.app.retention.ui.RetentionNotificationSettingsViewModel

internal suspend fun RetentionNotificationSettingsViewModel.resetChallengeState() {
    challengeEngine.resume()
    loadState()
}
