/*
 * Holds the heading text for five screens; each heading defaults to a template whose {brand}
 * placeholder is left unreplaced here.
 */
package com.dalsatro.app.data.config

import kotlinx.serialization.Serializable

@Serializable
data class ScreenHeadingsYaml(
    val affirmations: String = "Your {brand} Affirmations",
    val journeys: String = "Your {brand} Journeys",
    val alarms: String = "Your {brand} Alarms",
    val progress: String = "Your {brand} Progress",
    val settings: String = "Your {brand} Settings",
)
