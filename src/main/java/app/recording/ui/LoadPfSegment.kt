/*
 * Fetches the PF-voice, first-person segment for an affirmation and reflects the result in the
 * recording view model's UI state. Only a found segment sets pfSegmentPath and pfPreviewReady. A
 * missing segment or an exception only clears pfPreviewLoading.
 */
package app.recording.ui

import app.affirmation.sync.RoomAffirmationRepository
import app.journey3.Perspective
import app.journey3.ReferenceVoice
import bundle.AudioPaths
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel

internal suspend fun loadPfSegment(
    viewModel: SinewaveRecordingViewModel,
    segmentId: String
) {
    try {
        // The cast runs inside the try, so if contentRepository is another type the exception
        // lands in the catch, which only clears the loading flag.
        val roomRepo = viewModel.contentRepository as RoomAffirmationRepository
        val segment = roomRepo.getSegmentForAffirmation(segmentId, ReferenceVoice.PF, Perspective.I)
        // Guard against race: user may have navigated to a different affirmation
        // while we were loading
        if (viewModel._uiState.value.affirmationId != segmentId) return
        if (segment != null) {
            viewModel.pfSegmentPath = AudioPaths.buildRelativePath(segment)
            viewModel._uiState.value = viewModel._uiState.value.copy(pfPreviewLoading = false, pfPreviewReady = true)
        } else {
            viewModel._uiState.value = viewModel._uiState.value.copy(pfPreviewLoading = false)
        }
    } catch (e: Exception) {
        viewModel._uiState.value = viewModel._uiState.value.copy(pfPreviewLoading = false)
    }
}
