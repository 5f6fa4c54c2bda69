package app.ui.wizard

import app.backgroundmusic.BackgroundMusicTrackWithStatus
import app.billing.SubscriptionTier
import app.journey3.SupportVoices
import app.journey3.VoicePersonaToggles
import app.pipeline.ArchetypePreset
import app.pipeline.PacingSchedule
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel
import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity

/**
 * Immutable state for the Journey Creation Wizard
 */
data class JourneyCreationWizardState(
    // Content themes
    val selectedThemes: Set<String>,
    val themeChips: List<ThemeChipData>,
    val durationMs: Int,

    // Playback mode
    val selectedMode: ArchetypePreset,

    // Music settings
    val backgroundMusicEnabled: Boolean,
    val selectedTrackId: String?,
    val availableTracks: List<BackgroundMusicTrackWithStatus>,

    // Instant Play beds (ready favorite blends)
    val instantPlayBeds: List<FavoriteJourneyEntity>,
    val soundscapeDisplayName: String?,

    // SFX settings
    val skipIntro: Boolean,
    val useShortOutro: Boolean,

    // Visual experience settings
    val visualEffectsEnabled: Boolean,

    // Voice settings
    val userRecordingsEnabled: Boolean,
    val soloModeEnabled: Boolean,
    val voicePitchModulationEnabled: Boolean,
    val supportVoices: SupportVoices,
    val playableTakeCount: Int,
    val userRecordingsBeforeSolo: Boolean?,
    val modeBeforeSolo: ArchetypePreset?,
    val worldview: String?,
    val themeWeights: List<app.journey3.ThemeWeight>,
    val pmInSubliminal: Boolean,
    val voicePersonaToggles: VoicePersonaToggles,
    val voiceRatioConfig: app.journey3.VoiceRatioConfig,
    val ffAvailable: Boolean,
    val userGender: String?,

    // UI state
    val isLoading: Boolean,
    val isCreating: Boolean,

    // Subscription state
    val currentTier: SubscriptionTier,
    val hasSeenWeightCycleTooltip: Boolean
) {
    /**
     * For free users: the durations longer than the free trial limit.
     * For subscribers: empty.
     */
    val availableDurations: Set<Int>
        get() = if (currentTier == SubscriptionTier.FREE) {
            // The free trial limit is read from the FREE tier itself, so every free option is
            // checked against the same limit.
            val trialLimit = SubscriptionTier.FREE.freeTrialLimitMinutes
            // The extra options are 30, 45 and 60 minutes in milliseconds, e.g. 30 * 60_000 =
            // 1,800,000. The set built below merges any duplicates with the schedule durations.
            val freeOptions = PacingSchedule.durations + listOf(30 * 60_000, 45 * 60_000, 60 * 60_000)
            // Only durations strictly above the limit are kept; a duration equal to the limit is
            // left out.
            freeOptions.filter { it > trialLimit * 60_000 }.toSet()
        } else {
            emptySet()
        }

    /**
     * For free users: all modes except TIDE.
     * For subscribers: empty.
     */
    val availableModes: Set<ArchetypePreset>
        get() = if (currentTier == SubscriptionTier.FREE) {
            // Using entries means any newly added preset joins this set automatically. Only TIDE
            // is left out.
            ArchetypePreset.entries.filter { it != ArchetypePreset.TIDE }.toSet()
        } else {
            // Returns a fresh empty set for every tier other than FREE.
            emptySet()
        }

    /** Always true for free users; for subscribers, true until the take threshold is reached. */
    val hasPlayableAccess: Boolean
        get() = !(playableTakeCount >= JourneyCreationWizardViewModel.SOLO_MIN_TAKES) ||
            currentTier == SubscriptionTier.FREE

    /** A subscriber whose take count has reached the threshold. */
    val isPremiumPlayback: Boolean
        get() = currentTier != SubscriptionTier.FREE &&
            (playableTakeCount >= JourneyCreationWizardViewModel.SOLO_MIN_TAKES)

    /** Solo playback needs solo mode, premium playback and one of the TOROIDAL, TIDE or DEEPWELL modes. */
    val supportsSoloPlayback: Boolean
        get() = soloModeEnabled && isPremiumPlayback &&
            selectedMode in setOf(
                ArchetypePreset.TOROIDAL,
                ArchetypePreset.TIDE,
                ArchetypePreset.DEEPWELL
            )
}
