package app.ui.model

/**
 * Represents an Echo Ripple crossing state for the UI overlay.
 *
 * @property sourceVoiceLabel Label of the voice that crossed
 * @property colorArgb Color value for the ripple visual
 * @property azimuthDeg Horizontal angle of the crossing in degrees
 * @property elevationDeg Vertical angle of the crossing in degrees
 * @property volumeDb Volume in dB at time of crossing
 * @property delayMs Echo delay applied (ms), for display context
 */
public data class EchoRippleDisplay(
    val sourceVoiceLabel: String,
    val colorArgb: Long,
    val azimuthDeg: Float,
    val elevationDeg: Float,
    val volumeDb: Float,
    val delayMs: Int,
)
