/*
 * Drives the screen where a user picks a voice preset, a session length, custom feature toggles,
 * background music and a voice preview before starting a journey. Every user intent arrives
 * through onAction, and each handler replaces the immutable state in _uiState with a modified
 * copy. One-off navigation goes out through the events flow instead of the state. Custom editing
 * keeps its working JourneyConfig and the set of resolver-changed toggles in private fields beside
 * the state, and ToggleResolver decides the outcome of each flip. The last preset and duration are
 * read from SharedPreferences when the ViewModel is built, keyed by category id or else journey
 * id, and written back only on Continue, with the music choice stored in a second preferences
 * file. Continue merges the preset or custom config with the chosen duration, worldview and music
 * settings into the config carried by the navigation event.
 */
package com.dalsatro.app.journey.ui.android

import affirmation.UserRepository
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import audio.SingleClipAudioPlayer
import app.backgroundmusic.BackgroundMusicRepository
import app.billing.AccessTier
import app.billing.ServerFeatureFlags
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.LinkedHashSet
import java.util.Locale
import javax.inject.Inject
import app.journey3.DualSyncMode
import app.journey3.FeatureToggle
import app.journey3.JourneyConfig
import app.journey3.VoicePreset
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.pipeline.PresetConfigFactory
import app.pipeline.ToggleResolver
import app.premium.PremiumManager
import preview.PreviewPlayer
import app.ui.model.ApplyCustomConfig
import app.ui.model.BackTapped
import app.ui.model.ContinueTapped
import app.ui.model.CustomConfigSection
import app.ui.model.DialogAction
import app.ui.model.EnterCustomMode
import app.ui.model.NavigateToLanding
import app.ui.model.PresetDisplayItem
import app.ui.model.PresetRefreshEvent
import app.ui.model.PresetSelectorUiState
import app.ui.model.PreviewVoice
import app.ui.model.SelectDuration
import app.ui.model.SelectPreset
import app.ui.model.SelectVoice
import app.ui.model.ToggleFeature
import app.ui.model.ToggleMusic
import app.ui.model.ToggleDisplayItem
import app.ui.model.VoiceAction
import app.ui.model.VoicePreviewUiModel

/**
 * ViewModel for the PresetSelector screen. Holds the screen state,
 * handles user actions and plays voice preview clips.
 */
@HiltViewModel
class PresetSelectorViewModel @Inject constructor(
    private val journeyPresets: PresetConfigFactory,
    private val validator: ToggleResolver,
    internal val userRepository: UserRepository,
    private val serverFeatureFlags: ServerFeatureFlags,
    private val premiumManager: PremiumManager,
    internal val audioTrackRepository: BackgroundMusicRepository,
    @ApplicationContext private val context: Context,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Preference file name and key prefixes. The preset and duration keys get "_" plus the
     * category id (or journey id) appended, so each category keeps its own remembered choice.
     */
    companion object {
        private const val PREFS_NAME = "preset_selector_prefs"
        private const val PREF_KEY_LAST_PRESET = "last_preset"
        private const val PREF_KEY_LAST_DURATION = "last_duration"
        private const val PREF_KEY_BACKGROUND_MUSIC = "background_music_enabled"
        /**
         * Passed to SingleClipAudioPlayer's constructor as its third argument, in milliseconds:
         * 5000 ms is 5 seconds.
         */
        private const val PREVIEW_MAX_DURATION_MS = 5000L
    }

    /**
     * Holds only the per-category preset and duration memory. The music on/off flag and track id
     * live in the separate "journey_wizard_prefs" file, which is opened at each place that uses
     * it.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    // === Navigation Arguments ===

    internal val journeyId: String = savedStateHandle["journey_id"] ?: ""
    /**
     * Falls back to "Journey" when the argument is absent. It is shown only when no category id
     * arrived, because a category id replaces it with a formatted name in the initial state.
     */
    private val journeyName: String = savedStateHandle["journey_name"] ?: "Journey"
    // Category ID for preset memory key (e.g., "abundance", "healing")
    private val categoryId: String? = savedStateHandle["category_id"]

    // === State ===

    internal val _uiState = MutableStateFlow(PresetSelectorUiState(
        presets = emptyList(),
        selectedPreset = null,
        selectedDurationMs = 480000,
        isCustomMode = false,
        customConfig = null,
        activeLayerCount = 0,
        validationMessages = emptyList(),
        validationWarnings = emptyList(),
        journeyId = journeyId,
        journeyName = if (categoryId != null) formatCategoryName(categoryId) else journeyName,
        isLoading = true,
        categoryId = categoryId,
        voicePreviews = buildVoicePreviews(),
        playingPreviewIndex = -1,
        xpEstimateLabel = "~24 XP",
        backgroundMusicEnabled = true,
        selectedTrackId = "bg_ambient_ocean_v1",
        availableTracks = emptyList(),
        isPremium = false
    ))
    /**
     * Read-only view for the UI. Handlers change state only by assigning a copy to _uiState.value,
     * so each change is one atomic replacement. The initial 480000 ms is 8 minutes, which matches
     * the initial "~24 XP" label (8 × 3). isLoading stays true until loadPresets runs from init.
     */
    val uiState: StateFlow<PresetSelectorUiState> = _uiState.asStateFlow()

    // === One-Time Events ===

    internal val _events = MutableSharedFlow<DialogAction>(extraBufferCapacity = 1)
    /**
     * There is no replay, and there is a one-slot extra buffer. An event emitted while nothing
     * collects is dropped, so a collector that subscribes later never sees an earlier navigation
     * request.
     */
    val events: SharedFlow<DialogAction> = _events.asSharedFlow()

    // === Worldview Tracking ===
    internal var cachedWorldview: String = "secular"

    // === Preview State ===

    internal var previewPlayer: PreviewPlayer = SingleClipAudioPlayer(context, viewModelScope, PREVIEW_MAX_DURATION_MS)

    // === Custom Mode State ===

    /** Current custom config being edited (null when not in custom mode) */
    private var currentCustomConfig: JourneyConfig? = null

    /** Tracks which toggles were auto-changed by the validator */
    private var autoChangedToggles: Set<FeatureToggle> = emptySet()

    // =========================================================================
    // INITIALIZATION
    // Reads the previously-selected preset and duration from SharedPreferences.
    // =========================================================================

    init {
        // This init block runs after all property initializers above it. Because of that order,
        // prefs, categoryId, journeyId and _uiState already exist when loadPresets reads and
        // copies them. Moving the block higher would make it read uninitialised fields.
        loadPresets()
        // Load the worldview lens in background.
        viewModelScope.launch {
            // The profile loads asynchronously. Until it returns, or if it returns null,
            // cachedWorldview keeps "secular", and a Continue tapped in that window sends that
            // value. Locale.ROOT keeps the lower-casing independent of the device language.
            userRepository.loadProfile("local")?.let { cachedWorldview = it.worldview.name.lowercase(Locale.ROOT) }
        }
    }

    // =========================================================================
    // ACTION HANDLING
    // =========================================================================

    fun onAction(action: VoiceAction) {
        // The when covers each listed action type, and each branch forwards to exactly one private
        // handler. The handlers update state synchronously; only the navigation emits are launched
        // in viewModelScope.
        when (action) {
            is SelectPreset -> selectPreset(action.preset)
            is SelectDuration -> selectDuration(action.durationMs)
            is EnterCustomMode -> enterCustomMode()
            is ToggleFeature -> toggleFeature(action.toggle, action.enabled)
            is ApplyCustomConfig -> applyCustomConfig()
            is ContinueTapped -> continueTapped()
            is BackTapped -> backTapped()
            // Background music actions
            is ToggleMusic -> toggleMusic()
            // Voice preview actions
            is PreviewVoice -> previewVoice(action.index)
            is SelectVoice -> selectVoice(action.voiceId)
        }
    }

    // =========================================================================
    // PRESET SELECTION
    // =========================================================================

    private fun selectPreset(preset: VoicePreset) {
        // Choosing a preset leaves custom mode. customConfig, the validation output and the layer
        // count are cleared in state, and the card list is rebuilt so that only this preset is
        // marked.
        _uiState.value = _uiState.value.copy(
            selectedPreset = preset,
            presets = buildPresetList(selectedId = preset),
            isCustomMode = false,
            customConfig = null,
            validationWarnings = emptyList(),
            validationMessages = emptyList(),
            activeLayerCount = 0
        )
        // Clear custom mode state
        currentCustomConfig = null
        // With the working config set to null, toggleFeature ignores further flips and
        // buildToggleItems returns an empty list until custom mode is entered again.
        autoChangedToggles = emptySet()
    }

    // =========================================================================
    // DURATION SELECTION
    // Premium-aware: the free tier is capped at AccessTier.FREE.
    // =========================================================================

    private fun selectDuration(durationMs: Int) {
        // Premium status is asked for on every call. The isPremium flag in state is set only once,
        // in loadPresets, and is not consulted here.
        val isPremium = premiumManager.isPremium()
        val effectiveDuration = if (!isPremium) {
            // A free user gets the smaller of the requested duration and the tier maximum, so a
            // request above the cap is lowered without notice. The XP label below is computed from
            // the capped value, not the requested one.
            minOf(durationMs, AccessTier.FREE.maxDurationMs.toInt())
        } else durationMs
        _uiState.value = _uiState.value.copy(
            selectedDurationMs = effectiveDuration,
            xpEstimateLabel = calculateExpReward(effectiveDuration)
        )
    }

    // =========================================================================
    // CUSTOM MODE ENTRY
    // Loads the selected preset's config as starting point.
    // =========================================================================

    private fun enterCustomMode() {
        // Custom mode starts from the current preset's config at the current duration. If no
        // preset is selected, IMMERSIVE is the starting point.
        val duration = _uiState.value.selectedDurationMs
        val preset = _uiState.value.selectedPreset ?: VoicePreset.IMMERSIVE
        val config = journeyPresets.forPreset(preset, duration)
        currentCustomConfig = config
        // A fresh working config clears the auto-changed markers left from any earlier editing
        // session.
        autoChangedToggles = emptySet()

        val activeLayerCount = validator.countActiveLayers(config)

        // selectedPreset becomes null and no card is marked. continueTapped and the preference
        // write use that null to recognise custom mode.
        _uiState.value = _uiState.value.copy(
            presets = buildPresetList(selectedId = null),
            selectedPreset = null,
            isCustomMode = true,
            customConfig = config,
            validationMessages = emptyList(),
            validationWarnings = if (activeLayerCount > 12) {
                // Only a count above 12 warns. For example, 13 active layers produce "13 layers —
                // may affect performance", while 12 produce no warning. After the first toggle,
                // warnings come from the resolver instead.
                listOf("$activeLayerCount layers — may affect performance")
            } else emptyList(),
            activeLayerCount = activeLayerCount
        )
    }

    // =========================================================================
    // TOGGLE FEATURE
    // Applies the toggle via ToggleResolver.
    // =========================================================================

    private fun toggleFeature(toggle: FeatureToggle, enabled: Boolean) {
        // Flips are ignored outside custom mode because there is no working config to change.
        val currentConfig = currentCustomConfig ?: return

        // The resolver returns the config after the flip and any dependent changes it enforces. It
        // also returns auto-change messages and warnings, which go straight into state below.
        val result = validator.applyToggle(
            currentConfig = currentConfig,
            toggle = toggle,
            enabled = enabled
        )

        // The resolved config, not the raw flip, becomes the new working copy. Later toggles
        // therefore build on whatever the resolver enforced.
        currentCustomConfig = result.resolvedConfig

        // Compute auto-changed toggles (toggles that changed as side effect)
        val actuallyChanged = determineAutoChangedToggles(currentConfig, result.resolvedConfig, toggle)
        // These markers live only in this field, not in state. buildToggleItems reads them to set
        // isAutoChanged, so the UI must rebuild its toggle list to show them.
        autoChangedToggles = actuallyChanged

        // Messages and warnings are replaced on every flip rather than accumulated. The layer
        // count is recounted from the resolved config.
        _uiState.value = _uiState.value.copy(
            customConfig = result.resolvedConfig,
            validationMessages = result.autoChanges,
            validationWarnings = result.warnings,
            activeLayerCount = validator.countActiveLayers(result.resolvedConfig)
        )
    }

    /** Toggles whose value changed between [before] and [after], other than the one the user flipped. */
    private fun determineAutoChangedToggles(
        before: JourneyConfig,
        after: JourneyConfig,
        userToggle: FeatureToggle
    ): Set<FeatureToggle> {
        // The set iterates in insertion order, which follows the order of the checks below. This
        // keeps the result stable from call to call.
        val changed = LinkedHashSet<FeatureToggle>()
        // Each check compares one config field before and after resolution. It records that
        // field's toggle only when the user did not flip that toggle directly.
        if (before.motionPatternEnabled != after.motionPatternEnabled && userToggle != FeatureToggle.MOTION_PATTERNS) {
            changed.add(FeatureToggle.MOTION_PATTERNS)
        }
        if (before.dancingNineEnabled != after.dancingNineEnabled && userToggle != FeatureToggle.DANCING_NINE_D9) {
            changed.add(FeatureToggle.DANCING_NINE_D9)
        }
        if (before.carryingWaveEnabled != after.carryingWaveEnabled && userToggle != FeatureToggle.CARRYING_WAVE_ECHO) {
            changed.add(FeatureToggle.CARRYING_WAVE_ECHO)
        }
        if (before.gapFillingEnabled != after.gapFillingEnabled && userToggle != FeatureToggle.GAP_FILLING) {
            changed.add(FeatureToggle.GAP_FILLING)
        }
        // The tier count backs two toggles, so any change flags both tier toggles except the one
        // the user flipped. For example, flipping SUBLIMINAL_5_TIER that moves the count from 3 to
        // 5 records only SUBLIMINAL_3_TIER.
        if (before.subliminalTierCount != after.subliminalTierCount) {
            if (userToggle != FeatureToggle.SUBLIMINAL_3_TIER) {
                changed.add(FeatureToggle.SUBLIMINAL_3_TIER)
            }
            if (userToggle != FeatureToggle.SUBLIMINAL_5_TIER) {
                changed.add(FeatureToggle.SUBLIMINAL_5_TIER)
            }
        }
        if (before.vbmEnabled != after.vbmEnabled && userToggle != FeatureToggle.VBM_ENABLED) {
            changed.add(FeatureToggle.VBM_ENABLED)
        }
        if (before.vbmDivineOrdering != after.vbmDivineOrdering && userToggle != FeatureToggle.VBM_DIVINE_ORDERING) {
            changed.add(FeatureToggle.VBM_DIVINE_ORDERING)
        }
        if (before.prominenceOscillation != after.prominenceOscillation && userToggle != FeatureToggle.PROMINENCE_OSCILLATION) {
            changed.add(FeatureToggle.PROMINENCE_OSCILLATION)
        }
        if (before.crrfPatternReversal != after.crrfPatternReversal && userToggle != FeatureToggle.CRRF_PATTERN_REVERSAL) {
            changed.add(FeatureToggle.CRRF_PATTERN_REVERSAL)
        }
        // dualSyncMode follows the same pair pattern, since one enum field backs both
        // DUAL_SYNC_PARALLEL and DUAL_SYNC_STEM_CROSSFADE.
        if (before.dualSyncMode != after.dualSyncMode) {
            if (userToggle != FeatureToggle.DUAL_SYNC_PARALLEL) {
                changed.add(FeatureToggle.DUAL_SYNC_PARALLEL)
            }
            if (userToggle != FeatureToggle.DUAL_SYNC_STEM_CROSSFADE) {
                changed.add(FeatureToggle.DUAL_SYNC_STEM_CROSSFADE)
            }
        }
        if (before.voiceMutingEnabled != after.voiceMutingEnabled && userToggle != FeatureToggle.VBM_VOICE_MUTING) {
            changed.add(FeatureToggle.VBM_VOICE_MUTING)
        }
        if (before.whisperProcessing != after.whisperProcessing && userToggle != FeatureToggle.WHISPER_PROCESSING) {
            changed.add(FeatureToggle.WHISPER_PROCESSING)
        }
        if (before.circuitAwareSpatial != after.circuitAwareSpatial && userToggle != FeatureToggle.CIRCUIT_AWARE_SPATIAL) {
            changed.add(FeatureToggle.CIRCUIT_AWARE_SPATIAL)
        }
        if (before.thematicMatching != after.thematicMatching && userToggle != FeatureToggle.THEMATIC_MATCHING) {
            changed.add(FeatureToggle.THEMATIC_MATCHING)
        }
        // An empty set means the resolver changed nothing beyond the field behind the flipped
        // toggle.
        return changed
    }

    // =========================================================================
    // APPLY CUSTOM CONFIG
    // =========================================================================

    private fun applyCustomConfig() {
        // Clears the auto-changed markers and the messages. Warnings, layer count and the working
        // config stay, so the user remains in custom mode with the edits intact.
        autoChangedToggles = emptySet()

        _uiState.value = _uiState.value.copy(
            // Clear ephemeral UI indicators
            validationMessages = emptyList()
        )
    }

    // =========================================================================
    // CONTINUE / GENERATE
    // Builds the final config and emits it.
    // =========================================================================

    private fun continueTapped() {
        // The state is read once, so every choice below comes from the same snapshot even if state
        // changes during the method.
        val state = _uiState.value
        val durationMs = state.selectedDurationMs
        val config = currentCustomConfig

        val worldview = cachedWorldview

        // Determine the effective JourneyConfig
        val effectiveConfig = (if (state.isCustomMode && config != null) {
            // The custom config is re-stamped with the current duration, because selectDuration
            // updates only state and never currentCustomConfig.
            config.copy(durationMs = durationMs)
        } else if (state.selectedPreset != null) {
            val preset = state.selectedPreset
            // Presets are rebuilt from the factory at Continue time, so the chosen duration is
            // applied through forPreset.
            journeyPresets.forPreset(preset, durationMs)
        } else {
            // Fallback when neither branch applies, such as custom mode flagged without a working
            // config.
            journeyPresets.forPreset(VoicePreset.IMMERSIVE, durationMs)
        })
            // Inject worldview and the user's background music preference into the config.
            .copy(
                worldview = worldview,
                backgroundMusicEnabled = state.backgroundMusicEnabled,
                backgroundMusicTrackId = state.selectedTrackId
            )

        // Save last-used preset + duration per category
        val cacheKey = categoryId ?: journeyId
        // The block is Kotlin's apply scope function on the editor. The trailing no-argument
        // apply() is the SharedPreferences asynchronous write.
        prefs.edit().apply {
            // putString returns the editor, so remove runs only when no preset is selected, as in
            // custom mode. The next loadPresets for this key then finds nothing and falls back to
            // IMMERSIVE.
            state.selectedPreset?.let { putString("${PREF_KEY_LAST_PRESET}_$cacheKey", it.name) }
                ?: remove("${PREF_KEY_LAST_PRESET}_$cacheKey")
            // The duration is stored even in custom mode. loadPresets re-caps it for free users
            // when reading.
            putInt("${PREF_KEY_LAST_DURATION}_$cacheKey", durationMs)
        }.apply()

        // Save background music preference + selected track
        context.getSharedPreferences("journey_wizard_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean(PREF_KEY_BACKGROUND_MUSIC, state.backgroundMusicEnabled)
            .apply {
                // A null track id, which occurs when music is off, leaves the stored track
                // untouched, so toggleMusic can restore it later.
                state.selectedTrackId?.let { putString("selected_track_id", it) }
            }
            .apply()

        // emit is a suspend call, so it runs in viewModelScope. The config is built before the
        // launch and travels inside the event.
        viewModelScope.launch {
            _events.emit(NavigateToLanding(journeyId, effectiveConfig))
        }
    }

    // =========================================================================
    // BACK NAVIGATION
    // =========================================================================

    private fun backTapped() {
        // Back only emits an event; neither state nor preferences change here.
        viewModelScope.launch {
            _events.emit(PresetRefreshEvent)
        }
    }

    // =========================================================================
    // PREVIEW
    // =========================================================================

    private fun previewCompleted() {
        // Stops the player and clears the playing marker, the same two steps previewVoice takes
        // when the playing card is tapped again.
        previewPlayer.stopPlayback()
        _uiState.value = _uiState.value.copy(
            playingPreviewIndex = -1,
        )
    }

    // =========================================================================
    // PRIVATE HELPERS
    // =========================================================================

    /**
     * Loads the last-used preset + duration for the category from SharedPreferences,
     * capping the duration for the free tier.
     */
    private fun loadPresets() {
        // Same key rule as continueTapped, so reads find what Continue wrote for the same category
        // or journey.
        val cacheKey = categoryId ?: journeyId
        val lastPresetName = prefs.getString("${PREF_KEY_LAST_PRESET}_$cacheKey", null)
        val lastPreset = lastPresetName?.let {
            // A stored name that matches no VoicePreset constant throws from valueOf and becomes
            // null here. Below, that null falls back to IMMERSIVE.
            try { VoicePreset.valueOf(it) } catch (_: Exception) { null }
        }
        // A missing key yields 480000 ms, the same 8-minute default as the initial state.
        var lastDuration = prefs.getInt("${PREF_KEY_LAST_DURATION}_$cacheKey", 480000)

        // Cap free tier to AccessTier.FREE.maxDurationMs
        val isPremium = premiumManager.isPremium()
        // The free-tier cap applies on load as well. A duration saved while premium is lowered
        // once the user is no longer premium, before the XP label is computed.
        if (!isPremium && lastDuration > AccessTier.FREE.maxDurationMs.toInt()) {
            lastDuration = AccessTier.FREE.maxDurationMs.toInt()
        }

        val defaultPreset = lastPreset ?: VoicePreset.IMMERSIVE

        // Load background music preference + selected track
        val musicPrefs = context.getSharedPreferences("journey_wizard_prefs", Context.MODE_PRIVATE)
        // Music defaults to on, and the track defaults to "bg_ambient_ocean_v1", both matching the
        // initial state.
        val musicEnabled = musicPrefs.getBoolean(PREF_KEY_BACKGROUND_MUSIC, true)
        val savedTrackId = musicPrefs.getString("selected_track_id", "bg_ambient_ocean_v1")
        // Pre-select saved track immediately so the audio player starts it right away
        val preSelectedTrackId = if (musicEnabled) savedTrackId else null

        // One copy turns isLoading off together with the restored choices. This is the only place
        // that sets isPremium in state.
        _uiState.value = _uiState.value.copy(
            presets = buildPresetList(selectedId = defaultPreset),
            selectedPreset = defaultPreset,
            selectedDurationMs = lastDuration,
            isLoading = false,
            xpEstimateLabel = calculateExpReward(lastDuration),
            isPremium = isPremium,
            backgroundMusicEnabled = musicEnabled,
            selectedTrackId = preSelectedTrackId,
        )

        // Load the background music tracks
        viewModelScope.launch {
            // The track list arrives later. availableTracks stays empty until the repository call
            // returns, and only the track ids are kept.
            val tracks = audioTrackRepository.getAllTracksWithStatus().map { it.track.trackId }
            _uiState.value = _uiState.value.copy(availableTracks = tracks)
        }
    }

    /**
     * Builds the list of preset display items.
     */
    private fun buildPresetList(selectedId: VoicePreset?): List<PresetDisplayItem> {
        // Five cards in fixed order. isSelected is true on at most one card, and on none when
        // selectedId is null.
        return listOf(
            PresetDisplayItem(
                preset = VoicePreset.IMMERSIVE,
                name = "Immersive",
                description = "Rich, enveloping 3D soundscape",
                bestFor = "Daily sessions, eyes closed",
                featureChips = listOf("Motion", "D9", "Echo", "3-Tier Sub"),
                isSelected = selectedId == VoicePreset.IMMERSIVE
            ),
            PresetDisplayItem(
                preset = VoicePreset.FOCUSED,
                name = "Focused",
                description = "Clean, structured, minimal layers",
                bestFor = "Working, studying",
                featureChips = listOf("Motion", "VBM Ordering", "3-Tier Sub"),
                isSelected = selectedId == VoicePreset.FOCUSED
            ),
            PresetDisplayItem(
                preset = VoicePreset.DEEP,
                name = "Deep",
                description = "Maximum neuroacoustic depth",
                bestFor = "Deep sessions, sleep",
                featureChips = listOf("9D9", "Echo", "Deep Layers", "Muting", "Prominence"),
                isSelected = selectedId == VoicePreset.DEEP
            ),
            PresetDisplayItem(
                preset = VoicePreset.DISCOVERY,
                name = "Discovery",
                description = "Different experience each time",
                bestFor = "Exploration, variety",
                featureChips = listOf("Rotating P0+P1", "Stem Crossfade"),
                isSelected = selectedId == VoicePreset.DISCOVERY
            ),
            PresetDisplayItem(
                preset = VoicePreset.GENTLE,
                name = "Gentle",
                description = "Simple, classic experience",
                bestFor = "Beginners, sensitivity",
                featureChips = listOf("Basic CRRF", "3-Tier Sub"),
                isSelected = selectedId == VoicePreset.GENTLE
            )
        )
    }

    /**
     * Builds the toggle list shown in custom mode; empty when not in custom mode.
     */
    fun buildToggleItems(): List<ToggleDisplayItem> {
        // Reads the private working config and markers, not uiState, so the caller must call again
        // after each toggle to see new values. Outside custom mode it returns an empty list.
        val config = currentCustomConfig ?: return emptyList()
        // Fifteen items grouped in section order FOUNDATION, ENHANCEMENT, POLISH. Each of the two
        // tier items and the two dual-sync items derives from a single field, so at most one item
        // of each pair is enabled.
        return listOf(
            ToggleDisplayItem(
                toggle = FeatureToggle.MOTION_PATTERNS,
                name = "Motion Patterns",
                description = "3D spatial movement of voices",
                isEnabled = config.motionPatternEnabled,
                isAutoChanged = autoChangedToggles.contains(FeatureToggle.MOTION_PATTERNS),
                priority = CustomConfigSection.FOUNDATION,
                warningText = null
            ),
            ToggleDisplayItem(
                toggle = FeatureToggle.CIRCUIT_AWARE_SPATIAL,
                name = "Circuit-Aware Spatial",
                description = "Grounding circuits for motion paths",
                isEnabled = config.circuitAwareSpatial,
                isAutoChanged = autoChangedToggles.contains(FeatureToggle.CIRCUIT_AWARE_SPATIAL),
                priority = CustomConfigSection.FOUNDATION,
                warningText = null
            ),
            ToggleDisplayItem(
                toggle = FeatureToggle.DANCING_NINE_D9,
                name = "Dancing 9 (D9)",
                description = "4-layer immersive sound field",
                isEnabled = config.dancingNineEnabled,
                isAutoChanged = autoChangedToggles.contains(FeatureToggle.DANCING_NINE_D9),
                priority = CustomConfigSection.FOUNDATION,
                warningText = null
            ),
            ToggleDisplayItem(
                toggle = FeatureToggle.CARRYING_WAVE_ECHO,
                name = "Echo Trail",
                description = "Carrying wave echo chains",
                isEnabled = config.carryingWaveEnabled,
                isAutoChanged = autoChangedToggles.contains(FeatureToggle.CARRYING_WAVE_ECHO),
                priority = CustomConfigSection.FOUNDATION,
                warningText = null
            ),
            ToggleDisplayItem(
                toggle = FeatureToggle.GAP_FILLING,
                name = "Gap Filling",
                description = "Fill silences with whispers",
                isEnabled = config.gapFillingEnabled,
                isAutoChanged = autoChangedToggles.contains(FeatureToggle.GAP_FILLING),
                priority = CustomConfigSection.FOUNDATION,
                warningText = null
            ),
            ToggleDisplayItem(
                toggle = FeatureToggle.SUBLIMINAL_3_TIER,
                name = "3-Tier Whisper",
                description = "Guide + Mist + Substrate layers",
                isEnabled = config.subliminalTierCount == 3,
                isAutoChanged = autoChangedToggles.contains(FeatureToggle.SUBLIMINAL_3_TIER),
                priority = CustomConfigSection.ENHANCEMENT,
                warningText = null
            ),
            ToggleDisplayItem(
                toggle = FeatureToggle.SUBLIMINAL_5_TIER,
                name = "Deep Whisper",
                description = "A denser Guide + Mist + Substrate bed",
                isEnabled = config.subliminalTierCount == 5,
                isAutoChanged = autoChangedToggles.contains(FeatureToggle.SUBLIMINAL_5_TIER),
                priority = CustomConfigSection.ENHANCEMENT,
                warningText = if (config.subliminalTierCount == 5) "Replaces 3-Tier" else null
            ),
            ToggleDisplayItem(
                toggle = FeatureToggle.VBM_DIVINE_ORDERING,
                name = "Sacred Ordering",
                description = "Sacred-math voice sequencing (Tesla 3·6·9)",
                isEnabled = config.vbmDivineOrdering,
                isAutoChanged = autoChangedToggles.contains(FeatureToggle.VBM_DIVINE_ORDERING),
                priority = CustomConfigSection.ENHANCEMENT,
                warningText = null
            ),
            ToggleDisplayItem(
                toggle = FeatureToggle.PROMINENCE_OSCILLATION,
                name = "Prominence Oscillation",
                description = "Dynamic volume modulation",
                isEnabled = config.prominenceOscillation,
                isAutoChanged = autoChangedToggles.contains(FeatureToggle.PROMINENCE_OSCILLATION),
                priority = CustomConfigSection.ENHANCEMENT,
                warningText = null
            ),
            ToggleDisplayItem(
                toggle = FeatureToggle.CRRF_PATTERN_REVERSAL,
                name = "Call-Response Reversal",
                description = "Reverse CRRF pattern on alternate cycles",
                isEnabled = config.crrfPatternReversal,
                isAutoChanged = autoChangedToggles.contains(FeatureToggle.CRRF_PATTERN_REVERSAL),
                priority = CustomConfigSection.ENHANCEMENT,
                warningText = null
            ),
            ToggleDisplayItem(
                toggle = FeatureToggle.DUAL_SYNC_PARALLEL,
                name = "Dual Sync: Parallel",
                description = "Both voices simultaneously",
                isEnabled = config.dualSyncMode == DualSyncMode.PARALLEL,
                isAutoChanged = autoChangedToggles.contains(FeatureToggle.DUAL_SYNC_PARALLEL),
                priority = CustomConfigSection.ENHANCEMENT,
                warningText = null
            ),
            ToggleDisplayItem(
                toggle = FeatureToggle.DUAL_SYNC_STEM_CROSSFADE,
                name = "Dual Sync: Crossfade",
                description = "Smooth voice transition with crossfade",
                isEnabled = config.dualSyncMode == DualSyncMode.STEM_CROSSFADE,
                isAutoChanged = autoChangedToggles.contains(FeatureToggle.DUAL_SYNC_STEM_CROSSFADE),
                priority = CustomConfigSection.ENHANCEMENT,
                warningText = null
            ),
            ToggleDisplayItem(
                toggle = FeatureToggle.WHISPER_PROCESSING,
                name = "Whisper Processing",
                description = "Spectral voice whisperification",
                isEnabled = config.whisperProcessing,
                isAutoChanged = autoChangedToggles.contains(FeatureToggle.WHISPER_PROCESSING),
                priority = CustomConfigSection.POLISH,
                warningText = null
            ),
            ToggleDisplayItem(
                toggle = FeatureToggle.VBM_VOICE_MUTING,
                name = "VBM Voice Muting",
                description = "Selective voice muting per D9 layer",
                isEnabled = config.voiceMutingEnabled,
                isAutoChanged = autoChangedToggles.contains(FeatureToggle.VBM_VOICE_MUTING),
                priority = CustomConfigSection.POLISH,
                warningText = if (!config.dancingNineEnabled && config.voiceMutingEnabled) "Requires D9" else null
            ),
            ToggleDisplayItem(
                toggle = FeatureToggle.THEMATIC_MATCHING,
                name = "Thematic Matching",
                description = "Content-aware affirmation selection",
                isEnabled = config.thematicMatching,
                isAutoChanged = autoChangedToggles.contains(FeatureToggle.THEMATIC_MATCHING),
                priority = CustomConfigSection.POLISH,
                warningText = null
            )
        )
    }

    /**
     * XP reward: 3 XP per full minute.
     */
    private fun calculateExpReward(durationMs: Int): String {
        // Integer division drops partial minutes. For example, 539999 ms gives 8 minutes and "~24
        // XP", and anything under 60000 ms gives "~0 XP".
        val minutes = durationMs / 60000
        val baseXp = minutes * 3
        return "~$baseXp XP"
    }

    /**
     * Formats the category ID for display: first character upper-cased, " Journey" appended.
     */
    private fun formatCategoryName(categoryId: String): String {
        // Only the first character changes case; the rest of the id is kept as it is.
        val formatted = categoryId.replaceFirstChar { it.uppercase(Locale.ROOT) }
        return "$formatted Journey"
    }

    /**
     * Voice cards with their bundled preview clips under assets/voice_previews/.
     */
    private fun buildVoicePreviews(): List<VoicePreviewUiModel> {
        // The first card starts selected, and selectVoice later moves the flag by voiceId.
        return listOf(
            VoicePreviewUiModel(
                voiceId = "pm",
                displayName = "Ogma — Primary Male",
                description = "Deep, authoritative, grounding",
                previewClipAssetPath = "voice_previews/ogma_preview.ogg",
                isSelected = true
            ),
            VoicePreviewUiModel(
                voiceId = "sf",
                displayName = "Ériu — Secondary Female",
                description = "Warm, nurturing, flowing",
                previewClipAssetPath = "voice_previews/eriu_preview.ogg",
                isSelected = false
            )
        )
    }

    /**
     * Toggle background music on/off.
     * When toggled off, selectedTrackId becomes null (no track to play).
     * When toggled on, restore last-selected track from SharedPreferences.
     */
    private fun toggleMusic() {
        val currentlyEnabled = _uiState.value.backgroundMusicEnabled
        val newEnabled = !currentlyEnabled
        val restoredTrackId = if (newEnabled) {
            // Restores the track that continueTapped last saved, not one picked earlier in this
            // session. When nothing was saved, it uses "bg_ambient_ocean_v1".
            context.getSharedPreferences("journey_wizard_prefs", Context.MODE_PRIVATE)
                .getString("selected_track_id", "bg_ambient_ocean_v1")
        } else null

        _uiState.value = _uiState.value.copy(
            backgroundMusicEnabled = newEnabled,
            selectedTrackId = restoredTrackId,
        )
    }

    /**
     * Select specific background music track.
     */
    private fun selectTrack(trackId: String?) {
        // Music is enabled exactly when a track id is given, so passing null both clears the track
        // and turns music off.
        _uiState.value = _uiState.value.copy(selectedTrackId = trackId, backgroundMusicEnabled = trackId != null)
    }

    /**
     * Select voice and update preview list.
     */
    private fun selectVoice(voiceId: String) {
        // Stop active preview on selection change.
        previewPlayer.stopPlayback()
        // Marks every card whose voiceId matches and unmarks the rest. An id that matches no card
        // leaves every card unselected.
        val updatedPreviews = _uiState.value.voicePreviews.map {
            it.copy(isSelected = it.voiceId == voiceId)
        }
        // Clear preview tracking state.
        _uiState.value = _uiState.value.copy(
            voicePreviews = updatedPreviews,
            playingPreviewIndex = -1
        )
    }

    /**
     * Plays the preview clip of the voice at [index].
     *
     * - Already playing at this index → stop & clear state
     * - No clip path → only the UI state changes
     * - On completion or error → clear UI state
     */
    private fun previewVoice(index: Int) {
        val previews = _uiState.value.voicePreviews
        // Out-of-range indices, including -1, do nothing.
        if (index < 0 || index >= previews.size) return

        // Toggle off if already playing this index
        if (_uiState.value.playingPreviewIndex == index) {
            // A second tap on the playing card stops it instead of restarting the clip.
            previewPlayer.stopPlayback()
            _uiState.value = _uiState.value.copy(playingPreviewIndex = -1)
            return
        }

        val url = previews[index].previewClipAssetPath
        if (url == null) {
            // With no clip path, only the marker moves to this index. No playback starts, so no
            // completion callback will reset it.
            _uiState.value = _uiState.value.copy(playingPreviewIndex = if (_uiState.value.playingPreviewIndex == index) -1 else index)
            return
        }

        // The marker is set before play so the card shows as playing at once. A tap on another
        // card moves the marker without an explicit stop in this method.
        _uiState.value = _uiState.value.copy(playingPreviewIndex = index)

        // The callback sets the marker to -1 whichever card is marked when it fires.
        previewPlayer.play(url) {
            // Always reset UI on completion/error.
            _uiState.value = _uiState.value.copy(playingPreviewIndex = -1)
        }
    }

    override fun onCleared() {
        // Stops any preview still playing when the ViewModel is cleared, so no clip keeps sounding
        // after the screen is gone.
        previewPlayer.stopPlayback()
        super.onCleared()
    }
}
