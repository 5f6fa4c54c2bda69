/*
 * Holds two stats strings under snake_case keys; xpFormat pairs a %d integer slot with a {logo}
 * placeholder.
 */
package com.dalsatro.app.data.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StatsYaml(
    @SerialName("achievements_heading") val achievementsHeading: String = "{brand} Achievements",
    @SerialName("xp_format") val xpFormat: String = "+%d {logo} points",
)
