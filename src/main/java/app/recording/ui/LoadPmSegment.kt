/*
 * Fetches the PM-voice, first-person segment for an affirmation and reflects the result in the
 * recording view model's UI state. Only a found segment sets pmSegmentPath and pmPreviewReady. A
 * missing segment or an exception only clears pmPreviewLoading.
 */
package app.recording.ui

import app.affirmation.sync.RoomAffirmationRepository
import app.journey3.Perspective
import app.journey3.ReferenceVoice
import bundle.AudioPaths
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel

internal suspend fun loadPmSegment(
    viewModel: SinewaveRecordingViewModel,
    segmentId: String
) {
    try {
        // The cast runs inside the try, so if contentRepository is another type the exception
        // lands in the catch, which only clears the loading flag.
        val roomRepo = viewModel.contentRepository as RoomAffirmationRepository
        val segment = roomRepo.getSegmentForAffirmation(segmentId, ReferenceVoice.PM, Perspective.I)
        // Guard against race: user may have navigated to a different affirmation
        // while we were loading
        if (viewModel._uiState.value.affirmationId != segmentId) return
        if (segment != null) {
            viewModel.pmSegmentPath = AudioPaths.buildRelativePath(segment)
            viewModel._uiState.value = viewModel._uiState.value.copy(pmPreviewLoading = false, pmPreviewReady = true)
        } else {
            viewModel._uiState.value = viewModel._uiState.value.copy(pmPreviewLoading = false)
        }
    } catch (e: Exception) {
        viewModel._uiState.value = viewModel._uiState.value.copy(pmPreviewLoading = false)
    }
}
