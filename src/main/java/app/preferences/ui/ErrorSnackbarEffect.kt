/*
 * Shows each non-null error message from the view model once as a snackbar, then clears it.
 */
package app.preferences.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import com.dalsatro.app.preferences.MyRecordingsViewModel

@Composable
fun ErrorSnackbarEffect(
    error: State<String?>,
    snackbarHostState: SnackbarHostState,
    viewModel: MyRecordingsViewModel
) {
    LaunchedEffect(error.value) {
        error.value?.let { msg ->
            snackbarHostState.showSnackbar(msg)
            // Clearing the error restarts the effect with a null key, which shows nothing.
            viewModel.dismissError()
        }
    }
}
