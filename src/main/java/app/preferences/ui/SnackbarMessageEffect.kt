/*
 * Shows a pending message once, then clears it in the view model.
 */
package app.preferences.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import com.dalsatro.app.preferences.MyContentViewModel

suspend fun SnackbarMessageEffect(messageState: State<String?>, snackbarHostState: SnackbarHostState, model: MyContentViewModel) {
    val message = messageState.value ?: return
    // showSnackbar suspends until the snackbar is dismissed, so the message is cleared only
    // afterwards.
    snackbarHostState.showSnackbar(message)
    model.dismissCollectionPlayMessage()
}
