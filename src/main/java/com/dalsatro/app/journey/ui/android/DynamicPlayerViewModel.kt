package com.dalsatro.app.journey.ui.android

import affirmation.ContentRepository
import affirmation.UserRepository
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.audio4.JourneyPlayer
import app.backgroundmusic.BackgroundMusicRepository
import app.backgroundmusic.MwDrmResolver
import app.config.AppConfigStore
import app.content.BundlePreferences
import app.content.BundleRepository
import app.education.CoachCueState
import app.education.EducationProgressRepository
import app.journey.JourneyCustomisationRepository
import app.journey.ui.DynamicPlayerEventEmitter
import app.journey.ui.GenericEventEmitter
import app.journey.ui.ListeningAllowanceRefresher
import app.journey.ui.LoadPlayerStateJob
import app.journey.ui.PauseIdleTimeout
import app.journey.ui.PlaybackStateHandler
import app.journey.ui.endSession
import app.journey3.DeviceTier
import app.journey3.FeatureToggle
import app.journey3.JourneyConfig
import app.journey3.JourneyDimensions
import app.journey3.JourneyPhase
import app.journey3.PlaybackControl
import app.journey3.SessionRecord
import app.journey3.UserProfile
import app.pipeline.EngineCatalog
import app.pipeline.SessionLedger
import app.pipeline.ToggleResolver
import app.premium.PremiumManager
import app.recording.JourneyPlayerController
import app.recording.PlaybackPosition
import app.retention.CooldownStatus
import app.retention.CycleEndOutcome
import app.retention.ExitEvaluator
import app.retention.ListeningAllowanceUiModel
import app.retention.RetentionOrchestrator
import app.retention.StatusFeature
import app.scope.ScopeApplier
import app.telemetry.AnalyticsTracker
import app.telemetry.PlaybackFailureReporter
import app.ui.model.CoachNotice
import app.ui.model.DynamicPlayerEvent
import app.ui.model.DynamicPlayerUiState
import app.ui.model.HomeAction
import app.ui.model.OnboardingRevealTrigger
import app.ui.model.PlaybackStatus
import app.ui.model.PlayerAction
import app.ui.model.SetConsciousVolume
import app.ui.model.SetJourneyDimensions
import app.ui.model.ToggleFeature
import coroutine.CoverageLedger
import com.dalsatro.app.journey.data.AffirmationRatingDao
import com.dalsatro.app.journey.service.DalsatroPlaybackService
import gamification.JourneyGamificationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * View model of the dynamic journey player: takes the [JourneyConfig] that the wizard (or a
 * replay) hands over, builds the session from it (scope, tier access, blocked and favourite
 * affirmations, DRM music; [LoadPlayerStateJob]), maps the player's state into
 * [DynamicPlayerUiState] ([PlaybackStateHandler]), keeps the session ledger, and ends the
 * session into the summary ([endSession]). Free-tier sessions stop at [FREE_PREVIEW_LIMIT_MS].
 */
class DynamicPlayerViewModel(
    context: Context,
    journeyPlayerController: JourneyPlayerController,
    journeyPlayer: JourneyPlayer,
    val sessionLedger: SessionLedger,
    val premiumManager: PremiumManager,
    val journeyGamificationRepository: JourneyGamificationRepository,
    analyticsTracker: AnalyticsTracker,
    val engineCatalog: EngineCatalog,
    val playbackControl: PlaybackControl,
    val userRepository: UserRepository,
    val contentRepository: ContentRepository,
    val deviceTier: DeviceTier,
    val toggleResolver: ToggleResolver,
    val bundleRepository: BundleRepository,
    val bundlePreferences: BundlePreferences,
    scopeApplier: ScopeApplier,
    appConfigStore: AppConfigStore,
    val savedStateHandle: SavedStateHandle,
    coroutineScope: CoroutineScope,
    val retentionOrchestrator: RetentionOrchestrator,
    val mwDrmResolver: MwDrmResolver,
    val backgroundMusicRepository: BackgroundMusicRepository,
    val affirmationRatingDao: AffirmationRatingDao,
    val journeyCustomisationRepository: JourneyCustomisationRepository,
    educationProgressRepository: EducationProgressRepository,
    val coachCueState: CoachCueState,
    val coverageLedger: CoverageLedger,
    val playbackFailureReporter: PlaybackFailureReporter,
    val exitEvaluator: ExitEvaluator,
) : ViewModel() {

    val appContext: Context = context.applicationContext ?: context

    /** Plays the assembled journey (play, pause, seek, stop). */
    val player: JourneyPlayerController = journeyPlayerController

    /** The streaming engine underneath: state, position, ambient bed, mix. */
    val streamingPlayer: JourneyPlayer = journeyPlayer

    val analyticsCollector: AnalyticsTracker = analyticsTracker
    val appConfigDataStore: AppConfigStore = appConfigStore
    val collectionJourneyScoper: ScopeApplier = scopeApplier
    val educationProgressDataStore: EducationProgressRepository = educationProgressRepository
    val impressionLedger: CoverageLedger = coverageLedger

    /** Outlives the view model: ledger writes after the screen has gone. */
    val applicationScope: CoroutineScope = coroutineScope

    val _uiState = MutableStateFlow(initialUiState(premiumManager.isPremium(), deviceTier))
    val uiState: StateFlow<DynamicPlayerUiState> = _uiState.asStateFlow()

    val _events = MutableSharedFlow<CoachNotice>(extraBufferCapacity = 8)
    val events: SharedFlow<CoachNotice> = _events.asSharedFlow()

    /** The config the session is built from, once set (after scope, tier access and filters). */
    var currentConfig: JourneyConfig? = null
    var currentProfile: UserProfile? = null

    /** The ledger id of this session; kept in the saved state so a recreated screen continues it. */
    var sessionId: String? = savedStateHandle.get<String>("dj_session_id")

    var autoPlayOnReady: Boolean = false
    var playbackEverStarted: Boolean = false
    var sessionStartedByThisVm: Boolean = false
    var previewConsumed: Boolean = false
    var freeSessionEconomicsFinalized: Boolean = false
    var idleStopRequested: Boolean = false
    var volumeRestoreShown: Boolean = false
    var particleDisableSuggestionEmitted: Boolean = false
    var userDismissedPipelineHealthBanner: Boolean = false
    var lastPipelineHealthBannerText: String? = null
    var pipelineHealthBannerHideAfterWallMs: Long = 0L
    var lastStaggeredPipelineAnalyticsWallMs: Long = 0L
    var onboardingRevealTrigger: OnboardingRevealTrigger? = null

    /** Set once the preview-share offer of this session was answered either way. */
    var previewShareOfferAnswered: Boolean = false

    var pauseIdleTimeoutJob: Job? = null
    var pendingCountdownJob: Job? = null
    var finalizeSessionEconomicsJob: Job? = null

    val playbackFailureEmitted = AtomicBoolean(false)
    val finishingSummaryNavigationEmitted = AtomicBoolean(false)
    val summaryNavigationNonce = AtomicLong(0L)

    /** Affirmation ids the user favourited during this session. */
    val sessionFavourites: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    init {
        // Each player state goes through the handler: status mapping, ledger start, session end.
        viewModelScope.launch {
            streamingPlayer.playbackState.collect { PlaybackStateHandler(this@DynamicPlayerViewModel).handle(it) }
        }
        // Each position the player reports: the time fields and the free preview's limit.
        viewModelScope.launch { player.playbackPosition.collect { onPlaybackPosition(it) } }
    }

    /**
     * A position of this session's journey (PlaybackProgressCollector's work): writes the time fields; a free-tier
     * session that reaches [FREE_PREVIEW_LIMIT_MS] is paused and shows the preview cutoff with the allowance it left.
     */
    fun onPlaybackPosition(position: PlaybackPosition) {
        // Before this session played, the shared player reports no position of it.
        if (!playbackEverStarted) return
        val remainingMs = maxOf(position.totalMs - position.positionMs, 0L)
        _uiState.value = _uiState.value.copy(
            positionMs = position.positionMs, totalMs = position.totalMs, progressFraction = position.progressFraction,
            positionLabel = formatTime(position.positionMs), durationLabel = formatTime(position.totalMs),
            timeRemainingLabel = formatTime(remainingMs),
        )
        if (_uiState.value.isFreeTierPreview && position.positionMs >= FREE_PREVIEW_LIMIT_MS) {
            // Set before pausing, so the pause keeps the cutoff (PlaybackStateHandler) and the exit counts the preview.
            previewConsumed = true
            streamingPlayer.pause()
            _uiState.value = _uiState.value.copy(playbackState = PlaybackStatus.PREVIEW_CUTOFF)
            viewModelScope.launch { ListeningAllowanceRefresher(this@DynamicPlayerViewModel)() }
        }
    }

    /** What the preview-cutoff screen sends: upgrade opens the paywall, record opens the recorder, "Not now" ends the session. */
    fun onPlayerEvent(event: DynamicPlayerEvent) {
        when (event) {
            DynamicPlayerEvent.Upgrade -> viewModelScope.launch(block = GenericEventEmitter(this))
            DynamicPlayerEvent.RecordVoice -> viewModelScope.launch { DynamicPlayerEventEmitter(this@DynamicPlayerViewModel)() }
            DynamicPlayerEvent.DismissPreviewCutoff -> stop()
            DynamicPlayerEvent.StartJourney -> player.play()
        }
    }

    /** True when a recreated screen finds this view model already holding its config. */
    fun hasRestoredConfig(): Boolean = currentConfig != null

    fun setConfig(config: JourneyConfig) {
        currentConfig = config
        _uiState.value = _uiState.value.copy(
            totalMs = config.durationMs.toLong(),
            durationLabel = formatTime(config.durationMs.toLong()),
            presetName = config.theme ?: "",
            journeyName = config.theme?.replaceFirstChar { c -> c.titlecase() } ?: "Journey",
            journeyEmoji = config.theme?.let { StaticJourneyPlayerViewModel.mapThemeToEmoji(it) } ?: "🌊",
        )
    }

    fun setReplayMode(isReplay: Boolean, badgeText: String?) {
        _uiState.value = _uiState.value.copy(isReplay = isReplay, replayBadgeText = badgeText)
    }

    /** Builds the session from [config] and plays it as soon as it is ready. */
    fun initializeJourney(config: JourneyConfig) {
        autoPlayOnReady = true
        _uiState.value = _uiState.value.copy(playbackState = PlaybackStatus.ASSEMBLING, errorMessage = null)
        viewModelScope.launch { LoadPlayerStateJob(this@DynamicPlayerViewModel, config).run() }
    }

    fun onAction(action: HomeAction) {
        when (action) {
            PlayerAction.Stop, PlayerAction.Exit, PlayerAction.Close -> stop()
            PlayerAction.Continue -> player.play()
            PlayerAction.Retry -> currentConfig?.let { initializeJourney(it) }
            is SetConsciousVolume -> _uiState.value = _uiState.value.copy(consciousVolume = action.volume)
            is SetJourneyDimensions -> _uiState.value = _uiState.value.copy(journeyDimensions = action.dimensions)
            is ToggleFeature -> applyFeatureToggle(action.toggle, action.enabled)
            else -> Unit
        }
    }

    /** Applies a feature toggle to the session's config through the resolver, which settles conflicts. */
    private fun applyFeatureToggle(toggle: FeatureToggle, enabled: Boolean) {
        val config = currentConfig ?: return
        val result = toggleResolver.applyToggle(config, toggle, enabled)
        currentConfig = result.resolvedConfig
        val toggles = _uiState.value.enabledFeatureToggles
        _uiState.value = _uiState.value.copy(
            enabledFeatureToggles = if (enabled) toggles + toggle else toggles - toggle,
            activeLayerCount = toggleResolver.countActiveLayers(result.resolvedConfig),
        )
    }

    private fun stop() {
        pauseIdleTimeoutJob?.cancel()
        pauseIdleTimeoutJob = null
        if (!playbackEverStarted) {
            DalsatroPlaybackService.stopPlaybackService(appContext)
        }
        player.stopAudio()
    }

    /** The user took the preview-share offer; the fragment opens Share My Voice with the clip. */
    fun onPreviewShareOfferAccepted() {
        previewShareOfferAnswered = true
    }

    /** The user declined or dismissed the preview-share offer. */
    fun onPreviewShareOfferDeclined() {
        previewShareOfferAnswered = true
    }

    /** The free tier plays a preview of [FREE_PREVIEW_LIMIT_MS]; the limit itself is enforced while playing. */
    fun applyTierAccess(config: JourneyConfig): JourneyConfig {
        val premium = premiumManager.isPremium()
        _uiState.value = _uiState.value.copy(
            isFreeTierPreview = !premium,
            previewLimitMs = if (premium) 0L else FREE_PREVIEW_LIMIT_MS,
        )
        return config
    }

    /** Opens the ledger session once, when playback is imminent. */
    suspend fun ensureLedgerStarted(config: JourneyConfig, userId: String) {
        if (sessionId != null && sessionStartedByThisVm) return
        startLedgerSession(config, userId)
    }

    suspend fun startLedgerSession(config: JourneyConfig, userId: String) {
        val id = sessionId ?: UUID.randomUUID().toString()
        sessionLedger.startSession(sessionId = id, userId = userId, config = config)
        sessionId = id
        savedStateHandle["dj_session_id"] = id
        liveDjSessionId = id
        sessionStartedByThisVm = true
    }

    /** Plays the selected music track through the DRM resolver; without a licence there is no music. */
    suspend fun resolveDrmMusicIfNeeded(config: JourneyConfig) {
        val trackId = config.backgroundMusicTrackId ?: return
        if (!config.backgroundMusicEnabled || config.backgroundMusicFilePath != null) return
        val track = backgroundMusicRepository.getAllTracksWithStatus().firstOrNull { it.track.trackId == trackId && it.isAccessible }?.track ?: return
        val path = mwDrmResolver.resolvePlayablePath(track, appContext)
        currentConfig = config.copy(backgroundMusicEnabled = path != null, backgroundMusicFilePath = path)
    }

    /** Affirmations the user switched off one by one (overrides stored disabled); a session plays them as blocked. */
    suspend fun overrideDisabledFragmentAffirmationIds(userId: String): Set<String> =
        userRepository.getOverrideMap(userId).filterValues { !it }.keys

    /** How a free session ended (SessionFinalizer's order: preview limit, completion, a started cycle, else nothing assembled). */
    fun classifyCurrentFreeExit(completedNaturally: Boolean): CycleEndOutcome = when {
        previewConsumed -> CycleEndOutcome.PREVIEW_CONSUMED
        completedNaturally -> CycleEndOutcome.NATURAL_COMPLETE
        _uiState.value.currentCycleIndex > 0 -> CycleEndOutcome.GRACEFUL_ABORT
        else -> CycleEndOutcome.ASSEMBLY_ABORT
    }

    suspend fun finalizeFreeSessionEconomics(outcome: CycleEndOutcome, sessionId: String) {
        if (freeSessionEconomicsFinalized) return
        freeSessionEconomicsFinalized = true
        exitEvaluator.evaluateExit(outcome, sessionId, sessionId)
    }

    /**
     * After a free preview was consumed, the player shows the allowance the cutoff left
     * (RefreshSnapshotLoop's card): none while listening is unlimited or eligible.
     */
    suspend fun refreshListeningAllowanceForCutoff() {
        val snapshot = retentionOrchestrator.pruneStaleState()
        val allowance = if (snapshot.phase == CooldownStatus.UNLIMITED || snapshot.phase == CooldownStatus.ELIGIBLE) {
            null
        } else {
            ListeningAllowanceUiModel(
                phase = snapshot.phase,
                allowanceHeadline = snapshot.allowanceHeadline,
                renewalLine = snapshot.renewalLine,
                retryLine = snapshot.retryLine,
                personaChip = snapshot.personaChip,
                showRecordCta = snapshot.allowedExitActions.contains(StatusFeature.RECORD),
            )
        }
        _uiState.value = _uiState.value.copy(listeningAllowance = allowance)
    }

    /** Saves the closed session's record as the ledger's final entry ([SessionLedger.stopSession] returns it). */
    suspend fun finalizeLedgerSession(headline: SessionRecord) {
        sessionLedger.exposureStore.saveSession(headline)
    }

    /** A session that never assembled goes home; every other end shows its summary. */
    fun shouldNavigateToSummaryAfterEnd(outcome: CycleEndOutcome?): Boolean = outcome != CycleEndOutcome.ASSEMBLY_ABORT

    suspend fun emitPostSessionNavigation(event: CoachNotice) {
        _events.emit(event)
    }

    /** The session ended: ledger, economics and navigation ([endSession]). */
    fun handleSessionEnd() {
        val id = sessionId ?: return
        viewModelScope.launch { endSession(id) }
    }

    /** After five paused minutes the session stops ([PauseIdleTimeout]). */
    fun startPauseIdleTimeout() {
        pauseIdleTimeoutJob?.cancel()
        pauseIdleTimeoutJob = viewModelScope.launch { PauseIdleTimeout(this@DynamicPlayerViewModel).run() }
    }

    /** Ends the ambient bed that plays while the journey assembles. */
    fun stopAssemblyAmbient() {
        val ambient = streamingPlayer.ambientPlayer ?: return
        ambient.job?.cancel()
        ambient.job = null
        streamingPlayer.ambientPlayer = null
    }

    fun applySoundscapeVolumeToPlayer(volume: Float) {
        streamingPlayer.setMusicVolume(volume)
    }

    fun featureToggleFriendlyName(toggle: FeatureToggle): String =
        toggle.name.lowercase().split('_').joinToString(" ") { it.replaceFirstChar(Char::uppercase) }

    /** Subtitle rank of a subliminal layer (SortingComparator type 19): lead first, substrate last, others after. */
    fun layerTypePriority(layerType: app.journey3.LayerType): Int = when (layerType) {
        app.journey3.LayerType.SUBLIMINAL_LEAD -> 5
        app.journey3.LayerType.SUBLIMINAL_GUIDE -> 4
        app.journey3.LayerType.SUBLIMINAL_FOLLOW -> 3
        app.journey3.LayerType.SUBLIMINAL_MIST -> 2
        app.journey3.LayerType.SUBLIMINAL_SUBSTRATE -> 1
        else -> 0
    }

    /** Minutes and seconds: 125 000 ms is "2:05". */
    fun formatTime(ms: Long): String {
        val totalSeconds = (ms / 1000).toInt()
        return String.format("%d:%02d", totalSeconds / 60, totalSeconds % 60)
    }

    override fun onCleared() {
        super.onCleared()
        pauseIdleTimeoutJob?.cancel()
        pendingCountdownJob?.cancel()
    }

    companion object {
        /** How much of a journey the free tier hears before the preview cutoff. */
        const val FREE_PREVIEW_LIMIT_MS: Long = 5 * 60_000L

        /** The ledger id of the journey playing now, while the playback service runs it. */
        @JvmStatic
        var liveDjSessionId: String? = null

        fun initialUiState(premium: Boolean, deviceTier: DeviceTier): DynamicPlayerUiState = DynamicPlayerUiState(
            journeyName = "", journeyEmoji = "", presetName = "", themeColorHex = "",
            playbackState = PlaybackStatus.IDLE, wasEverStarted = false,
            positionMs = 0L, totalMs = 0L, progressFraction = 0f,
            positionLabel = "0:00", durationLabel = "0:00", timeRemainingLabel = "0:00",
            journeyPhase = JourneyPhase.OPENING, phaseLabel = "", phaseProgress = 0f,
            currentCycleIndex = 0, totalCycles = 0, currentAffirmationText = "",
            callSubtitleLine = null, responseSubtitleLine = null, subliminalSubtitleLines = emptyList(),
            showSubliminalSubtitles = false, is3dSpatialActive = false, immersiveVisualsEnabled = true,
            visualEffectsEnabled = true, isLowTierDevice = deviceTier == DeviceTier.LOW,
            currentAffirmationId = "", isCurrentFavourited = false, favouritedCount = 0,
            favouriteEducationText = null, crrfRoleLabel = "", crrfRoleColorHex = "",
            spatialPositions = emptyList(), voicePositionDots = emptyList(), echoRipples = emptyList(),
            activeSubliminalTierCount = 0, dancingNineMode = null, layerBadges = emptyList(),
            waveformAmplitudes = emptyList(), murmurationAmplitude = 0f, activeFeatures = emptyList(),
            upcomingEvents = emptyList(), masterVolume = 1.0f, consciousVolume = 0.55f,
            subliminalVolume = 0.7f, musicVolume = 1.0f, revealModeActive = false,
            activeLayerCount = 0, maxLayers = 0, performanceWarning = null,
            isFreeTierPreview = !premium, previewLimitMs = if (premium) 0L else FREE_PREVIEW_LIMIT_MS,
            listeningAllowance = null, isReplay = false, replayBadgeText = null, subscriptionTier = null,
            isPreloadPlaying = false, assemblyProgress = null, radarUnlocked = false,
            assemblyNuggetsReady = 0, assemblyNuggetsTotal = 0, assemblyCacheHits = 0, assemblyComplete = false,
            assemblyStatusText = "", assemblyEtaText = "", pipelineHealthBannerText = null,
            showParticleDisableSuggestion = false, bufferHealthPercent = 100f, showBufferingOverlay = false,
            pipelineDebugLine = null, assemblyPathFallbackMessage = null, errorMessage = null,
            contentPoolWarningMessage = null, isEmptyPool = false, configSummaryItems = emptyList(),
            isDebugBuild = false, cacheClearedMessage = null, isRestarting = false,
            showQuickRestartDialog = false, fastToggleMode = false, isTweakOverlayVisible = false,
            tweakSubliminalIntensity = 1f, tweakSpatialImmersion = 1f, tweakEchoDepth = 0,
            feedbackSubmitted = null, isControlPanelVisible = false, pendingFeatureChange = null,
            estimatedChangeEtaSeconds = null, pendingEffectiveEtaMs = null, toggleAppliedMessage = null,
            enabledFeatureToggles = emptySet(), journeyDimensions = JourneyDimensions.DEEP_HEALING,
            showAdvancedFeatureToggles = false, activeConflictExplanation = null, conflictRequestedToggle = null,
            deviceTier = deviceTier, isFirstSession = false, firstSessionEducationShownCards = emptySet(),
            dynamicMessage = null, statusMessage = null, continuityThreadHint = null,
        )
    }
}
