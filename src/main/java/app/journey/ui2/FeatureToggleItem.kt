package app.journey.ui2

import app.journey3.FeatureToggle

/**
 * Represents a feature toggle with metadata
 */
data class FeatureToggleItem(
    val toggle: FeatureToggle,
    val friendlyName: String,
    val icon: String,
    val description: String
)
