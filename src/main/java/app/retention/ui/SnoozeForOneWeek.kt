/*
 * Snoozes the challenge for one week through the engine, then reloads screen state.
 */
package app.retention.ui

import com.dalsatro.app.retention.ui.RetentionNotificationSettingsViewModel

internal suspend fun RetentionNotificationSettingsViewModel.snoozeForOneWeek() {
    challengeEngine.snooze1Week()
    loadState()
}
