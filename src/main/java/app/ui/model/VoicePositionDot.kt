package app.ui.model

/**
 * Visual position dot for a voice in the orientation overlay.
 */
data class VoicePositionDot(
    val voiceLabel: String,
    /** ARGB packed color value */
    val colorArgb: Long,
    /** Radius in dp */
    val radiusDp: Float,
    /** Azimuth in degrees */
    val azimuthDeg: Float,
    /** Elevation in degrees */
    val elevationDeg: Float,
    /** Whether this voice is conscious */
    val isConscious: Boolean,
    /** Volume in dB */
    val volumeDb: Float,
)
