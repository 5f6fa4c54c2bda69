/*
 * Shows a pending error in a snackbar. dismissError runs only after showSnackbar resumes, so the
 * error stays set while it is on screen, and a null error does nothing.
 */
package app.preferences.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import com.dalsatro.app.preferences.MyContentViewModel

internal suspend fun MyContentErrorSnackbarEffect(
    errorMessage: State<String?>,
    snackbarHostState: SnackbarHostState,
    viewModel: MyContentViewModel
) {
    val value = errorMessage.value
    if (value != null) {
        snackbarHostState.showSnackbar(value)
        viewModel.dismissError()
    }
}
