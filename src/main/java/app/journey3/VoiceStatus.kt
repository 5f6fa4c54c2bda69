/*
 * Holds one active voice's layer, volume in decibels, spatial position, optional motion pattern
 * and mute flag, listed in CycleStatus.activeVoices.
 */
package app.journey3

data class VoiceStatus(
    val voice: ReferenceVoice,
    val layer: LayerType,
    val volumeDb: Float,
    val spatialPosition: SpatialPosition,
    val motionPattern: Any? = null,
    val isMuted: Boolean = false
)
