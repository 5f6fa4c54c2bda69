/*
 * Requests a new recording nudge that excludes the current affirmation and the last skipped one,
 * counting each only when it is non-null.
 */
package app.recording.ui

import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel

internal suspend fun nudgePickCoroutine(
    uiState: SinewaveRecordingUiState,
    viewModel: SinewaveRecordingViewModel,
) {
    val excludeIds = setOfNotNull(uiState.affirmationId, viewModel.lastSkippedAffirmationId)
    viewModel.launchRecordingNudgePick(excludeIds)
}
