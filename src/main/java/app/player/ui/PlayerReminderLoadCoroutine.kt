/*
 * Suspends until PlayerViewModel.loadReminders returns; nothing else is done here.
 */
package app.player.ui

import com.dalsatro.app.player.PlayerViewModel

/**
 * Loads player reminders.
 */
internal suspend fun loadPlayerReminders(viewModel: PlayerViewModel) {
    viewModel.loadReminders()
}
