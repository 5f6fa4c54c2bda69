/*
 * Refreshing runs the same loadMyAffirmations call as the initial load.
 */
package app.player.ui

import com.dalsatro.app.player.ContentBrowserViewModel

/**
 * Reloads the user's affirmations.
 */
internal suspend fun refreshAffirmations(viewModel: ContentBrowserViewModel) {
    viewModel.loadMyAffirmations()
}
