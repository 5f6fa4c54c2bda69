package app.ui.model

/**
 * Educational content for a feature.
 */
data class FeatureEducation(
    val key: String,
    val friendlyName: String,
    val icon: String,
    val description: String,
    val detailText: String?
)
