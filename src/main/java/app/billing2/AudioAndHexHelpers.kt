/*
 * Lets the single-clip player load exactly one track, then stops its orchestrator's engine and
 * submits a single-mode request for that track.
 */
package app.billing2

import app.audio.playback.AudioTrack
import app.audio.playback.SingleModeConfig
import audio.player.SingleClipAudioPlayer

fun SingleClipAudioPlayer.loadSingleTrack(tracks: List<AudioTrack>) {
    // An empty or multi-track list throws IllegalArgumentException before track is set.
    require(tracks.size == 1) {
        "SingleClipAudioPlayer accepts exactly 1 track, got ${tracks.size}"
    }
    track      = tracks[0]
    orchestrator.stopEngine()
    orchestrator.submitRequest(
        SingleModeConfig(
            tracks         = listOf(tracks[0]),
            owner          = "LandingPageAudio",
        )
    )
}
