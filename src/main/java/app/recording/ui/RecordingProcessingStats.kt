/*
 * Holds trim and decibel figures for a recording and decides whether any of them exceeds its
 * threshold.
 */
package app.recording.ui

/**
 * Checks whether the recording has trim/normalization/noise-reduction changes.
 */
data class RecordingProcessingStats(
    val trimmedSeconds: Float,
    val noiseReductionDb: Float?,
    val normalizationGainDb: Float?,
) {
    /**
     * Gain is checked by magnitude, so -0.6 dB counts, and null readings never do.
     */
    fun needsProcessing(): Boolean =
        trimmedSeconds > 0.3f ||
            (noiseReductionDb?.let { it > 3.0f } ?: false) ||
            (normalizationGainDb?.let { Math.abs(it) > 0.5f } ?: false)
}
