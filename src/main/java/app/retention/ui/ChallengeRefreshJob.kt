/*
 * Abandons the current challenge when its id is not blank, then reloads screen state. A blank id
 * skips the abandon step.
 */
package app.retention.ui

import com.dalsatro.app.retention.ui.RetentionNotificationSettingsViewModel

internal suspend fun RetentionNotificationSettingsViewModel.refreshChallenge() {
    challengeEngine.getChallengeState().id.takeIf { it.isNotBlank() }?.let { challengeEngine.abandon(it) }
    loadState()
}
