/*
 * Adapts a recording state model and a silence-trim recorder to the RecordingManager interface.
 * Processing calls go to the state model, and each successful result is copied field by field into
 * this package's RecordingResult. Stopping clears the recording flag, waits for the capture
 * thread, then releases the recorder and deletes the temporary PCM and cache files. Manual trim
 * decodes a file, keeps its first channel and writes a fractional slice as a new WAV. Auto-trim
 * turns voice-activity sample positions into those fractions and reuses the manual trim.
 */
package app.recording

import audio.SilenceTrimProcessor
import app.audio.spatial.AudioUtils
import app.audio4.AudioAnalysis
import app.audio4.AudioDecoder
import app.audio4.RecordingFileFilter
import app.audio4.RecordingProcessor
import app.audio4.RecordingResult as AudioRecordingResult
import app.audio4.VadTrimProcessor
import app.audio4.WaveformData
import app.audio4.WaveformPeaksJob
import java.io.File
import kotlin.math.log10
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecordingController(
    private val stateModel: RecordingProcessor,
    private val recorder: SilenceTrimProcessor
) : RecordingManager {

    /** The recorder's state model; view models read and set its fields directly. */
    override val state: RecordingProcessor
        get() = stateModel

    override suspend fun computeRmsDb(durationMs: Int): Float? = try {
        // Loading a probe can replace the model's noise profile, so a stored profile is put back
        // afterwards. If none was stored, whatever the load left in place stays.
        val savedProfile = stateModel.noiseProfile
        val noiseProfile = stateModel.loadNoiseProfile(durationMs)
        if (savedProfile != null) stateModel.noiseProfile = savedProfile
        if (noiseProfile.isEmpty()) {
            null
        } else {
            val squares = noiseProfile.map { sample ->
                val value = sample.toFloat()
                value * value
            }
            val sumSquares = squares.sum()
            // Full-scale samples of 32768 give 0 dB, and samples of 16384 give 20·log10(0.5) ≈
            // -6.02 dB.
            val rms = sqrt(sumSquares / squares.size)
            // All-zero samples would make log10 return negative infinity, so silence is floored at
            // -96.
            if (rms <= 0f) {
                -96f
            } else {
                20f * log10(rms / 32768f)
            }
        }
    } catch (e: Exception) {
        // Any exception while loading or measuring yields null, the same as an empty profile.
        null
    }

    override fun stopRecording() {
        val model = stateModel
        // When not recording, nothing is released or deleted.
        if (model.isRecording) {
            // The flag is cleared before the join so the capture thread can leave its loop. The
            // wait is capped at one second.
            model.isRecording = false
            model.recordingThread?.join(1000L)
            model.recordingThread = null
            try {
                model.audioRecord?.stop()
            } catch (e: Exception) {
                // The recorder may already be stopped; it is released below anyway.
            }
            model.audioRecord?.release()
            model.audioRecord = null
            model.pcmFilePath?.let { File(it).delete() }
            model.pcmFilePath = null
            // listFiles returns null when the cache directory cannot be read, and the safe call
            // then skips the deletion.
            model.context.cacheDir.listFiles(RecordingFileFilter(0))?.forEach { it.delete() }
        }
    }

    override suspend fun startRecording(
        filePath: String?,
        mode: Int
    ): Result<RecordingResult> {
        // mode is the alarm take's tail padding in ms. A failed Result passes through unchanged. Only success is mapped.
        return stateModel.stopAndProcessAlarm(filePath.orEmpty(), mode).map { processed: AudioRecordingResult ->
            RecordingResult(
                filePath = processed.outputPath,
                durationMs = processed.durationMs,
                peakDb = processed.truePeakDbTp,
                rmsDb = processed.rmsLufs,
                wasTrimmed = processed.vadApplied,
                wasNormalized = processed.normalizationApplied,
                noiseReductionDb = processed.noiseReductionDb,
                eqApplied = processed.filterApplied,
                trimmedMs = processed.silenceTrimmedMs,
                normalizationLabel = processed.quality.name.lowercase(),
                trimmedDurationDelta = processed.silenceTrimmedSeconds,
                normalizationGainDb = processed.normalizationGainDb,
                voiceProfileUsed = processed.denoiseMode,
                deEsserApplied = processed.compressorApplied
            )
        }
    }

    override suspend fun getRecordingResult(targetFilePath: String?): Result<RecordingResult> {
        // Same mapping as startRecording, but the state model's plain stopAndProcess is called
        // with no tail padding. A null target path is passed as an empty string.
        return stateModel.stopAndProcess(targetFilePath.orEmpty()).map { processed: AudioRecordingResult ->
            RecordingResult(
                filePath = processed.outputPath,
                durationMs = processed.durationMs,
                peakDb = processed.truePeakDbTp,
                rmsDb = processed.rmsLufs,
                wasTrimmed = processed.vadApplied,
                wasNormalized = processed.normalizationApplied,
                noiseReductionDb = processed.noiseReductionDb,
                eqApplied = processed.filterApplied,
                trimmedMs = processed.silenceTrimmedMs,
                normalizationLabel = processed.quality.name.lowercase(),
                trimmedDurationDelta = processed.silenceTrimmedSeconds,
                normalizationGainDb = processed.normalizationGainDb,
                voiceProfileUsed = processed.denoiseMode,
                deEsserApplied = processed.compressorApplied
            )
        }
    }

    /**
     * The recorder call runs on the IO dispatcher, off the caller's thread.
     */
    override suspend fun respondToCmd(hint: String?) = withContext(Dispatchers.IO) {
        recorder.respondToCmd(hint)
    }

    override suspend fun loadWaveformFromFile(filePath: String): WaveformData =
        WaveformPeaksJob(AudioAnalysis(stateModel.context), filePath)()

    /** The kept part is written as a mono 16-bit WAV beside the source (first channel of a multi-channel file). */
    override suspend fun trimRecording(filePath: String, startFraction: Float, endFraction: Float): RecordingResult =
        withContext(Dispatchers.IO) {
            val pcm = AudioDecoder(stateModel.context).decode(filePath)
            // Samples are interleaved, so frame i takes index i·channelCount. For stereo that is
            // 0, 2, 4 and so on. A trailing partial frame is dropped by the integer division.
            val mono = ShortArray(pcm.samples.size / pcm.channelCount) { pcm.samples[it * pcm.channelCount] }
            // Fractions scale the frame count and truncate. With 48000 frames, 0.25 to 0.75 keeps
            // 12000 until 36000. Fractions outside 0..1, or a start after the end, make
            // copyOfRange throw.
            val kept = mono.copyOfRange((mono.size * startFraction).toInt(), (mono.size * endFraction).toInt())
            val source = File(filePath)
            // For example, take.m4a becomes take_trimmed.wav in the same directory.
            val out = File(source.parentFile, source.nameWithoutExtension + "_trimmed.wav").absolutePath
            AudioAnalysis(stateModel.context).writeWav(kept, pcm.sampleRate, out)
            // Integer division applies here: 36000 samples at 48000 Hz give 750 ms.
            val durationMs = kept.size * 1000L / pcm.sampleRate
            val rms = AudioAnalysis.computeRms(kept, 0, kept.size)
            // trimmedMs is the difference of two truncated millisecond values, while
            // trimmedDurationDelta divides the removed frame count exactly. For example, 48000
            // frames reduced to 24000 at 48 kHz give 500 ms and 0.5 s.
            RecordingResult(
                filePath = out,
                durationMs = durationMs,
                peakDb = AudioUtils.peakDb(kept),
                rmsDb = if (rms > 0f) 20f * log10(rms) else -96f,
                wasTrimmed = true,
                wasNormalized = false,
                noiseReductionDb = null,
                eqApplied = false,
                trimmedMs = mono.size * 1000L / pcm.sampleRate - durationMs,
                normalizationLabel = "",
                trimmedDurationDelta = (mono.size - kept.size).toFloat() / pcm.sampleRate,
                normalizationGainDb = 0f,
                voiceProfileUsed = "",
                deEsserApplied = false
            )
        }

    /** The speech region is the one [VadTrimProcessor] finds in the take. */
    override suspend fun autoTrim(filePath: String): RecordingResult = withContext(Dispatchers.IO) {
        val pcm = AudioDecoder(stateModel.context).decode(filePath)
        val frames = pcm.samples.size / pcm.channelCount
        // The voice-activity pass sees the same first-channel signal that trimRecording keeps, so
        // its sample positions index the same frames.
        val regions = VadTrimProcessor(stateModel.context).trim(pcm.sampleRate, ShortArray(frames) { pcm.samples[it * pcm.channelCount] })
        // Positions become fractions of the frame count, for example 4800 of 48000 gives 0.1.
        // trimRecording then decodes the file a second time.
        trimRecording(filePath, regions.trimStartSample.toFloat() / frames, regions.trimEndSample.toFloat() / frames)
    }
}
