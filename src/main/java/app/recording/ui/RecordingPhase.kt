package app.recording.ui

/** Step of the sinewave recording flow ([SinewaveRecordingUiState.flowState]). */
enum class RecordingPhase {
    SETUP,
    IDLE,
    RECORDING,
    PREVIEW,
    POST_SAVE_PREVIEW,
    SAVED,
    ERROR
}
