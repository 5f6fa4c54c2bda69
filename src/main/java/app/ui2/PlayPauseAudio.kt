/*
 * Toggles playback: pauses through the orchestrator while the player is playing, otherwise calls
 * play.
 */
package app.ui2

import audio.player.AudioPlayingState
import audio.player.SingleClipAudioPlayer

suspend fun PlayPauseAudio(player: SingleClipAudioPlayer) {
    if (
        player.playbackState.value is AudioPlayingState
    ){
        player.orchestrator.pause()
    } else {
        player.play()
    }
}
