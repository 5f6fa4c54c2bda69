package app.player.ui

import com.dalsatro.app.player.ContentBrowserViewModel

/**
 * Loads the user's reminders (ContentBrowser-specific variant).
 */
internal suspend fun loadContentReminders(
    viewModel: ContentBrowserViewModel,
) {
    // Calls the ContentBrowser view model's loadReminders, not the player's.
    viewModel.loadReminders()
}
