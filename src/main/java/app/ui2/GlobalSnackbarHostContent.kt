/*
 * Shows the app state's snackbar message in a full-width host, with 96 dp of bottom padding
 * keeping it clear of the bottom edge.
 */
package app.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalsatro.app.FocusActivity

@Composable
fun GlobalSnackbarHostContent(activity: FocusActivity) {
    val state = activity
        .appStateManager
        .appState
        .collectAsState()
        .value
    val message = state.ui.snackbarMessage
    val snackbarHostState = remember { SnackbarHostState() }
    // The effect is keyed on the message, so it restarts only when the text changes, and the
    // restart cancels the effect running for the previous message.
    LaunchedEffect(message) {
        ShowSnackbarEffect(message, snackbarHostState, activity)
    }
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                bottom = 96.dp
            )
    )
}
