package app.recording.mode

/** How the recording screen's takes are made; BLITZ: one take per item of a queue, in a row. */
enum class RecordingMode {
    BLITZ
}
