/*
 * Audio error holding the track that failed to load and its exception.
 */
package app.audio.playback

data class TrackLoadFailed(
    val track: AudioTrack,
    val cause: Exception,
    override val message: String = "Failed to load track"
) : AudioError()
