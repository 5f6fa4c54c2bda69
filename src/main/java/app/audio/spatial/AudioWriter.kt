package app.audio.spatial

/** How segments are joined: steady (no length limit), joined at peaks, or an open field. */
enum class AudioWriter {
    STEADY,
    PEAK_JOIN,
    OPEN_FIELD,
}
