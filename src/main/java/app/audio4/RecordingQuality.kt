package app.audio4

/** How loud a user recording came out, by its measured loudness. */
enum class RecordingQuality {
    GENTLE,
    STANDARD,
    CONFIDENT
}
