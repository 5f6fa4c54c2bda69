package app.ui.model

import app.journey3.JourneyPhase

/**
 * Immutable snapshot of the session summary screen; the no-argument instance is the loading state
 * (isLoading true, zero counts, empty lists, nullable sections null), and wasCompleted defaults to
 * true. Nothing here derives one field from another, so paired values must be set together in the
 * same copy(): listenDurationMs with listenDurationFormatted, totalDurationMs with
 * totalDurationFormatted, phaseReached with phaseReachedLabel, and levelXpCurrent and
 * levelXpRequired with levelProgressFraction and levelProgressLabel. The defaults already agree
 * with each other, since zero milliseconds pairs with "0:00" and OPENING with "Opening". Because
 * this is a data class, equals and hashCode cover every field, so two states are equal only when
 * all fields match, including list contents and nullable prompts.
 */
data class SessionSummaryUiState(
    val isLoading: Boolean = true,
    val error: String? = null,

    // Session metadata
    val journeyName: String = "",
    val journeyEmoji: String = "🎵",
    val presetName: String = "",
    val listenDurationMs: Long = 0L,
    val totalDurationMs: Long = 0L,
    val listenDurationFormatted: String = "0:00",
    val totalDurationFormatted: String = "0:00",
    val completionPercent: Int = 0,

    // Cycles
    val cyclesCompleted: Int = 0,
    val totalCycles: Int = 0,

    // Phase reached
    val phaseReached: JourneyPhase = JourneyPhase.OPENING,
    val phaseReachedLabel: String = "Opening",

    // XP and leveling
    val xpEarned: Int = 0,
    val newLevel: Int = 1,
    val leveledUp: Boolean = false,

    // Achievements
    val newAchievements: List<AchievementDisplay> = emptyList(),

    // Streak
    val currentStreak: Int = 0,

    // Level progress
    val levelXpCurrent: Int = 0,
    val levelXpRequired: Int = 100,
    val levelProgressFraction: Float = 0f,
    val levelProgressLabel: String = "",

    // Features
    val featuresUsed: Int = 0,
    val activeLayerCount: Int = 0,

    // Recording prompt
    val recordingPrompt: RecordingPromptDisplay? = null,

    // Post-session prompt
    val postSessionPrompt: CoverInfo? = null,

    // Upgrade card
    val showUpgradeCard: Boolean = false,
    val upgradeComparison: List<UpgradeComparisonItem> = emptyList(),

    // Celebration message
    val celebrationMessage: String = "",
    val celebrationEmoji: String = "🎉",

    // Is the current completion considered "completed" (vs incomplete)?
    val wasCompleted: Boolean = true,

    // Free tier flag
    val isFreeTier: Boolean = false,

    // First session flag
    val isFirstSession: Boolean = false,

    // Usage trends
    val userRecordingHeardCount: Int = 0,
    val allTimeUserVoiceHeardCount: Int = 0,
    val totalUserRecordingCount: Int = 0,
    val mostHeardUserVoiceAffirmation: String? = null,
    val leastHeardUserVoiceAffirmation: String? = null,
    val leastHeardUserVoiceAffirmationId: String? = null,
    val userVoiceForegroundCount: Int = 0,
    val userVoiceSubliminalCount: Int = 0,
    val subliminalVoiceHighlight: String? = null,

    // Post-session insight card
    val insightCard: PostSessionInsightCard? = null,

    // Consent dialog
    val showConsentDialog: Boolean = false,

    // Focused stat
    val focusedStat: FocusedStat? = null,

    // Expandable details section
    val detailsExpanded: Boolean = false,

    // Previous streak
    val previousStreak: Int = 0,

    // What's Next suggestion
    val whatsNextSuggestion: WhatsNextSuggestion? = null,

    // Share visibility level
    val shareVisibility: ShareVisibility = ShareVisibility.SUBTLE,

    // Support CTA
    val showSupportCta: Boolean = false,

    // Featured affirmation
    val featuredAffirmation: String? = null,
    val featuredAffirmationFavorited: Boolean = false,

    // Heard affirmations
    val affirmationsHeardCount: Int = 0,
    val heardAffirmations: List<String> = emptyList(),

    // Default suggestion
    val defaultSuggestion: DefaultSuggestion? = null,

    // Per-phase time breakdown
    val phaseDurationsMs: List<PhaseDurationEntry> = emptyList(),

    // Affirmation density label
    val densityLabel: String? = null,
    val densityDescriptor: String? = null,

    // Resonance moments and hidden gems
    val resonanceMomentCount: Int = 0,
    val hiddenGemCount: Int = 0,

    val birdyFlutterCount: Int = 0,

    val nicheNoveltyHighlight: String? = null,

    // Whether to show the "Save as Default" link
    val showSaveAsDefault: Boolean = false,

    // Fragment-to-voice ratio label
    val fragmentVoiceRatioLabel: String? = null,

    // Share reward message
    val shareRewardMessage: String? = null,

    // Instant Play blend state
    val blendInProgress: Boolean = false,
    val blendSaved: Boolean = false,
    val blendFilePath: String? = null,
    val savedFavoriteId: Long? = null,
    val savedSoundscapeName: String? = null,
    val savedSoundscapeTrackId: String? = null,
    val blendDurationMs: Long = 0L,
    val showInstantPlayUpsell: Boolean = false,

    // Voice journey unlock state
    val showVoiceJourneyUnlock: Boolean = false,
    val voiceJourneyCodeRejected: Boolean = false,
    val voiceJourneyCodeOffline: Boolean = false,
    val voiceJourneyBuyError: String? = null,
    val voiceJourneyJustUnlocked: Boolean = false,

    val allowanceUpgradeHeadline: String? = null,
    val allowanceUpgradeBody: String? = null,
    val blendPartial: Boolean = false,
    val blendSaveError: String? = null,
    val blendProgressFraction: Float = 0f,
    val blendProgressMessage: String? = null,
    val replacingExistingBlend: Boolean = false,
    val instantPlayReplacePrompt: List<InstantPlaySlotSummary>? = null,
    val showBatteryEducation: Boolean = false,
    val installedSharePlatforms: List<app.share.SharePlatform> = emptyList(),
    val harmonyConvergenceCount: Int = 0,
)
