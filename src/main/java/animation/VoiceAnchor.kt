/*
 * Holds one voice's label, position, ARGB colour, conscious flag and volume in dB.
 */
package animation

data class VoiceAnchor(
    val voiceLabel: String,
    val x: Float,
    val y: Float,
    val colorArgb: Long,
    val isConscious: Boolean,
    val volumeDb: Float
)
