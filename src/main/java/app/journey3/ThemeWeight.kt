package app.journey3

/** The weight the user gave one selected theme in the wizard; it becomes the theme's entry in JourneyConfig.categoryWeights. */
data class ThemeWeight(val slug: String, val weight: Float)
