/*
 * Immutable playback snapshot; every field has a default, so PlaybackState() gives IDLE status, no
 * track, zero position and duration, and volume scale 1.
 */
package app.state

import app.audio.playback.AudioTrack

data class PlaybackState(
    val status: PlaybackStatus = KindSingletons.IDLE,
    val currentTrack: AudioTrack? = null,
    val currentPosition: Long = 0L,
    val duration: Long = 0L,
    val volumeScale: Float = 1f,
    val owner: String? = null,
    val error: String? = null
)
