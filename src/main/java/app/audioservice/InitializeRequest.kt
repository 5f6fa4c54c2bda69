/*
 * Carries one engine load request, built from a config, queued while unbound, then passed field by
 * field to the engine's load.
 */
package app.audioservice

import app.audio.playback.PlaybackMode
import app.audio.playback.AudioTrack

/**
 * Mode defaults to SINGLE and startIndex to 0, since the orchestrator sets neither.
 */
data class InitializeRequest(
    val tracks:      List<AudioTrack>,
    val mode:        PlaybackMode = PlaybackMode.SINGLE,
    val owner:       String,
    val startIndex:  Int = 0,
    val volumeScale: Float,
    val loopEnabled: Boolean,
) {
    override fun toString(): String =
        "Initialize(tracks=$tracks, mode=$mode, owner=$owner, startIndex=$startIndex, " +
            "volumeScale=$volumeScale, loopEnabled=$loopEnabled)"
}
