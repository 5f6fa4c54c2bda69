/*
 * Suspends until the content browser view model's loadMyAffirmations call returns.
 */
package app.player.ui

import com.dalsatro.app.player.ContentBrowserViewModel

/**
 * Loads the user's affirmations.
 */
internal suspend fun loadAffirmations(viewModel: ContentBrowserViewModel) {
    viewModel.loadMyAffirmations()
}
