/*
 * Event carrying the config used to start a mini journey.
 */
package app.recording.ui

import app.journey3.JourneyConfig

data class LaunchMiniJourney(val config: JourneyConfig) : CelebrationButtonLabel
