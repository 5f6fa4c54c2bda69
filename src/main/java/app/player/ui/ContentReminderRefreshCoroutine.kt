/*
 * Reloading reminders just reruns the view model's loadReminders with no extra steps.
 */
package app.player.ui

import com.dalsatro.app.player.ContentBrowserViewModel

/**
 * Reloads the user's reminders.
 */
internal suspend fun refreshContentReminders(viewModel: ContentBrowserViewModel) {
    viewModel.loadReminders()
}
