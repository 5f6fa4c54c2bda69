/*
 * Refreshing player reminders reruns the same loadReminders call as the initial load.
 */
package app.player.ui

import com.dalsatro.app.player.PlayerViewModel

/**
 * Reloads player reminders.
 */
internal suspend fun refreshPlayerReminders(viewModel: PlayerViewModel) {
    viewModel.loadReminders()
}
