/*
 * Recomputes whether the legacy promo is shown by reading four coach flags one after another. It
 * writes the result into the state that LegacyPromoContent's buttons clear.
 */
package app.education.ui

import androidx.compose.runtime.MutableState
import app.education.CoachFlag
import app.education.EducationProgressRepository

class OnboardingPromoUpdater(
    private val onboardingRepository: EducationProgressRepository,
    private val promoVisibleState: MutableState<Boolean>,
) {
    suspend fun update() {
        val onboardingDone = onboardingRepository.readFlag(
            flag = CoachFlag.OnboardingV2Complete,
        )
        val trustStudyDone = onboardingRepository.readFlag(
            flag = CoachFlag.PrivacyAcknowledged,
        )
        val controlDone = onboardingRepository.readFlag(
            flag = CoachFlag.ControlAcknowledged,
        )
        val dismissed = onboardingRepository.readFlag(
            flag = CoachFlag.LegacyHowItWorksPromoDismissed,
        )
        // The promo is visible only when onboarding is complete and no other flag is set. For
        // example, onboarding done with privacy acknowledged gives false.
        promoVisibleState.value = onboardingDone && !trustStudyDone && !controlDone && !dismissed
    }
}
