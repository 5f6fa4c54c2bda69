/*
 * Wizard event carrying the JourneyConfig to hand to the player.
 */
package app.ui.wizard

import app.journey3.JourneyConfig

data class NavigateToPlayer(
    val config: JourneyConfig,
) : WizardEvent
