/*
 * Suspends while the player view model reloads its podcast list.
 */
package app.player.ui

import com.dalsatro.app.player.PlayerViewModel

suspend fun loadPodcastsTask(viewModel: PlayerViewModel) {
    viewModel.loadPodcasts()
}
