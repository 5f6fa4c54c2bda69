/*
 * Holds the journey creation wizard's state in one StateFlow, applies the screen's actions to it,
 * and sends one-off events on a buffered SharedFlow. The first state is built at once from the
 * stored wizard preferences and the premium check. The init block then starts the data, music and
 * instant-play loads in viewModelScope and applies any launch values left in the companion. The
 * app.ui.wizard helpers are handed the view model itself, so its public fields and flows are the
 * state they share. Theme toggles wait on a deferred set of playable chips, and Create is guarded
 * by an isCreating flag that is cleared however creation ends.
 */
package com.dalsatro.app.dalsatro.ui.wizard

import affirmation.ContentRepository
import affirmation.UserAffirmationRepository
import affirmation.UserRepository
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.availability.ContentAvailabilityProvider
import app.backgroundmusic.BackgroundMusicRepository
import app.billing.ServerFeatureFlags
import app.billing.SubscriptionTier
import app.content.BundlePreferences
import app.content.BundleRepository
import app.exposure2.StatsDataSource
import app.insights.SuggestionGenerator
import app.journey.JourneyCustomisationRepository
import app.journey3.JourneyConfig
import app.journey3.JourneyConfigSnapshot
import app.journey3.SupportVoices
import app.journey3.ThemeWeight
import app.journey3.VoicePersonaToggles
import app.journey3.VoiceRatioConfig
import app.pipeline.ArchetypePreset
import app.pipeline.PlanAssembler
import app.premium.PremiumManager
import app.telemetry.AnalyticsTracker
import app.ui.wizard.CreateJourney
import app.ui.wizard.DismissWeightCycleTooltip
import app.ui.wizard.EmitArchetypeEvent
import app.ui.wizard.EmitDurationEvent
import app.ui.wizard.EmitRecordFirstMessage
import app.ui.wizard.JourneyCreationWizardAction
import app.ui.wizard.JourneyCreationWizardState
import app.ui.wizard.OpenAffirmationsCollection
import app.ui.wizard.PendingWizardLaunch
import app.ui.wizard.PlayableChipsLoader
import app.ui.wizard.PreviewLockedMusicTrack
import app.ui.wizard.ProfileRefresher
import app.ui.wizard.SelectMusicTrack
import app.ui.wizard.SetDuration
import app.ui.wizard.SetMode
import app.ui.wizard.SetSkipIntro
import app.ui.wizard.SetSoloModeEnabled
import app.ui.wizard.SetSupportVoices
import app.ui.wizard.SetThemeWeight
import app.ui.wizard.SetUseShortOutroEvent
import app.ui.wizard.SetVisualEffectsEvent
import app.ui.wizard.SetVoicePitchModulationEvent
import app.ui.wizard.ToggleThemeAction
import app.ui.wizard.ToggleThemeAfterGate
import app.ui.wizard.WizardAction
import app.ui.wizard.WizardEvent
import app.ui.wizard.createJourneyCoroutine
import app.ui.wizard.emitThemeLimitMessage
import app.ui.wizard.loadMusicTracks
import app.ui.wizard.musicPreviewEventCoroutine
import app.ui.wizard.observeInstantPlayBeds
import app.ui.wizard.sendMessageCoroutine
import app.ui.wizard.soloModeHintCoroutine
import com.dalsatro.app.data.db.journey.FavoriteJourneyDao
import gamification.AchievementStateMapper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Collections

/**
 * View model of the journey creation wizard: loads the themes, durations, music and voice
 * settings the wizard starts with, applies the screen's [WizardAction]s to
 * [JourneyCreationWizardState], gates the premium options behind the paywall and, on Create,
 * builds the [JourneyConfig] that the dynamic player starts with.
 */
class JourneyCreationWizardViewModel(
    context: Context,
    val contentRepository: ContentRepository,
    val userRepository: UserRepository,
    statsDataSource: StatsDataSource,
    suggestionGenerator: SuggestionGenerator,
    val serverFeatureFlags: ServerFeatureFlags,
    achievementStateMapper: AchievementStateMapper,
    val premiumManager: PremiumManager,
    journeyCustomisationRepository: JourneyCustomisationRepository,
    val bundlePreferences: BundlePreferences,
    val bundleRepository: BundleRepository,
    val contentAvailabilityProvider: ContentAvailabilityProvider,
    backgroundMusicRepository: BackgroundMusicRepository,
    val analyticsTracker: AnalyticsTracker,
    val userAffirmationRepository: UserAffirmationRepository,
    val favoriteJourneyDao: FavoriteJourneyDao,
) : ViewModel() {

    /**
     * Falls back to the given context when it has no application context; the wizard preferences
     * are opened on this one.
     */
    val appContext: Context = context.applicationContext ?: context
    /**
     * This and the next four lines expose constructor parameters as public properties under other
     * names.
     */
    val ledgerStore: StatsDataSource = statsDataSource
    val wizardIntelligence: SuggestionGenerator = suggestionGenerator
    val achievementGate: AchievementStateMapper = achievementStateMapper
    val customisationRepository: JourneyCustomisationRepository = journeyCustomisationRepository
    val audioTrackRepository: BackgroundMusicRepository = backgroundMusicRepository

    /** The wizard's stored defaults (duration, preset, voices, last theme, skip intro). */
    val journeyPrefs: SharedPreferences =
        appContext.getSharedPreferences("journey_wizard_prefs", Context.MODE_PRIVATE)

    /**
     * Built by initialState, which reads journeyPrefs. Kotlin initializes properties in
     * declaration order, so this field must stay below journeyPrefs, or journeyPrefs would still
     * be null when it is read.
     */
    val _uiState = MutableStateFlow(initialState())
    val uiState: StateFlow<JourneyCreationWizardState> = _uiState.asStateFlow()

    /**
     * With no replay, an event emitted while nothing collects is dropped. The eight extra slots
     * only let emit return at once while a slow collector is up to eight events behind.
     */
    val _events = MutableSharedFlow<WizardEvent>(extraBufferCapacity = 8)
    val events: SharedFlow<WizardEvent> = _events.asSharedFlow()

    /** The last profile read; kept when a refresh fails. */
    var cachedProfile: Any? = null

    /** Whether the user has recorded takes of their own words ("custom"). */
    var hasMyWordsRecordings: Boolean = false

    /** Theme slugs that have playable recordings, "custom" left out. */
    var playableNewChips: Set<String> = emptySet()

    /** Completed once the playable chips are known; theme toggles wait for it. */
    val playableChipsDeferred = CompletableDeferred<Set<String>>()

    /** Slugs whose toggle is waiting for [playableChipsDeferred]; a second tap meanwhile is ignored. */
    val playableGateInFlight: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /**
     * Each load runs in its own coroutine, so one that suspends does not hold up the others.
     * Pending launch values are applied on top of the initial state in the same init.
     */
    init {
        viewModelScope.launch { wizard.initialDataLoader(this@JourneyCreationWizardViewModel)(this) }
        viewModelScope.launch { loadMusicTracks(this@JourneyCreationWizardViewModel) }
        viewModelScope.launch { observeInstantPlayBeds(this@JourneyCreationWizardViewModel) }
        applyPendingLaunch()
    }

    private fun initialState(): JourneyCreationWizardState {
        // The tier is read once here. A free user starts in TIDE whatever preset is stored.
        val tier = if (premiumManager.isPremium()) SubscriptionTier.PREMIUM else SubscriptionTier.FREE
        val storedPreset = journeyPrefs.getString("default_preset", null)
        // A stored name that matches no entry, or none at all, falls back to TIDE; support voices
        // fall back to BOTH the same way.
        val mode = ArchetypePreset.entries.firstOrNull { it.name == storedPreset } ?: ArchetypePreset.TIDE
        val supportVoices = journeyPrefs.getString("support_voices", null)
            ?.let { name -> SupportVoices.entries.firstOrNull { it.name == name } } ?: SupportVoices.BOTH
        // The default duration 480000 ms is 8 minutes. isLoading starts true, and themes, chips
        // and tracks start empty until the loads fill them.
        return JourneyCreationWizardState(
            selectedThemes = emptySet(),
            themeChips = emptyList(),
            durationMs = journeyPrefs.getInt("default_duration_ms", 480000),
            selectedMode = if (tier == SubscriptionTier.FREE) ArchetypePreset.TIDE else mode,
            backgroundMusicEnabled = true,
            selectedTrackId = null,
            availableTracks = emptyList(),
            instantPlayBeds = emptyList(),
            soundscapeDisplayName = null,
            skipIntro = journeyPrefs.getBoolean("skip_intro", false),
            useShortOutro = false,
            visualEffectsEnabled = true,
            userRecordingsEnabled = true,
            soloModeEnabled = false,
            voicePitchModulationEnabled = false,
            supportVoices = supportVoices,
            playableTakeCount = 0,
            userRecordingsBeforeSolo = null,
            modeBeforeSolo = null,
            worldview = null,
            themeWeights = emptyList(),
            pmInSubliminal = false,
            voicePersonaToggles = VoicePersonaToggles(),
            voiceRatioConfig = VoiceRatioConfig.DEFAULT,
            ffAvailable = false,
            userGender = null,
            isLoading = true,
            isCreating = false,
            currentTier = tier,
            hasSeenWeightCycleTooltip = journeyPrefs.getBoolean("has_seen_weight_cycle_tooltip", false),
        )
    }

    /** Takes the replayed config (History, Progress) or the duration and preset that Home handed over, once. */
    private fun applyPendingLaunch() {
        // Each static is cleared as it is read, so its value reaches one wizard launch only. A
        // replay always sets the duration. Its theme replaces the selection only when it is
        // non-null, because setOfNotNull(null) is empty and ifEmpty then keeps the current themes.
        pendingReplayConfig?.let { replay ->
            pendingReplayConfig = null
            _uiState.update { state ->
                state.copy(durationMs = replay.durationMs, selectedThemes = setOfNotNull(replay.theme).ifEmpty { state.selectedThemes })
            }
        }
        // With no pending Home launch, the method returns here after any replay has been applied.
        val launch = pendingLaunch ?: return
        pendingLaunch = null
        // A null duration or preset from Home keeps the state's own value.
        _uiState.update { state ->
            state.copy(
                durationMs = launch.durationMs ?: state.durationMs,
                selectedMode = launch.preset?.takeUnless { it in state.availableModes } ?: state.selectedMode,
            )
        }
    }

    /** Reloads the profile; a failure keeps the cached one. */
    fun refreshProfile() {
        viewModelScope.launch { ProfileRefresher(this@JourneyCreationWizardViewModel).refresh() }
    }

    /** Loads which theme chips have playable recordings for [userId] and completes [playableChipsDeferred]. */
    fun refreshPlayableChips(userId: String) {
        // Each call starts a new load. A CompletableDeferred completes only once, so a later load
        // cannot change the set that waiting toggles already received.
        viewModelScope.launch { PlayableChipsLoader(this@JourneyCreationWizardViewModel, userId).load() }
    }

    /** Solo playback applies only where the state supports it (solo mode, premium playback, a solo-capable mode). */
    fun effectiveSoloModeForConfig(state: JourneyCreationWizardState): Boolean = state.supportsSoloPlayback

    fun saveLastTheme(theme: String) {
        // Written with apply, so the preference is stored asynchronously.
        journeyPrefs.edit().putString("last_highlighted_theme", theme).apply()
    }

    /** Selects or deselects a theme; at most three stay selected. */
    fun toggleTheme(slug: String) {
        val state = _uiState.value
        // Deselecting also drops the theme's weight, so a weight never outlives its selection.
        if (slug in state.selectedThemes) {
            _uiState.update { it.copy(selectedThemes = it.selectedThemes - slug, themeWeights = it.themeWeights.filter { w -> w.slug != slug }) }
            return
        }
        // The limit applies only when adding. With three themes selected, a fourth slug shows the
        // limit message and leaves the selection unchanged, while deselecting always works.
        if (state.selectedThemes.size >= 3) {
            viewModelScope.launch { emitThemeLimitMessage(this@JourneyCreationWizardViewModel) }
            return
        }
        _uiState.update { it.copy(selectedThemes = it.selectedThemes + slug) }
    }

    /** Applies one action of the wizard's screen. */
    fun onAction(action: WizardAction) {
        // This one snapshot serves the checks of every branch. The branches that change the state
        // still go through update on the current value.
        val state = _uiState.value
        when (action) {
            is ToggleThemeAction -> {
                // Once the chips are known, the toggle applies at once. Before that, add returns
                // false for a slug that is already waiting, so repeated taps start only one gated
                // toggle per slug.
                if (playableChipsDeferred.isCompleted) {
                    toggleTheme(action.slug)
                } else if (playableGateInFlight.add(action.slug)) {
                    // Waits for the playable chips first; the gate releases the slug when done.
                    viewModelScope.launch { ToggleThemeAfterGate(this@JourneyCreationWizardViewModel, action.slug)(this) }
                }
            }
            is SetDuration -> {
                if (action.durationMs in state.availableDurations) {
                    viewModelScope.launch { EmitDurationEvent(this@JourneyCreationWizardViewModel)(this) }
                } else {
                    _uiState.update { it.copy(durationMs = action.durationMs) }
                }
            }
            is SetMode -> {
                if (action.mode in state.availableModes) {
                    viewModelScope.launch { EmitArchetypeEvent(this@JourneyCreationWizardViewModel)(this) }
                } else {
                    _uiState.update { it.copy(selectedMode = action.mode) }
                }
            }
            is SelectMusicTrack -> _uiState.update {
                // A null track turns background music off, and any track turns it on.
                it.copy(selectedTrackId = action.trackId, backgroundMusicEnabled = action.trackId != null)
            }
            is PreviewLockedMusicTrack -> viewModelScope.launch { musicPreviewEventCoroutine(this@JourneyCreationWizardViewModel) }
            is OpenAffirmationsCollection -> viewModelScope.launch { sendMessageCoroutine(this@JourneyCreationWizardViewModel, action.slug) }
            is SetSkipIntro -> {
                // Stored as the next wizard's default and applied to this state as well.
                journeyPrefs.edit().putBoolean("skip_intro", action.skip).apply()
                _uiState.update { it.copy(skipIntro = action.skip) }
            }
            is SetUseShortOutroEvent -> _uiState.update { it.copy(useShortOutro = action.useShort) }
            is SetVisualEffectsEvent -> _uiState.update { it.copy(visualEffectsEnabled = action.enabled) }
            is SetVoicePitchModulationEvent -> _uiState.update { it.copy(voicePitchModulationEnabled = action.enabled) }
            is SetSupportVoices -> _uiState.update { it.copy(supportVoices = action.choice) }
            is SetThemeWeight -> _uiState.update {
                // Replaces any earlier weight for the slug, keeping one entry per slug; the new
                // entry goes to the end of the list.
                it.copy(themeWeights = it.themeWeights.filter { w -> w.slug != action.slug } + ThemeWeight(action.slug, action.weight))
            }
            is DismissWeightCycleTooltip -> {
                // Stored under the key that initialState reads, so the tooltip stays dismissed on
                // later launches.
                journeyPrefs.edit().putBoolean("has_seen_weight_cycle_tooltip", true).apply()
                _uiState.update { it.copy(hasSeenWeightCycleTooltip = true) }
            }
            is SetSoloModeEnabled -> setSoloMode(action.enabled, state)
            is JourneyCreationWizardAction.SetMyRecordingsEnabled -> _uiState.update { it.copy(userRecordingsEnabled = action.enabled) }
            is CreateJourney -> createJourney()
            else -> Unit
        }
    }

    private fun setSoloMode(enabled: Boolean, state: JourneyCreationWizardState) {
        // Only turning solo on is gated. With no own-words recordings and no playable takes, the
        // user is asked to record first. Otherwise fewer than SOLO_MIN_TAKES takes shows the hint:
        // 30 takes gives the hint, and 50 enables solo.
        if (enabled && !hasMyWordsRecordings && state.playableTakeCount == 0) {
            viewModelScope.launch { EmitRecordFirstMessage(this@JourneyCreationWizardViewModel)(this) }
            return
        }
        if (enabled && state.playableTakeCount < SOLO_MIN_TAKES) {
            viewModelScope.launch { soloModeHintCoroutine(this@JourneyCreationWizardViewModel, state) }
            return
        }
        _uiState.update {
            // Enabling forces own recordings on and saves the previous recordings flag and mode.
            // Disabling restores them, falling back to the current values when nothing was saved,
            // then clears the saved copies.
            if (enabled) {
                // Remembers what solo mode replaces, so turning it off restores it.
                it.copy(
                    soloModeEnabled = true,
                    userRecordingsBeforeSolo = it.userRecordingsEnabled,
                    modeBeforeSolo = it.selectedMode,
                    userRecordingsEnabled = true,
                )
            } else {
                it.copy(
                    soloModeEnabled = false,
                    userRecordingsEnabled = it.userRecordingsBeforeSolo ?: it.userRecordingsEnabled,
                    selectedMode = it.modeBeforeSolo ?: it.selectedMode,
                    userRecordingsBeforeSolo = null,
                    modeBeforeSolo = null,
                )
            }
        }
    }

    /** Create: builds the config and navigates to the player (createJourneyCoroutine). */
    fun createJourney() {
        val state = _uiState.value
        // The flag is set before the launch, so a second Create while one runs returns here.
        if (state.isCreating) return
        _uiState.update { it.copy(isCreating = true) }
        // The coroutine gets the state read before the flag was set. finally clears the flag even
        // when creation throws or the scope is cancelled, so Create is never left blocked.
        viewModelScope.launch {
            try {
                createJourneyCoroutine(this@JourneyCreationWizardViewModel, state)
            } finally {
                _uiState.update { it.copy(isCreating = false) }
            }
        }
    }

    /**
     * The config the dynamic player builds the session from: the selected mode's preset config
     * (PlanAssembler.createPlanConfig) with the selected themes (the first is the journey's theme,
     * weights become category weights), the duration, intro, music, voices and [soloMode]
     * (createJourneyCoroutine passes effectiveSoloModeForConfig).
     */
    @JvmName("buildJourneyConfig\$app_directDalsatroRelease")
    suspend fun buildJourneyConfig(soloMode: Boolean): JourneyConfig {
        // Reads the state at call time, not the snapshot that createJourney passed to the
        // coroutine.
        val state = _uiState.value
        val selectedIds = state.selectedThemes
        // Only weights of selected themes become category weights; weights left for other slugs
        // are dropped.
        val levels = state.themeWeights.filter { it.slug in selectedIds }.associate { it.slug to it.weight }
        // The preset gets whole minutes, because integer division rounds down: 480000 ms and
        // 450000 ms both give 8. The copy below restores the exact milliseconds.
        val preset = PlanAssembler.createPlanConfig(state.selectedMode, state.durationMs / 60_000, state.voiceRatioConfig, selectedIds.toList())
        // theme is the first selected slug in the set's order, or null when none is selected.
        // preferredCategories is null rather than empty when none is selected, and a missing
        // worldview becomes "open".
        return preset.copy(
            durationMs = state.durationMs,
            theme = selectedIds.firstOrNull(),
            preferredCategories = selectedIds.toList().ifEmpty { null },
            categoryWeights = levels,
            dalsatroIntroEnabled = !state.skipIntro,
            backgroundMusicEnabled = state.backgroundMusicEnabled,
            backgroundMusicTrackId = state.selectedTrackId,
            voicePersonaToggles = state.voicePersonaToggles,
            voiceRatioConfig = state.voiceRatioConfig,
            userRecordingsEnabled = state.userRecordingsEnabled,
            soloMode = soloMode,
            voicePitchModulationEnabled = state.voicePitchModulationEnabled,
            supportVoices = state.supportVoices,
            worldview = state.worldview ?: "open",
        )
    }

    /**
     * The pending values are static, so they outlive any one view model until applyPendingLaunch
     * reads and clears them in the next wizard's init.
     */
    companion object {
        /** Recorded takes that solo mode needs (the hint quotes it). */
        const val SOLO_MIN_TAKES = 50

        /** Duration and preset that Home hands to the next wizard launch. */
        @JvmStatic
        var pendingLaunch: PendingWizardLaunch? = null

        /** A past journey's config that History/Progress hand to the next wizard launch to replay. */
        @JvmStatic
        var pendingReplayConfig: JourneyConfigSnapshot? = null
    }
}
