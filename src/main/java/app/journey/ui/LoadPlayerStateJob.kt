package app.journey.ui

import app.billing.AccessTier
import app.journey3.JourneyConfig
import app.scope.ConfigFactory
import app.ui.model.OnboardingRevealTrigger
import app.ui.model.PlaybackStatus
import com.dalsatro.app.journey.service.DalsatroPlaybackService
import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel
import kotlin.coroutines.cancellation.CancellationException

/** Loads the user profile and the scoped journey configuration, then starts playback of the whole journey. */
class LoadPlayerStateJob(
    private val model: DynamicPlayerViewModel,
    private val journey: JourneyConfig
) {
    suspend fun run() {
        try {
            // Without a profile there is nothing to play, so the job returns without touching UI
            // state.
            val profile = model.userRepository.loadProfile("local") ?: return
            model.currentProfile = profile
            val autoReveal = model.appContext
                .getSharedPreferences("dalsatro_prefs", 0)
                .getBoolean("onboarding_auto_reveal_experienced", false)
            // A failed count lookup falls back to zero
            val revealCount = try {
                model.journeyCustomisationRepository.getOnboardingRevealCount()
            } catch (_: Exception) {
                0
            }
            // The trigger carries the next reveal number. For example, 2 earlier reveals give 3,
            // and a failed lookup gives 1.
            model.onboardingRevealTrigger = OnboardingRevealTrigger(revealCount + 1, autoReveal)

            val scopedJourney = model.collectionJourneyScoper.applyScope(journey)
            val entitledJourney = model.applyTierAccess(scopedJourney.config)

            // Apply block/favorite filtering from affirmation ratings
            var filteredJourney = try {
                val adb = model.affirmationRatingDao
                val blockedIds = adb.getBlockedIds().toSet()
                val favoriteIds = adb.getFavoriteIds().toSet()
                // Also block disabled fragment-level affirmations
                val disabledFragIds = model.overrideDisabledFragmentAffirmationIds(profile.userId)
                val allBlocked = blockedIds + disabledFragIds
                // Copy only when something needs filtering. Fragment-disabled ids count as blocked
                // alongside rated ones.
                if (allBlocked.isEmpty() && favoriteIds.isEmpty()) entitledJourney else entitledJourney.copy(
                    blockedAffirmationIds = allBlocked,
                    favoritedAffirmationIds = favoriteIds
                )
            } catch (_: Exception) {
                // If any rating lookup fails, the entitled journey plays unfiltered rather than
                // failing playback.
                entitledJourney
            }

            // Order matters: scope, then tier access, then rating filters, then the memory limit.
            // The stored config is exactly what gets played.
            val config = ConfigFactory.limitToMemory(filteredJourney, if (model.premiumManager.isPremium()) AccessTier.PREMIUM else AccessTier.FREE)

            model.currentConfig = config
            model.resolveDrmMusicIfNeeded(config)

            DalsatroPlaybackService.startPlaybackSafely(model.appContext)
            // The view model plays the journey once it is READY (autoPlayOnReady).
            model.streamingPlayer.assembleJourney2(config, profile)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception above ends here as ERROR. A message-less exception shows
            // "Failed to start journey", as DynamicPlayerStartCoroutine does.
            model._uiState.value = model._uiState.value.copy(
                playbackState = PlaybackStatus.ERROR,
                errorMessage = e.message ?: "Failed to start journey"
            )
        }
    }
}
