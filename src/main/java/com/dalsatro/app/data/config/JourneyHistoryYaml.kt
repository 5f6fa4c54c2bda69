package com.dalsatro.app.data.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * User-visible strings for the journey history panel, including the empty state,
 * filter messages, XP label, the audio-cache indicator, the Clear-cache label,
 * confirm hint, and toast, and the favourite prompt. The heading contains {brand};
 * cacheLabel contains {size}, clearCacheToast contains {freed}, and the favourite
 * prompt body and toast contain {name}.
 */
@Serializable
data class JourneyHistoryYaml(
    @SerialName("heading") val heading: String = "Your {brand} Journeys",
    @SerialName("empty_title") val emptyTitle: String = "No Brightpath journeys yet",
    @SerialName("empty_body") val emptyBody: String =
        "Tap the Brightpath button on the main screen to start your first journey",
    @SerialName("empty_cta") val emptyCta: String = "Create Brightpath Journey",
    @SerialName("filter_empty") val filterEmpty: String = "No journeys match your filters",
    @SerialName("filter_clear") val filterClear: String = "Clear filters",
    @SerialName("xp_label") val xpLabel: String = "XP",
    @SerialName("cache_label") val cacheLabel: String = "💾 Journey cache: {size}",
    @SerialName("clear_cache") val clearCache: String = "Clear cache",
    @SerialName("clear_cache_confirm") val clearCacheConfirm: String = "Tap again to confirm",
    @SerialName("clear_cache_toast") val clearCacheToast: String = "🧹 Cache cleared — {freed} freed",
    @SerialName("favourite_prompt_title") val favouritePromptTitle: String =
        "⭐ Save as your favourite?",
    @SerialName("favourite_prompt_body") val favouritePromptBody: String =
        "\"{name}\" can be your Jump Straight Back In journey — tap the main screen button and it plays almost instantly. The app will keep this journey's audio cached for you.",
    @SerialName("favourite_prompt_confirm") val favouritePromptConfirm: String =
        "Save as favourite ⭐",
    @SerialName("favourite_prompt_dismiss") val favouritePromptDismiss: String = "No thanks",
    @SerialName("favourite_set_toast") val favouriteSetToast: String =
        "⭐ \"{name}\" is now your Jump Straight Back In journey",
)
