/*
 * Holds the milestone messages for first events, library-coverage percentages and listening-hour
 * totals. kotlinx.serialization decodes them from snake_case keys, and each one has a default used
 * when its key is absent.
 */
package com.dalsatro.app.data.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Some defaults contain a {brand} token, which this class keeps as plain text without replacing
 * it. Keys such as library_25 or hours_10 carry the threshold in their name, but nothing here
 * checks that the message text matches that threshold.
 */
@Serializable
data class DopamineYaml(
    @SerialName("first_journey") val firstJourney: String = "\uD83C\uDF89 Your first {brand} journey! The adventure begins.",
    @SerialName("first_recording") val firstRecording: String = "\uD83C\uDF99\uFE0F Your voice is in the mix now!",
    @SerialName("library_25") val library25: String = "\uD83D\uDCDA 25% library coverage — you're exploring deeply",
    @SerialName("library_50") val library50: String = "\uD83D\uDCDA Half your library heard — halfway to mastery",
    @SerialName("library_100") val library100: String = "\uD83C\uDFC6 100% library coverage — complete exposure",
    @SerialName("hours_10") val hours10: String = "\u23F1\uFE0F 10 hours of {brand} — you're committed",
    @SerialName("hours_50") val hours50: String = "\u23F1\uFE0F 50 hours of {brand} — deep practitioner",
    @SerialName("hours_100") val hours100: String = "\u23F1\uFE0F 100 hours — {brand} centurion"
)
