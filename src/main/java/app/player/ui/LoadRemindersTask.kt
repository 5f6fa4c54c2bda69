/*
 * Suspends while the player view model reloads its reminders list.
 */
package app.player.ui

import com.dalsatro.app.player.PlayerViewModel

suspend fun loadRemindersTask(viewModel: PlayerViewModel) {
    viewModel.loadReminders()
}
