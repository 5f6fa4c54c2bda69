package app.audio.playback

import android.support.v4.media.session.MediaSessionCompat

/**
 * The audio engine's media session: AudioEngineService opens [session] for its lifetime,
 * PlaybackStateEmitter publishes the engine's state and metadata to it, and the session's
 * transport controls (PlaybackSessionCallback kind 1) act on [engine].
 */
class AudioController(@JvmField val engine: AudioEngine) {
    @JvmField var session: MediaSessionCompat? = null
}
