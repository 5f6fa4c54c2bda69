/*
 * Holds player texts, including resume prompts and the empty-state message, decoded by
 * kotlinx.serialization.
 */
package com.dalsatro.app.data.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName binds snake_case keys to these properties; defaults fill any missing key, so partial
 * sources decode, and only noAffirmations carries a {brand} token.
 */
@Serializable
data class PlayerYaml(
    @SerialName("now_playing") val nowPlaying: String = "Now Playing",
    @SerialName("resume_title") val resumeTitle: String = "Resume Playback?",
    @SerialName("start_over") val startOver: String = "Start Over",
    @SerialName("no_affirmations") val noAffirmations: String = "No {brand} affirmations yet",
    @SerialName("no_affirmations_cta") val noAffirmationsCta: String = "Record your first affirmation to get started",
    @SerialName("continue_where_left") val continueWhereLeft: String = "Continue where you left off",
)
