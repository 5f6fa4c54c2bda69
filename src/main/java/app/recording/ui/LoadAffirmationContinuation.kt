/*
 * Looks up an affirmation by id, then writes a new UI state built from the state snapshot passed
 * in, so any UI changes made since that snapshot are overwritten.
 */
package app.recording.ui

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel
import app.journey3.Perspective

private suspend fun loadAffirmationContinuation(
    model: SinewaveRecordingViewModel,
    affirmationId: String,
    state: SinewaveRecordingUiState,
    affirmationText: String?,
) {
    val affirmation = model.userAffirmationRepository.getAffirmationById(affirmationId)
    // If no affirmation is found, only the loading flag is cleared.
    if (affirmation == null) {
        model._uiState.value = state.copy(isLoadingAffirmation = false)
        return
    }

    // The text shown comes from the affirmationText argument, not from the fetched record, and
    // null becomes an empty string.
    model._uiState.value = state.copy(
        flowState = RecordingPhase.IDLE,
        affirmationText = affirmationText ?: "",
        affirmationId = affirmationId,
        errorMessage = null,
        selectedPerspective = Perspective.You,
        isLoadingAffirmation = false,
    )
}
