package app.ui.model

import app.journey3.PerceptualLayer

/**
 * Display data for an active-feature chip.
 */
data class ActiveFeatureDisplay(
    val name: String,
    val icon: String,
    val perceptualLayer: PerceptualLayer,
)
