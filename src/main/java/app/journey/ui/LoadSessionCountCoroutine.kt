/*
 * Sets the player's replay flag from two stored values.
 */
package app.journey.ui

import app.education.CoachFlag
import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel

internal suspend fun DynamicPlayerViewModel.loadSessionCount() {

        val count = journeyCustomisationRepository.getOnboardingRevealCount()
        val educationShown = educationProgressDataStore.readFlag(CoachFlag.FirstSessionEducationShown)

        // Example: a count of 0 with the flag unset gives isReplay true; any nonzero count or a
        // shown flag gives false.
        _uiState.value = _uiState.value.copy(isReplay = count == 0 && !educationShown)
    }
