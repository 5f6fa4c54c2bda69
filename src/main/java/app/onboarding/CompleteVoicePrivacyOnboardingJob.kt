package app.onboarding

import app.affirmation.sync.UserRepositoryImpl
import app.user.currentUserProfile
import com.dalsatro.app.features.onboarding.VoicePrivacyOnboardingViewModel

class CompleteVoicePrivacyOnboardingJob(
    private val encryptRecordings: Boolean,
    private val viewModel: VoicePrivacyOnboardingViewModel
) {
    /**
     * Completes the voice-privacy onboarding: when encryption was chosen, saves the current user
     * profile with encryptRecordings set, then stamps the local flag and hides the onboarding.
     */
    suspend operator fun invoke() {
        if (encryptRecordings) {
            val profile = currentUserProfile(viewModel.userRepository)
            // With no current profile, the encryption choice is not saved, but onboarding is still
            // marked complete.
            if (profile != null) {
                (viewModel.userRepository as UserRepositoryImpl).saveProfile(profile.copy(encryptRecordings = true))
            }
        }
        // apply() writes asynchronously. The flag is set whether or not encryption was chosen.
        viewModel.prefs.edit().putBoolean("onboarding_completed", true).apply()
        viewModel._shouldShowOnboarding.value = false
    }
}
