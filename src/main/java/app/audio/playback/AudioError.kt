package app.audio.playback

/** An error the audio engine reports in its state; each kind carries a readable message. */
abstract class AudioError {
    abstract val message: String
}
