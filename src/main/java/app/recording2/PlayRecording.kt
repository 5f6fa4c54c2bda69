package app.recording2

/** Play a recording by file path. */
data class PlayRecording(val filePath: String) : RecordingsEvent
