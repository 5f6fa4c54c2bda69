/*
 * Suspends while the player view model reloads its voice notes list.
 */
package app.player.ui

import com.dalsatro.app.player.PlayerViewModel

suspend fun loadVoiceNotesTask(viewModel: PlayerViewModel) {
    viewModel.loadVoiceNotes()
}
