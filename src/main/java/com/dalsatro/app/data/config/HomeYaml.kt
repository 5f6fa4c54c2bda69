package com.dalsatro.app.data.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * User-facing home-screen copy — hero banner, section titles, recommendation
 * labels and favourite messages.
 */
@Serializable
data class HomeYaml(
    @SerialName("jump_back_in") val jumpBackIn: String = "Maush straight back in",
    @SerialName("hero_title") val heroTitle: String = "Maush a Journey",
    @SerialName("hero_subtitle") val heroSubtitle: String = "Your maushly dose of spatial affirmations",
    @SerialName("empty_state") val emptyState: String =
        "Tap the Brightloop button on the main screen to start your journey",
    @SerialName("start_journey") val startJourney: String = "Start Your {brand} Journey",
    @SerialName("section_recent_journeys") val sectionRecentJourneys: String = "Recent {brand} Journeys",
    @SerialName("section_favourites") val sectionFavourites: String = "{brand} Favourites",
    @SerialName("section_recent_sessions") val sectionRecentSessions: String = "Recent {brand} Sessions",
    @SerialName("section_picked_for_you") val sectionPickedForYou: String = "Picked for you",
    @SerialName("spatial_audio_intro") val spatialAudioIntro: String =
        "Your journey uses 3D spatial audio with personalised affirmations. " +
            "Headphones recommended for the full experience.",
    @SerialName("recommendation_something_different") val recommendationSomethingDifferent: String = "Something Different?",
    @SerialName("recommendation_dismiss") val recommendationDismiss: String = "I'm good, thanks",
    @SerialName("favourite_saved") val favouriteSaved: String = "⭐ Saved",
    @SerialName("favourite_removed") val favouriteRemoved: String = "Removed",
)
