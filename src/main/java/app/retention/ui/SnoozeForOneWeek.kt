package app.retention.ui

import com.dalsatro.app.retention.ui.RetentionNotificationSettingsViewModel

internal suspend fun RetentionNotificationSettingsViewModel.snoozeForOneWeek() {
    // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, as a Long to add to currentTimeMillis.
    val sevenDaysMs = 7L * 24 * 60 * 60 * 1000
    challengeEngine.snooze1Week()
    loadState()
}
