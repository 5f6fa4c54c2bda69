package app.recording

/**
 * The recorder as the view models see it (the DI graph's recordingManager); RecordingController
 * is the implementation.
 */
interface RecordingManager {
    /** Level of a short sample of room noise in dBFS, or null when none could be taken. */
    suspend fun computeRmsDb(durationMs: Int): Float?

    /** Stops a running capture and discards its temporary file. */
    fun stopRecording()

    /** Records to [filePath] and processes the take in the given mode. */
    suspend fun startRecording(filePath: String?, mode: Int): Result<RecordingResult>

    /** Processes the take captured so far into [targetFilePath]. */
    suspend fun getRecordingResult(targetFilePath: String?): Result<RecordingResult>

    /** Passes a spoken-command hint on to the recorder. */
    suspend fun respondToCmd(hint: String?)
}
