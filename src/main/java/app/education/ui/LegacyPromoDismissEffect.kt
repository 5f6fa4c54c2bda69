/*
 * Stores the LegacyHowItWorksPromoDismissed flag, which OnboardingPromoUpdater reads to keep the
 * promo hidden.
 */
package app.education.ui

import app.education.CoachFlag
import app.education.EducationProgressRepository

class LegacyPromoDismissEffect(
    private val onboardingRepository: EducationProgressRepository,
) {
    suspend fun invoke() {
        onboardingRepository.setFlag(
            flag = CoachFlag.LegacyHowItWorksPromoDismissed,
        )
    }
}
