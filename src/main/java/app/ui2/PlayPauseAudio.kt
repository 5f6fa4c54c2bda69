package app.ui2

import audio.player.AudioPlayingState
import audio.player.SingleClipAudioPlayer

suspend fun PlayPauseAudio(player: SingleClipAudioPlayer) {
    // Any AudioPlayingState value counts as playing. When the engine is null, pause does nothing.
    if (
        player.isPlaying.flow
            .value is AudioPlayingState
    ){
        player.orchestrator.engine?.pause()
    } else {
        player.play4()
    }
}
