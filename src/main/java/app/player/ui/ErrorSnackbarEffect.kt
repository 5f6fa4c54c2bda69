/*
 * Shows the current error message in a snackbar, then clears it from the view model; a null
 * message does nothing.
 */
package app.player.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import com.dalsatro.app.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Snackbar effect implementation: shows the current error, then clears it
 */
internal class ErrorSnackbarEffect(
    private val play: State<String?>,
    private val allRecordings: SnackbarHostState,
    private val action: PlayerViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        play.value?.let { errorMessage ->
            allRecordings.showSnackbar(errorMessage)
            // showSnackbar suspends until the snackbar is dismissed, so clearing waits for that.
            action.clearError()
        }
    }
}
