package app.recording.ui

/**
 * Step of the sinewave recording flow ([SinewaveRecordingUiState.flowState]) and of a blitz take
 * (app.affirmation2.BlitzUiState.recordingState).
 */
enum class RecordingPhase {
    SETUP,
    IDLE,
    RECORDING,
    PREVIEW,
    POST_SAVE_PREVIEW,
    SAVING,
    SAVED,
    ERROR
}
