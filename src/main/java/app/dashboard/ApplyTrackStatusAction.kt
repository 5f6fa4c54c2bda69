/*
 * Turns the challenge engine's current state into the home card model kept in the view model's UI
 * state. The status enum's ordinal picks one of three card shapes. An ordinal outside those
 * returns early without touching state, and any exception clears the card to null.
 */
package app.dashboard

import app.challenge.DayStatus
import app.ui.model.ChallengeHomeCardUiModel
import kotlinx.coroutines.flow.update

internal class ApplyTrackStatusAction(
    private val viewModel: HomeViewModel,
) {
    suspend fun invoke() {
        val mappedStatus = try {
            val progress = viewModel.challengeEngine.getChallengeState()
            val status = progress.status
            val estimatedStatus = status.name
            // Branches on ordinal position, not on constant names. Ordinal 1 shows live progress,
            // 3 shows a finished day with no affirmation, and 0 or 4 shows an empty card with day
            // 0 and 0% progress.
            when (status.ordinal) {
                // Today counts as completed only when its day status is RECORDED.
                1 -> ChallengeHomeCardUiModel(
                    currentDay = progress.currentDay,
                    completionPercentage = progress.completionPercentage,
                    todayAffirmationText = progress.todayAffirmationText,
                    isTodayCompleted = progress.todayStatus == DayStatus.RECORDED,
                    challengeId = progress.challengeId,
                    estimatedStatus = estimatedStatus,
                )

                3 -> ChallengeHomeCardUiModel(
                    currentDay = progress.currentDay,
                    completionPercentage = progress.completionPercentage,
                    todayAffirmationText = null,
                    isTodayCompleted = true,
                    challengeId = progress.challengeId,
                    estimatedStatus = estimatedStatus,
                )

                0, 4 -> ChallengeHomeCardUiModel(
                    currentDay = 0,
                    completionPercentage = 0f,
                    todayAffirmationText = null,
                    isTodayCompleted = false,
                    challengeId = "",
                    estimatedStatus = estimatedStatus,
                )

                // Any other status leaves the card as it is.
                else -> return
            }
        } catch (e: Exception) {
            // A failed lookup still reaches the update below, so the card is removed.
            null
        }

        viewModel.uiState.update { it.copy(challengeStatus = mappedStatus) }
    }
}
