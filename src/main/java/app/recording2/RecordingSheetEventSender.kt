package app.recording2

import com.dalsatro.app.preferences.RecordingSheetViewModel
import kotlinx.coroutines.flow.update

// Updates the sheet state, then asks the UI to preview the journey of the given category.
internal class RecordingSheetEventSender(private val viewModel: RecordingSheetViewModel, private val categorySlug: String) {
    suspend fun run() {
        // The state is updated before sending, so the sheet is already in preview mode when the UI
        // handles the event.
        viewModel._uiState.update { it.copy(isPlayingIntroOutro = false, isPreviewingJourney = true) }
        viewModel._events.send(SheetEvent.PreviewJourney(categorySlug))
    }
}
