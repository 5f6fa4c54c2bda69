package app.recording2

/**
 * Post-recording audio quality analysis result.
 */
data class QualityFeedback(
    val volumeLevel: app.recording2.SignalQuality,
    val rmsDb: Float,
    val peakDb: Float,
    val message: String,
    val normalizationHint: String?
)
