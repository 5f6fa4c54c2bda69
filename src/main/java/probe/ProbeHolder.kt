package probe

/** OnboardingWizardViewModel's greenfield probe: told once the onboarding has completed. */
class ProbeHolder {
    /** Wall-clock time of the completed onboarding, or 0 while it has not completed in this process. */
    @Volatile
    var onboardingCompletedAtMs: Long = 0L
        private set

    fun onboardingCompleted() {
        onboardingCompletedAtMs = System.currentTimeMillis()
    }
}
