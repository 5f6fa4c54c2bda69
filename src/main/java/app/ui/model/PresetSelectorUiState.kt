package app.ui.model

import app.journey3.JourneyConfig
import app.journey3.VoicePreset

/**
 * State for the preset selection screen.
 */
data class PresetSelectorUiState(
    val presets: List<PresetDisplayItem>,
    val selectedPreset: VoicePreset?,
    val selectedDurationMs: Int,
    val isCustomMode: Boolean,
    val customConfig: JourneyConfig?,
    val activeLayerCount: Int,
    val validationMessages: List<String>,
    val validationWarnings: List<String>,
    /** Journey ID. */
    val journeyId: String,
    /** Human-readable journey name. */
    val journeyName: String,
    /** Whether loading is in progress. */
    val isLoading: Boolean = false,
    /** Category ID, or null when the journey has none. */
    val categoryId: String? = null,
    /** Available voices with preview data for visual selection. */
    val voicePreviews: List<VoicePreviewUiModel> = emptyList(),
    /** Currently playing preview clip index. */
    val playingPreviewIndex: Int = -1,
    /** Estimated XP label text. */
    val xpEstimateLabel: String = "",

    /** Whether background music is enabled for this journey. */
    val backgroundMusicEnabled: Boolean = false,
    /** Currently selected background music track ID, or null for none. */
    val selectedTrackId: String? = null,
    /** All available track IDs. */
    val availableTracks: List<String> = emptyList(),
    /** Whether the user has premium access. */
    val isPremium: Boolean = false,
)
