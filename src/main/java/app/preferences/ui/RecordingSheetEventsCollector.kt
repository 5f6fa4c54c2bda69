/*
 * Relays snackbar events from the recording sheet view model to the content view model, which
 * displays the message.
 */
package app.preferences.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.dalsatro.app.preferences.MyContentViewModel
import com.dalsatro.app.preferences.RecordingSheetViewModel

@Composable
fun RecordingSheetEventsCollector(viewModel: RecordingSheetViewModel, contentViewModel: MyContentViewModel) {
    // Keyed on viewModel, so a new instance cancels this collector and starts one on the new
    // stream.
    LaunchedEffect(viewModel) {
        viewModel.events.collect { event ->
            when (event) {
                is RecordingSheetEvent.ShowSnackbar -> contentViewModel.showSnackbar(event.message)
            }
        }
    }
}
