/*
 * Holds the journey landing screen's display strings as a kotlinx.serialization model read from
 * config.
 */
package com.dalsatro.app.data.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class JourneyLandingYaml(
    /** Affirmations heading template with a `{brand}` placeholder. */
    @SerialName("affirmations_heading") val affirmationsHeading: String = "{brand} Affirmations",
    @SerialName("subliminal_badge") val subliminalBadge: String = "whisper",
    @SerialName("new_badge") val newBadge: String = "NEW",
    @SerialName("autoplay_label") val autoplayLabel: String = "Autoplay",
    @SerialName("autoplay_hint") val autoplayHint: String =
        "Start playing automatically when you tap this journey",
)
