package app.content2

import app.audio.ContentCategory

/**
 * Content metadata.
 */
data class ContentMetadata(
    val id: String,
    val title: String,
    val category: ContentCategory,
    val timeOfDayHints: List<String>,
    val astrologyHints: List<String>,
    val lunarPhaseHints: List<String>,
    val seasonalHints: List<String>,
    val moodTargets: List<String>,
    val frequencyWeight: Float,
    val clientFilters: List<String>,
    val influencerName: String?,
    val durationCategory: DurationCategory,
    val intensityLevel: IntensityLevel
)
