package app.journey.ui

import app.audiocache.runClearCache
import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel

/**
 * Clears the streaming player's nugget cache and shows the number of removed
 * entries as a UI message.
 */
internal class ClearNuggetCacheJob(private val viewModel: DynamicPlayerViewModel) {
    suspend fun run() {
        val removed = viewModel.streamingPlayer.nuggetCache?.runClearCache() ?: 0
        // Only message changes in the copied state. The noun is plural unless the count is one: "1
        // nugget", "0 nuggets".
        viewModel._uiState.value = viewModel._uiState.value.copy(
            message = "Cleared $removed nugget${if (removed != 1) "s" else ""} from cache",
        )
    }
}
