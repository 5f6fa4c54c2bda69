package com.dalsatro.app.journey.ui.android

import affirmation.ContentRepository
import affirmation.UserRepository
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.affirmation2.SuggestionCollector
import app.audio4.JourneyPlayer
import app.billing.BillingProvider
import app.billing.PaywallImpressionTracker
import app.billing2.ApiClient
import app.challenge.ChallengeEngine
import app.i18n.CatalogLoader
import app.journey.JourneyCustomisationRepository
import app.journey.data.AffirmationAccessGate
import app.journey.ui.SessionSummaryRecordingCoroutine
import app.journey.ui.SessionSummaryShareAction
import app.journey.ui.sessionUnlock
import app.journey3.SessionRecord
import app.player.ui2.formatDuration
import app.journey4.SavedJourneyManager
import app.pipeline.SessionLedger
import app.premium.PremiumManager
import app.quickplay.HomeJourneyPreferences
import app.recording.JourneyPlayerController
import app.referral.ReferralRegistrar
import app.retention.RetentionOrchestrator
import app.share.BrandedShareExporter
import app.share.DeviceIdHasher
import app.share.ReferralRequestFactory
import app.share.SessionShareContext
import app.share.ShareCardImageRenderer
import app.share.SharePromptPolicy
import app.share.SocialTrialManager
import app.stats.JourneyStatsCalculator
import app.telemetry.AnalyticsTracker
import app.telemetry.PrivacyManager
import app.telemetry.SocialShareInitiated
import app.telemetry.Telemetry
import app.ui.model.AchievementDisplay
import app.ui.model.AffirmationAction
import app.ui.model.CoverInfo
import app.ui.model.PaywallDismissed
import app.ui.model.RecordAffirmation
import app.ui.model.RecordingPromptDisplay
import app.ui.model.SessionSummaryEvent
import app.ui.model.SessionSummaryUiState
import app.ui.model.ShareWithCard
import app.ui.model.ShowPaywall
import app.ui.model.SubmitVoiceJourneyCode
import app.ui.model.SuggestionKind
import app.ui.model.UiAction
import app.ui.model.WhatsNextSuggestion
import com.dalsatro.app.data.db.journey.FavoriteJourneyDao
import com.dalsatro.app.journey.data.AffirmationRatingDao
import gamification.JourneyGamificationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * View model of the session summary shown after a journey: holds the summary's
 * [SessionSummaryUiState], turns the screen's actions into one-shot [UiAction]s for
 * [SessionSummaryFragment] (navigation, sharing, paywall) and keeps the voice defaults the user
 * confirms here in the local journey customisation. The session comes from the "session_id"
 * (and "journey_id") arguments the players navigate here with.
 */
class SessionSummaryViewModel internal constructor(
    context: Context,
    val sessionLedger: SessionLedger,
    val contentRepository: ContentRepository,
    val journeyGamificationRepository: JourneyGamificationRepository,
    val userRepository: UserRepository,
    val journeyCustomisationRepository: JourneyCustomisationRepository,
    val premiumManager: PremiumManager,
    val paywallImpressionTracker: PaywallImpressionTracker,
    analyticsTracker: AnalyticsTracker,
    privacyManager: PrivacyManager,
    val suggestionCollector: SuggestionCollector,
    val affirmationAccessGate: AffirmationAccessGate,
    val journeyStatsCalculator: JourneyStatsCalculator,
    val challengeEngine: ChallengeEngine,
    val sharePromptPolicy: SharePromptPolicy,
    brandedShareExporter: BrandedShareExporter,
    val shareCardImageRenderer: ShareCardImageRenderer,
    val socialTrialManager: SocialTrialManager,
    referralRequestFactory: ReferralRequestFactory,
    val affirmationRatingDao: AffirmationRatingDao,
    val journeyPlayerController: JourneyPlayerController,
    val journeyPlayer: JourneyPlayer,
    val favoriteJourneyDao: FavoriteJourneyDao,
    val savedJourneyManager: SavedJourneyManager,
    internal val homeJourneyPreferences: HomeJourneyPreferences,
    val deviceIdHasher: DeviceIdHasher,
    val apiClient: ApiClient,
    val billingProvider: BillingProvider,
    val referralRegistrar: ReferralRegistrar,
    telemetry: Telemetry,
    val retentionOrchestrator: RetentionOrchestrator,
    val coroutineScope: CoroutineScope,
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val appContext: Context = context.applicationContext ?: context
    val analyticsCollector: AnalyticsTracker = analyticsTracker
    val userSegmentClassifier: PrivacyManager = privacyManager
    val brandedExportRenderer: BrandedShareExporter = brandedShareExporter
    val shareMessageGenerator: ReferralRequestFactory = referralRequestFactory
    val eventPoster: Telemetry = telemetry

    /** The session this summary describes, as the player handed it over. */
    val sessionId: String = savedStateHandle.get<String>("session_id") ?: ""

    /** The journey to replay from here; the session's own id when none was given. */
    val journeyId: String = savedStateHandle.get<String>("journey_id") ?: sessionId

    val _uiState = MutableStateFlow(SessionSummaryUiState(isFreeTier = !premiumManager.isPremium()))
    val uiState: StateFlow<SessionSummaryUiState> = _uiState.asStateFlow()

    val _events = MutableSharedFlow<UiAction>(extraBufferCapacity = 8)
    val events: SharedFlow<UiAction> = _events.asSharedFlow()

    /** True once the Play review flow should be offered for this summary. */
    val _shouldRequestReview = MutableStateFlow(false)
    val shouldRequestReview: StateFlow<Boolean> = _shouldRequestReview.asStateFlow()

    /** Once the user dismissed the summary's paywall, it is not offered again from here. */
    var summaryPaywallDismissed: Boolean = false

    init {
        viewModelScope.launch { loadSummary() }
    }

    /**
     * Loads the session from the ledger with this session's gamification result, the streak, and
     * the prompts that follow from them; isLoading ends either way, with an error when the ledger
     * holds no such session.
     */
    suspend fun loadSummary() {
        try {
            val session = sessionLedger.deleteSession(sessionId)
            if (session == null) {
                _uiState.value = _uiState.value.copy(isLoading = false, error = CatalogLoader.translate("Session not found"))
                return
            }
            val update = journeyGamificationRepository.consumePendingStats()
            val stats = journeyGamificationRepository.computeStats(journeyStatsCalculator)
            val streak = journeyStatsCalculator.combineStreaks(USER_ID)
            val listenedMs = session.listenDurationMs.toLong()
            val totalMs = session.assembledDurationMs.toLong()
            val completion = if (totalMs > 0) (listenedMs * 100 / totalMs).toInt().coerceIn(0, 100) else 0
            val levelXpCurrent = stats.experiencePoints % XP_PER_LEVEL
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                error = null,
                journeyName = session.theme?.replaceFirstChar { it.titlecase() } ?: CatalogLoader.translate("Journey"),
                listenDurationMs = listenedMs,
                totalDurationMs = totalMs,
                listenDurationFormatted = formatDuration(listenedMs),
                totalDurationFormatted = formatDuration(totalMs),
                completionPercent = completion,
                cyclesCompleted = session.cyclesCompleted,
                totalCycles = session.assembledCycleCount,
                xpEarned = update.xpEarned,
                newLevel = if (update.xpEarned > 0) update.newLevel else stats.level,
                leveledUp = update.leveledUp,
                newAchievements = update.newlyUnlocked.map {
                    AchievementDisplay(it.key, it.name.lowercase().split('_').joinToString(" ") { w -> w.replaceFirstChar { c -> c.titlecase() } }, "", it.xpReward, "🏆")
                },
                currentStreak = streak.currentStreak,
                levelXpCurrent = levelXpCurrent,
                levelXpRequired = XP_PER_LEVEL,
                levelProgressFraction = levelXpCurrent / XP_PER_LEVEL.toFloat(),
                levelProgressLabel = "$levelXpCurrent / $XP_PER_LEVEL XP",
                celebrationMessage = CatalogLoader.translate(if (session.wasCompleted) "Journey complete" else "Session saved"),
                wasCompleted = session.wasCompleted,
                isFreeTier = !premiumManager.isPremium(),
                isFirstSession = journeyStatsCalculator.countSessions(USER_ID) <= 1,
                affirmationsHeardCount = session.consciousAffirmationsHeard,
                harmonyConvergenceCount = savedStateHandle.get<Int>("harmony_convergence_count") ?: 0,
            )
            computeRecordingPrompt(USER_ID)
            computePostSessionPrompt(_uiState.value.totalUserRecordingCount)
            computeWhatsNextSuggestion(completion)
        } catch (e: Exception) {
            _uiState.value = _uiState.value.copy(isLoading = false, error = e.message ?: e.toString())
        }
    }

    /** Invites the user to record the first available affirmation they have not recorded yet. */
    suspend fun computeRecordingPrompt(userId: String) {
        val items: Collection<com.velroren.sdk.android.data.db.AffirmationEntity> = contentRepository.getAvailableAffirmations(userId)
        val keys: Set<String> = contentRepository.loadEarliestRecordingBriefs(userId, items.map { it.id }).keys
        val next = items.firstOrNull { it.id !in keys }
        _uiState.value = _uiState.value.copy(
            totalUserRecordingCount = keys.size,
            recordingPrompt = next?.let { RecordingPromptDisplay(it.id, it.canonicalText) },
        )
    }

    /** With no recordings yet the card invites to record the prompted affirmation, else to share the session. */
    suspend fun computePostSessionPrompt(userRecordingCount: Int) {
        val prompt = _uiState.value.recordingPrompt ?: return
        val share = ShareWithCard("post_session", null)
        val record = RecordAffirmation(prompt.affirmationId)
        _uiState.value = _uiState.value.copy(
            postSessionPrompt = if (userRecordingCount == 0) {
                CoverInfo("🎙", CatalogLoader.translate("Hear it in your own voice"), prompt.text,
                    CatalogLoader.translate("Record"), record, CatalogLoader.translate("Share"), share)
            } else {
                CoverInfo("✨", CatalogLoader.translate("Share your session"), prompt.text,
                    CatalogLoader.translate("Share"), share, CatalogLoader.translate("Record"), record)
            }
        )
    }

    /** An unfinished journey suggests finishing it next time; a finished one, recording or exploring. */
    suspend fun computeWhatsNextSuggestion(completionPercent: Int) {
        val suggestion = when {
            completionPercent < 100 -> WhatsNextSuggestion("▶", CatalogLoader.translate("Finish this journey next time"), SuggestionKind.NEXT_SESSION)
            _uiState.value.recordingPrompt != null -> WhatsNextSuggestion("🎙", CatalogLoader.translate("Record an affirmation in your voice"), SuggestionKind.RECORD_VOICE)
            else -> WhatsNextSuggestion("🧭", CatalogLoader.translate("Explore another journey"), SuggestionKind.EXPLORE_JOURNEYS)
        }
        _uiState.value = _uiState.value.copy(whatsNextSuggestion = suggestion)
    }

    /** Applies one action of the summary screen. */
    fun onAction(action: AffirmationAction) {
        when (action) {
            is RecordAffirmation -> viewModelScope.launch {
                SessionSummaryRecordingCoroutine(this@SessionSummaryViewModel, action).invoke()
            }
            is SubmitVoiceJourneyCode -> viewModelScope.launch { sessionUnlock(this@SessionSummaryViewModel, action) }
            is ShareWithCard -> viewModelScope.launch {
                SessionSummaryShareAction(this@SessionSummaryViewModel, action).invoke()
            }
            PaywallDismissed -> summaryPaywallDismissed = true
            SessionSummaryEvent.ToggleDetails -> _uiState.value = _uiState.value.let { it.copy(detailsExpanded = !it.detailsExpanded) }
            else -> Unit
        }
    }

    /** The platform the user picked in the share chooser, reported like the share action's own paths. */
    fun onSharePlatformChosen(platform: String) {
        val messageTier = if (_uiState.value.isFreeTier) "free" else "paid"
        analyticsCollector.track(SocialShareInitiated(platform = platform, messageTier = messageTier))
    }

    /** The Trustpilot invite was shown; it is not offered again. */
    suspend fun onTrustpilotInviteShown() {
        appContext.getSharedPreferences("session_summary_prefs", Context.MODE_PRIVATE)
            .edit().putBoolean("trustpilot_invite_shown", true).apply()
    }

    /** Asks the fragment to open the paywall for [feature], unless the user dismissed it here. */
    suspend fun emitShowPaywall(feature: String, source: String) {
        if (summaryPaywallDismissed) return
        _events.emit(ShowPaywall(feature))
    }

    /** Recording is blocked when the affirmation is not accessible on the user's tier. */
    suspend fun isRecordingBlocked(affirmationId: String): Boolean =
        !premiumManager.isPremium() && !affirmationAccessGate.checkAccess(affirmationId)

    /** The text shared with a session: the journey, its length, XP and streak, and an invite link. */
    suspend fun buildShareText(state: SessionSummaryUiState): String {
        val referralCode = deviceIdHasher.getDeviceId().take(8)
        val shareContext = SessionShareContext(
            durationMinutes = (state.listenDurationMs / 60_000).toInt(),
            xpAfter = state.xpEarned,
            streakDay = state.currentStreak,
            milestone = null,
            journeyName = state.journeyName,
            deepLink = "https://share.example/install?ref=$referralCode&t=s",
            referralCode = referralCode,
        )
        return shareMessageGenerator.createRequest(shareContext).text
    }

    /** Stores whether PM plays in the subliminal layers as the local customisation's default. */
    suspend fun syncPmInSubliminalToCustomisation(pmInSubliminal: Boolean) {
        val customisation = journeyCustomisationRepository.loadOrCreateCustomisation("local")
        journeyCustomisationRepository.touchUpdatedAt(customisation.copy(pmInSubliminal = pmInSubliminal))
    }

    fun showError(message: String) {
        _uiState.value = _uiState.value.copy(error = message)
    }

    fun dismissUnlock() {
        _uiState.value = _uiState.value.copy(error = null)
    }

    private companion object {
        const val USER_ID = "local"
        const val XP_PER_LEVEL = 100
    }
}
