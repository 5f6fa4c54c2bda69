/*
 * Builds a playable journey for the current user profile by taking the view model through a fixed
 * chain of steps: a check on how many affirmations are enabled, collection scoping, tier gating, a
 * merge of blocked and favorited ids, a time-fit limit, and engine assembly. Each step passes its
 * config to the next and stores it in the view model's currentConfig. The ledger starts, and the
 * UI turns INITIALIZED, only when the state is still ASSEMBLING and the coordinator reports READY
 * after assembly.
 */
package app.journey.ui

import android.util.Log
import app.debug.PlayerDefaults
import app.recording.PlaybackState
import com.dalsatro.app.journey.service.DalsatroPlaybackService
import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel
import kotlin.coroutines.cancellation.CancellationException

/**
 * Assembles a journey: pre-flight pool check, collection scoping,
 * tier gating, blocked/favorited merge, config limits, engine assembly, and
 * ledger start.
 */
private class AssembleJourneyCoroutine(
    private val viewModel: DynamicPlayerViewModel,
    private val baseConfig: JourneyConfig,
) {
    suspend operator fun invoke() {
        val context = viewModel.appContext
        val ratingDao = viewModel.affirmationRatingDao

        try {
            // Without a profile, nothing else runs and the UI state is left as it was.
            val profile = currentUserProfile(viewModel.userRepository) ?: return
            viewModel.currentProfile = profile

            // Pre-flight pool size check: warn if fewer than 20 affirmations enabled.
            try {
                val categories =
                    (viewModel.contentRepository as ContentRepositoryImpl).getCategoryProgress(profile.userId)
                // Counts enabled affirmations across all categories; for example, categories with
                // 5 and 10 enabled give 15, which is below 20, so the warning is set and a PoolLow
                // event carries 15.
                val enabledCount = categories.sumBy { it.enabledCount }
                if (enabledCount == 0) {
                    viewModel._uiState.value =
                        viewModel._uiState.value.copy(
                            playbackState = PlaybackStatus.ERROR,
                            errorMessage = "No affirmations are enabled. Open My Content to enable affirmations for your journey.",
                            noEnabledAffirmations = true,
                        )
                    // Block assembly: nothing to play.
                    return
                }
                if (enabledCount < 20) {
                    viewModel._uiState.value =
                        viewModel._uiState.value.copy(
                            performanceWarning =
                                "Only $enabledCount affirmation${if (enabledCount == 1) "" else "s"} " +
                                    "enabled — enable more for a richer experience.",
                        )
                    viewModel._events.emit(PlaybackEvent.PoolLow("Only $enabledCount affirmation${if (enabledCount == 1) "" else "s"} enabled — journeys may feel repetitive.", enabledCount))
                }
            } catch (e: Exception) {
                // A failed check, including a repository that is not ContentRepositoryImpl, is
                // only logged, and assembly continues without a warning.
                Log.w("DynamicPlayerVM", "Pre-flight pool check failed, proceeding with assembly", e)
            }
            // Collection scoping, then tier access.
            val scoped = viewModel.collectionJourneyScoper.applyScope(baseConfig)
            val gated = viewModel.applyTierAccess(scoped.config)
            viewModel.currentConfig = gated

            // Merge blocked ids with the ids from disabled fragment overrides.
            // A failure here keeps the gated config.
            var config = gated
            try {
                val blocked = ratingDao.getBlockedIds().toSet()
                val favoriteIds = ratingDao.getFavoriteIds().toSet()
                // Set union, so an id that is both rated as blocked and in a disabled fragment
                // override appears only once.
                val blockedIds = blocked + viewModel.overrideDisabledFragmentAffirmationIds(profile.userId)

                // When both sets are empty, the gated config is kept unchanged.
                if (blockedIds.isNotEmpty() || favoriteIds.isNotEmpty()) {
                    config =
                        config.copy(
                            blockedAffirmationIds = blockedIds,
                            favoritedAffirmationIds = favoriteIds,
                        )
                    viewModel.currentConfig = config
                }
            } catch (e: Exception) {
                // Rating filters are optional; assembly goes on without them.
            }

            // The limit is applied to the merged config, using the tier read at this moment.
            val limited = ConfigFactory.timeFitLimit(config, viewModel.premiumManager.currentTier())
            viewModel.currentConfig = limited

            viewModel.resolveDrmMusicIfNeeded(limited)

            viewModel.streamingPlayer.playerDefault =
                PlayerDefaults.current
                    .get()

            // Start the playback service before the player gets the assembled config.
            DalsatroPlaybackService.startPlaybackSafely(context)

            (viewModel.player as AudioPlayer).engine.assemble(limited, profile)

            // Start the ledger only after assembly, and only once the player is ready.
            if (viewModel._uiState.value.playbackState != PlaybackStatus.ASSEMBLING ||
                (viewModel.player as AudioPlayer)
                    .coordinator()
                    .status.value != PlaybackState.READY
            ) {
                // Leaving here keeps the current UI state and does not start the ledger.
                return
            }
            // The ledger gets the unscoped baseConfig rather than the limited one.
            viewModel.ensureLedgerStarted(baseConfig, profile.userId)

            viewModel._uiState.value =
                viewModel._uiState.value.copy(
                    playbackState = PlaybackStatus.INITIALIZED,
                    showReadyHint = true,
                    readyHint = ReadyHint.Default,
                )
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of becoming an error
            // state.
            throw e
        } catch (e: Exception) {
            // Any other failure shows ERROR with the exception message, or UNTESTED_MESSAGE when
            // the exception has none.
            viewModel._uiState.value =
                viewModel._uiState.value.copy(
                    playbackState = PlaybackStatus.ERROR,
                    errorMessage = e.message ?: UNTESTED_MESSAGE,
                )
        }
    }
}
