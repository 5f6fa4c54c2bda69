package app.insights

import app.journey3.Intensity

/**
 * Smart journey suggestion based on patterns analysis.
 */
data class JourneySuggestion(
    val theme: String,
    val secondaryThemes: ArrayList<String>,
    val durationMinutes: Int,
    val intensity: Intensity,
    val subliminalDensity: SessionDepth,
    val reasoning: String,
    val confidence: Float
)
