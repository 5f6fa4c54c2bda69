package app.ui.model

import app.journey3.FeatureToggle

/**
 * Toggle feature
 */
data class ToggleFeature(val toggle: FeatureToggle, val enabled: Boolean) : VoiceAction
