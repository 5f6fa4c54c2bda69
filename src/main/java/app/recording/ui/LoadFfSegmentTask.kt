/*
 * Fetches the FF segment for contentId with Perspective.I, stores its relative path on the view
 * model, and updates the preview flags. Every outcome clears ffPreviewLoading. ffPreviewReady is
 * set only when a segment is found for content that is still shown.
 */
package app.recording.ui

import bundle.AudioPaths
import app.journey3.Perspective
import app.journey3.ReferenceVoice
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel

@Suppress("TooGenericExceptionCaught")
class LoadFfSegmentTask(private val viewModel: SinewaveRecordingViewModel, private val contentId: String) {
    suspend fun run() {
        try {
            val segment = viewModel.contentRepository.getSegmentForAffirmation(contentId, ReferenceVoice.FF, Perspective.I)
            // Ignore results for content that is no longer shown
            if (viewModel._uiState.value.affirmationId != contentId) return

            if (segment != null) {
                // The path is stored before the state update, so anyone who sees ffPreviewReady
                // also finds ffSegmentPath set.
                viewModel.ffSegmentPath = AudioPaths.buildRelativePath(segment)
                viewModel._uiState.value = viewModel._uiState.value.copy(
                    ffPreviewLoading = false,
                    ffPreviewReady = true
                )
            } else {
                viewModel._uiState.value = viewModel._uiState.value.copy(ffPreviewLoading = false)
            }
        } catch (e: Exception) {
            // A lookup failure happens before the affirmationId check, so it clears the loading
            // flag even after the content has changed.
            viewModel._uiState.value = viewModel._uiState.value.copy(ffPreviewLoading = false)
        }
    }
}
