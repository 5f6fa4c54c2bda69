package app.audio4

import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Stops the running capture and processes it as an alarm take into [outPath], padded with
 * [padTailMs] of silence; the PCM file is deleted after.
 */
internal class StopAlarmRecordingJob(
    private val processor: RecordingProcessor,
    private val outPath: String,
    private val padTailMs: Int,
) : suspend (CoroutineScope) -> Result<RecordingResult> {

    override suspend fun invoke(scope: CoroutineScope): Result<RecordingResult> {
        val pcmFile: File = processor.stopRecording().getOrElse { return Result.failure(it) }
        return try {
            processor.processPcmFile(pcmFile, outPath, padTailMs)
        } finally {
            pcmFile.delete()
        }
    }
}
