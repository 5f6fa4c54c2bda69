/*
 * Fetches the SF-voice, first-person segment for one affirmation and writes the outcome into the
 * view model's UI state and sfSegmentPath. A found segment stores its relative path and marks the
 * preview ready; a missing one only clears loading.
 */
package app.recording.ui

import app.journey3.Segment
import app.journey3.Perspective
import app.journey3.ReferenceVoice
import bundle.AudioPaths
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel

public class SfSegmentLoader(
  private val viewModel: SinewaveRecordingViewModel,
  private val recordingId: String,
) {
  public suspend fun load() {
    var sfSegment: Segment? = null
    try {
      sfSegment = viewModel.contentRepository.getSegmentForAffirmation(affirmationId = recordingId, voice = ReferenceVoice.SF, perspective = Perspective.I)
      // Ignore the result if the selected affirmation changed while loading
      if (viewModel._uiState.value.affirmationId == recordingId) {
        if (sfSegment != null) {
          viewModel.sfSegmentPath = AudioPaths.buildRelativePath(sfSegment)
          viewModel._uiState.value = viewModel._uiState.value.copy(sfPreviewLoading = false, sfPreviewReady = true)
          return
        }
        // Reached when no segment exists; copy leaves sfPreviewReady at its prior value.
        viewModel._uiState.value = viewModel._uiState.value.copy(sfPreviewLoading = false)
      }
    } catch (e: Exception) {
      // Clears loading on any exception, without checking the selection.
      viewModel._uiState.value = viewModel._uiState.value.copy(sfPreviewLoading = false)
    }
  }
}
