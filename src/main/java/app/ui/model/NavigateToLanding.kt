/*
 * DialogAction carrying a journey id and its JourneyConfig for navigating to the landing screen.
 */
package app.ui.model

import app.journey3.JourneyConfig

data class NavigateToLanding(
    val journeyId: String,
    val config: JourneyConfig
) : DialogAction
