package app.onboarding

import android.util.Log
import app.affirmation.core.AffirmationHelpers
import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel

/**
 * Turns the in-app notification setting on if it is off and reschedules the affirmations;
 * failures are logged.
 */
internal suspend fun OnboardingWizardViewModel.syncReminderToggleInternal() {
    try {
        val settings = reminderSettingsRepository.readSettingsOnce()
        // Only an off setting is saved and rescheduled; an already enabled one leaves existing
        // schedules untouched.
        if (!settings.enabled) {
            val updated = settings.copy(enabled = true)
            reminderSettingsRepository.saveSettings(updated)
            AffirmationHelpers.rescheduleAffirmations(appContext, updated)
        }
    } catch (e: Exception) {
        Log.w("OnboardingVM", "Failed to sync in-app notification toggle: ${e.message}", e)
    }
}
