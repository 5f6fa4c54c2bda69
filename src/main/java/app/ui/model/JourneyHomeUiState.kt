package app.ui.model

import app.billing.PlanBadge
import app.retention.ListeningAllowanceUiModel

/**
 * Immutable screen snapshot, changed only by building a new instance, usually with copy(). Every
 * field up to quickPlayAvailable has no default, so each construction must supply it. Every later
 * field defaults to an empty list, null, false or 0L, which the comments above treat as "nothing
 * to show". Equality is by value across all fields, and lists are compared element by element.
 * favoriteJourneys and savedJourneys share a type but are separate lists. The same holds for
 * showQuickPlayMenu and showInstantPlayMenu, which are independent flags.
 */
data class JourneyHomeUiState(
    val stats: JourneyStatsUiModel,
    val isLoading: Boolean,
    val errorMessage: String?,
    val planBadge: PlanBadge?,
    // Personal forecast code activation prompt visibility
    val showInviteCodePrompt: Boolean,

    val customisationSummary: CustomisationSummaryUiModel,

    // Recent journeys row
    val recentJourneys: List<RecentJourneyUiModel>,

    // Quick Play
    val categories: List<JourneyCategoryUiModel>,
    val quickPlayAvailable: Boolean,

    // Saved journeys / favourites
    val favoriteJourneys: List<InstantPlaySlotSummary> = emptyList(),

    // Circadian suggestion (null = none to show)
    val circadianSuggestion: CircadianSuggestionUiModel? = null,

    // One-tap quick-play menu affordance flag
    val showQuickPlayMenu: Boolean = false,

    // "Continue where you left off" prompt (null = no recent interrupted session)
    val jumpBackInSession: JumpBackInUiModel? = null,

    val showDalsatroInfoCard: Boolean = false,

    val greetingState: GreetingState? = null,
    val statPills: List<StatPill> = emptyList(),
    val heroFreshnessPreview: HeroFreshnessPreview? = null,

    /** Weekly listening stats for the Hub WeeklyChart. */
    val weeklyChartData: WeeklyChartData? = null,
    /** Weekly challenge card for the Hub home_screen_card_slot. */
    val challengeHomeCard: ChallengeHomeCardUiModel? = null,
    /** Allowance badge + upgrade prompt for the Hub allowance_badge_slot. */
    val listeningAllowance: ListeningAllowanceUiModel? = null,

    // Listening cooldown countdown (null = no active breathing block)
    val cooldownCountdown: CooldownCountdownUiModel? = null,
    val loyaltyProgress: LoyaltyProgressUiModel? = null,

    /** Whether to show the gift offer button. */
    val showGiftOffer: Boolean = false,
    /** Whether to show the IMT conversion offer inline in the nudge slot. */
    val showImtOffer: Boolean = false,
    /** Whether to show the IMT claim sheet overlay. */
    val showImtClaimSheet: Boolean = false,
    /** Expiry timestamp (epoch ms) for IMT claim sheet. */
    val imtClaimExpiresAtMs: Long = 0L,

    // Educational one-shot tooltip (null = no tooltip active)
    val educationTooltip: EducationTooltipUiModel? = null,

    // Ad eligibility — true when the current user should see banner ads
    val phoneAdEligible: Boolean = false,

    // Context profiles — one-tap preset chips for the quick-play menu
    val contextProfiles: List<ContextProfileUiModel> = emptyList(),

    // Available soundscapes for the instant-play sheet
    val availableSoundscapes: List<app.backgroundmusic.BackgroundMusicTrack> = emptyList(),

    // Saved journeys for the Resume Journey shelf
    val savedJourneys: List<InstantPlaySlotSummary> = emptyList(),

    val instantPlaySessionActive: Boolean = false,

    val showInstantPlayMenu: Boolean = false,
)
