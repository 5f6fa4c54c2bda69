package app.social.sharing

/** What Share my voice exports: the audio clip, or a video for stories (9:16) or the feed. */
enum class AudioFormat {
    AUDIO,
    VIDEO_STORIES,
    VIDEO_FEED,
}

/** ShareMyVoiceViewModel's name for [AudioFormat]. */
typealias AudioFormat2 = AudioFormat
