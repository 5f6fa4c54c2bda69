/*
 * Finishes onboarding in one pass over the wizard's current UI state. It merges that state with
 * the stored "local" profile and saves it, then writes the voice, currency and music-pack
 * settings. It applies and checks the worldview content policy, then gates the completion flag on
 * content staged on disk. Last, it sets up the daily reminder and emits telemetry and navigation
 * events. Steps run in order, and an exception that escapes stops the steps after it.
 */
package app.onboarding

import android.util.Log
import app.billing.CurrencyResolver
import app.content.ContentPackChecker
import app.education.CoachFlag
import app.journey3.UserProfile
import app.journey3.Worldview
import app.retention.DailyReminderScheduler
import app.retention.NudgeCategory
import app.retention.support.AppHelpers
import app.telemetry.OnboardingCompletedEvent
import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel
import kotlinx.coroutines.flow.update
import java.util.Locale

/**
 * Completion handler: saves the profile and preferences, applies the worldview content policy,
 * marks onboarding complete once core content is verified on disk, schedules the daily reminder
 * and emits the completion events.
 *
 * Any failure outside the worldview policy and its invariant check clears the completing flag
 * and emits an error event.
 */
internal suspend fun OnboardingWizardViewModel.completeOnboardingImpl() {
    // Only the outer catch resets isCompleting to false, so on success it stays true.
    _uiState.update { it.copy(isCompleting = true) }
    try {
        val current = _uiState.value
        // When no profile is stored yet, encryptRecordings defaults to true and createdAt equals
        // updatedAt.
        val existing = userRepository.loadProfile("local")
        val name = existing?.displayName
        val gender = current.gender
        val worldview = current.worldview
        val encryptRecordings = existing?.encryptRecordings ?: true
        val updatedAt = System.currentTimeMillis()
        // createdAt keeps the stored value when a profile exists; updatedAt is always now.
        val profile = UserProfile(
            localId = "local",
            displayName = name,
            gender = gender,
            worldview = worldview,
            preferredAiBotName = "auto",
            encryptRecordings = encryptRecordings,
            updatedAt = updatedAt,
            createdAt = existing?.createdAt ?: updatedAt,
        )
        userRepository.saveProfile(profile)

        // The match ignores case, so "Female" gives "ff", and any other value, including an empty
        // one, gives "pm".
        val genderCode = if (current.gender.equals("female", ignoreCase = true)) "ff" else "pm"
        wizardPrefs.edit().putString("default_ivoice", genderCode).apply()

        val defaultCode = CurrencyResolver.defaultCurrencyFor(Locale.getDefault())
        userPreferencesRepository.savePreferredCurrency(defaultCode)

        val musicPackEnabled = current.isMusician
        contentPackToggleService.setPackEnabled("music_mastery_pack", musicPackEnabled)

        try {
            // A failure here is only logged, and completion carries on.
            userRepository.applyWorldviewContentPolicy("local", current.worldview)
        } catch (e: Exception) {
            Log.e("OnboardingVM", "B14: applyWorldviewContentPolicy failed for worldview=${current.worldview}", e)
        }

        if (current.worldview == Worldview.SECULAR) {
            // Invariant check only: IllegalStateException aborts completion, anything else is logged
            try {
                val groups = AppHelpers.worldviewGroups(current.worldview).groups
                val overrides = userRepository.getOverrideMap("local")
                // Counts overrides whose value is false, so {a=true, b=false} gives 1.
                val disabledCount = overrides.count { !it.value }
                if (groups.isNotEmpty() && disabledCount == 0) {
                    Log.e("OnboardingVM", "B14: SECULAR onboarding produced 0 disabled overrides (expected coverage for ${groups.joinToString()})")
                }
            } catch (e: IllegalStateException) {
                // The rethrown exception still reaches the outer catch, which clears isCompleting
                // and emits ShowError.
                throw e
            } catch (e: Exception) {
                Log.w("OnboardingVM", "B14 invariant check skipped: ${e.message}")
            }
        }

        // An exception from the checker counts as not ready and does not abort completion.
        val contentReady = runCatching {
            ContentPackChecker.hasEnoughStagedFiles(appContext)
        }.getOrDefault(false)
        if (contentReady) {
            // commit() writes synchronously, so the flag is stored before the events below are
            // emitted.
            prefs.edit()
                .putBoolean("onboarding_complete", true)
                .remove("onboarding_step")
                .remove("onboarding_furthest_step")
                .commit()
            kickoffMissingMusicDownload(true)
        } else {
            // This writes false explicitly, which replaces any true value stored earlier.
            prefs.edit().putBoolean("onboarding_complete", false).commit()
            Log.w(
                "OnboardingVM",
                "B7: core content NOT verified on disk at onboarding completion — "
                    + "leaving onboarding_complete=false so routing re-enters the install screen.",
            )
        }
        // The coach flag is set whether or not the content was verified.
        educationProgress.setFlag(CoachFlag.OnboardingV2Complete)

        if (current.dailyReminderEnabled) {
            retentionOrchestrator.queueNudge(NudgeCategory.DAILY_REMINDER)
            retentionStateStore.saveDailyReminderTime(current.dailyReminderTimeHHMM)
            DailyReminderScheduler.schedule(appContext, current.dailyReminderTimeHHMM)
            retentionNudgeTelemetry.onPermissionResult("onboarding", current.dailyReminderTimeHHMM)
        }

        // currentStep is zero-based, so a wizard finished at step index 4 reports 5 steps.
        analyticsCollector.track(OnboardingCompletedEvent(stepsCompleted = current.currentStep + 1))
        greenfieldProbe.onboardingCompleted()
        // LaunchFirstJourney is emitted before CompleteOnboarding, so collectors receive them in
        // that order.
        _events.emit(LaunchFirstJourney())

        _events.emit(OnboardingEvent.CompleteOnboarding)
    } catch (e: Exception) {
        _uiState.update { it.copy(isCompleting = false) }
        _events.emit(ShowError())
    }
}
