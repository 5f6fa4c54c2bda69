package app.pipeline

import app.journey3.ReferenceVoice

/**
 * Echo parameters for a source voice: spatial position, volume, delay and low-pass cutoff.
 */
data class VisualizationEcho(
    val sourceVoice: ReferenceVoice,
    val azimuthDeg: Float,
    val elevationDeg: Float,
    val volumeDb: Float,
    val delayMs: Int,
    val lowpassHz: Float,
)
