package app.recording

/** Which collection a recording-list filter chip stands for; the recordings screen gives each its own accent. */
enum class RecordingCollectionKind {
    CATALOG,
    BONUS,
    MY_WORDS,
}
