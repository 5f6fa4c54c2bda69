package app.pipeline

import app.journey3.CrrfRole
import app.journey3.LayerType
import app.journey3.ReferenceVoice

/**
 * CRRF spatial placement data for visualization.
 */
data class VisualizationPlacement(
    val affirmationId: String,
    val affirmationText: String,
    val voice: ReferenceVoice,
    val layerType: LayerType,
    val crrfRole: CrrfRole?,
    /** Volume in dB */
    val volumeDb: Float,
    /** Azimuth position in degrees */
    val azimuthDeg: Float,
    /** Elevation in degrees */
    val elevationDeg: Float,
    val isUserRecording: Boolean,
)
