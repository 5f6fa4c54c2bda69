package app.audio4

import java.io.File
import kotlinx.coroutines.CoroutineScope

/** Stops the running capture and processes the PCM it wrote into [outPath]; the PCM file is deleted after. */
internal class StopRecordingJob(
    private val processor: RecordingProcessor,
    private val outPath: String,
) : suspend (CoroutineScope) -> Result<RecordingResult> {

    override suspend fun invoke(scope: CoroutineScope): Result<RecordingResult> {
        val pcmFile: File = processor.stopRecording().getOrElse { return Result.failure(it) }
        return try {
            processor.processPcmFileWithDuration(pcmFile, outPath)
        } finally {
            pcmFile.delete()
        }
    }
}
