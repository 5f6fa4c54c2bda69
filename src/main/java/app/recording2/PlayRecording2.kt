package app.recording2

/**
 * Carries only the file path, with no recording id.
 */
data class PlayRecording2(val filePath: String) : MyContentEvent
