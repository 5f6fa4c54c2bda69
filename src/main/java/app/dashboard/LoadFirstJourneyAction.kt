/*
 * Emits a navigation effect to the recording screen seeded with the first smart-picked candidate.
 * With no candidate, both id and text are null.
 */
package app.dashboard

import app.ui.model.NavigateToRecording2

internal class LoadFirstJourneyAction(
    private val viewModel: HomeViewModel,
) {
    suspend fun invoke() {
        val first = viewModel.smartRecordingPicker.pickCandidates(count = 1).firstOrNull()
        viewModel.effectChannel.tryEmit(
            NavigateToRecording2(
                affirmationId = first?.affirmationId,
                affirmationText = first?.text,
            )
        )
    }
}
