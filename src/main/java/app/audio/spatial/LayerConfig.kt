package app.audio.spatial

import app.journey3.LayerType
import app.journey3.ReferenceVoice

/**
 * One subliminal layer of SubliminalEngine: its voice, level, start offset, role and motion. A null
 * azimuth places the layer by its voice; rear layers play 4 dB louder.
 */
data class LayerConfig(
    val name: String,
    val voice: ReferenceVoice,
    val volumeDb: Float,
    val offsetMs: Int,
    val layerType: LayerType,
    val motion: LayerMotion,
    val azimuth: Float? = null,
    val elevation: Float? = null,
    val rear: Boolean = false
)
