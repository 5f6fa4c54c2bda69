/*
 * Pairs a feature toggle with its requested enabled state, the cycle index it targets and a label.
 */
package app.ui.model

import app.journey3.FeatureToggle

data class PendingFeatureChange(
    val toggle: FeatureToggle,
    val enabled: Boolean,
    val targetCycleIndex: Int,
    val featureLabel: String
)
