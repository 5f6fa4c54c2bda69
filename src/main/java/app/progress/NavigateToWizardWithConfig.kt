package app.progress

import app.journey3.JourneyConfigSnapshot

/**
 * Navigate to a wizard with a pre-populated config snapshot.
 *
 * @property journeyId The journey ID.
 * @property configSnapshot The JourneyConfigSnapshot to pre-populate the wizard.
 */
data class NavigateToWizardWithConfig(
    val journeyId: String,
    val configSnapshot: JourneyConfigSnapshot?
) : NavigationEvent
