/*
 * Shows a short "Journey deleted" snackbar with Undo when a session delete is pending, and routes
 * the outcome to one of two callbacks.
 */
package app.progress.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult

suspend fun JourneyDeleteSnackbarEffect(state: JourneyHistoryUiState, snackbarHostState: SnackbarHostState, onUndo: () -> Unit, onDismiss: () -> Unit) {
    if (state.pendingDeleteSessionId == null) {
        return
    }
    val duration = SnackbarDuration.Short
    // Suspends until the snackbar is dismissed or its action is tapped.
    val result = snackbarHostState.showSnackbar(message = "Journey deleted", actionLabel = "Undo", withDismissAction = false, duration = duration)
    when (result) {
        SnackbarResult.ActionPerformed -> onUndo.invoke()
        SnackbarResult.Dismissed -> onDismiss.invoke()
    }
}
