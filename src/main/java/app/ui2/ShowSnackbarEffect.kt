/*
 * Shows a non-blank message as a snackbar and, once it is dismissed, dispatches DisplayState.On; a
 * null or blank message does nothing.
 */
package app.ui2

import androidx.compose.material3.SnackbarHostState
import app.state.DisplayState
import com.dalsatro.app.FocusActivity

suspend fun ShowSnackbarEffect(
    message: String?,
    snackbarHostState: SnackbarHostState,
    activity: FocusActivity
) {
    message
        ?.takeIf { !it.isBlank() }
        ?.also {
            snackbarHostState.showSnackbar(it)
            activity.appStateManager.dispatch(DisplayState.On)
        }
}
