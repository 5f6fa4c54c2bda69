package app.ui.model

import app.journey3.FeatureToggle

/**
 * Toggle feature
 *
 * As a data class, two actions with the same toggle and flag compare equal.
 */
data class ToggleFeature(val toggle: FeatureToggle, val enabled: Boolean) : VoiceAction, HomeAction
