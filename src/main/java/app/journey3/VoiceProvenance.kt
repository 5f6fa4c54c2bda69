package app.journey3

/** Where the voice of a segment came from. */
enum class VoiceProvenance {
    SUBSTITUTED;
}
