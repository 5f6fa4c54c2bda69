package app.recording

/**
 * The recorder as the view models see it (the DI graph's recordingManager); RecordingController
 * is the implementation.
 */
interface RecordingManager {
    /** The recorder's state model (noise profile, capture); the flows' steps read and set it. */
    val state: app.audio4.RecordingProcessor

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

    /** Peaks and duration of the recording at [filePath], for the trim editor. */
    suspend fun loadWaveformFromFile(filePath: String): app.audio4.WaveformData

    /** Keeps the [startFraction]..[endFraction] part of the take at [filePath]. */
    suspend fun trimRecording(filePath: String, startFraction: Float, endFraction: Float): RecordingResult

    /** Trims the take at [filePath] to its speech. */
    suspend fun autoTrim(filePath: String): RecordingResult
}
