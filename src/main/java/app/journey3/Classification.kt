package app.journey3

/** How an audio file was classified. */
enum class Classification {
    UNKNOWN, STEREO_BINAURAL_CANDIDATE;
}
