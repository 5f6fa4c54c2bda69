/*
 * Immutable AlarmAction bundling an AudioTrack, an owner string and a Float volume scale.
 */
package app.state

import app.audio.playback.AudioTrack

data class PlayTrack(
    val track: AudioTrack,
    val owner: String,
    val volumeScale: Float
) : AlarmAction
