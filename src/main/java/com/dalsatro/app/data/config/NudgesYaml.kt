/*
 * Holds nudge texts for streak milestones and a comeback, decoded by kotlinx.serialization.
 */
package com.dalsatro.app.data.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property has a default, so missing keys decode to these texts; {brand} stays an unreplaced
 * token here.
 */
@Serializable
data class NudgesYaml(
    @SerialName("streak_1") val streak1: String = "1 day {brand} streak!",
    @SerialName("streak_3") val streak3: String = "3 days {brand} streak!",
    @SerialName("streak_7") val streak7: String = "A full week! Maush on!",
    @SerialName("streak_30") val streak30: String = "30 days of {brand} — absolutely remaushable",
    @SerialName("comeback") val comeback: String = "Welcome back — pick up where you maushed off",
)
