package app.state

import app.audio.playback.AudioTrack2

/**
 * Carries the same owner and volumeScale fields that PlaybackState holds.
 */
data class PlayTrack(
    val track: AudioTrack2,
    val owner: String,
    val volumeScale: Float
) : AlarmAction
