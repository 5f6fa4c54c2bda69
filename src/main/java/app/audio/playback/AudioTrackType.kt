package app.audio.playback

/** What kind of sound a track is. */
enum class AudioTrackType {
    MUSIC,
    VOICE_MESSAGE,
    ALARM
}
