package app.recording2

/** State of the recording sheet ([SheetUiState.recordingState]). */
enum class RecordingState {
    IDLE,
    RECORDING,
    PREVIEW,
    SAVED,
    ERROR
}
