/*
 * Seeks the view model's player to the positionMs currently held in its UI state.
 */
package app.journey.ui

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel

public class SeekPlayerCoroutine(private val viewModel: DynamicPlayerViewModel) {

    public suspend fun run(): Unit {
        val current = viewModel._uiState.value
        viewModel.player.seekTo(current.positionMs)
    }
}
