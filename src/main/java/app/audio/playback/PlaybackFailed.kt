/*
 * Audio error for failed playback, carrying a message and optional cause.
 */
package app.audio.playback

data class PlaybackFailed(
    override val message: String,
    val cause: Throwable?
) : AudioError()
