/*
 * Suspends while the player view model reloads its affirmations list.
 */
package app.player.ui

import com.dalsatro.app.player.PlayerViewModel

suspend fun loadAffirmationsTask(viewModel: PlayerViewModel) {
    viewModel.loadMyAffirmations()
}
