/*
 * Stops the recording and processes the resulting PCM file into a result at path; a stop failure
 * is returned unchanged.
 */
package app.audio4

internal class PublishFileJob(
    private val processor: RecordingProcessor,
    private val path: String,
) {
    suspend
    fun run(): Result<RecordingResult> =
        processor.stopRecording().fold(
            onSuccess = { pcm ->
                try {
                    processor.processPcmFileWithDuration(pcm, path)
                } finally {
                    // The temporary PCM file is removed whether processing succeeded or not.
                    pcm.delete()
                    // Cleared so the processor no longer refers to the deleted file.
                    processor.pcmFilePath = null
                }
            },
            onFailure = { e ->
                Result.failure(e)
            },
        )
}
