package app.audio.playback

/** The audio focus the engine holds, as the focus listener last reported it. */
enum class AudioFocusState {
    NONE,
    GAIN,
    LOSS,
    LOSS_TRANSIENT,
    LOSS_TRANSIENT_CAN_DUCK
}
