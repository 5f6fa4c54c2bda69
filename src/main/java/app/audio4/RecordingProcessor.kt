/*
 * Cleans up 16-bit PCM voice recordings and reports what was done as a RecordingResult. A noise
 * profile, averaged from FFT frames of a quiet capture, feeds spectral subtraction; the voice path
 * then applies peak boost, the filter chain for denoiseMode, VAD or energy-based silence trimming,
 * a low-level gate, optional compression, loudness normalization and a tanh soft limiter. The
 * alarm path only fades, peak-normalizes and pads the tail. Capture state (AudioRecord, thread,
 * PCM path, flags) lives in fields shared by the start, stop and processing calls, and
 * stopRecording fails unless isRecording is set.
 */
package app.audio4

import android.content.Context
import android.media.AudioRecord
import android.util.Log
import audio.DeepFilterNetProcessor
import app.audio.spatial.AudioUtils
import app.audio.spatial.DenoiseStrength
import app.db.util.AppUtils
import app.holder.PayloadHolder
import app.journey3.DeviceTier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.audio.trim.ResourceUtils
import java.io.File
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Handles audio recording workflow including denoising, normalization, VAD, and filtering.
 */
class RecordingProcessor(
    val context: Context,
    tier: DeviceTier,
    mainContext: DeepFilterNetProcessor,
    private val voiceDetector: VadTrimProcessor?
) {
    companion object {
        private const val TAG = "RecordingProcessor"

        // Energy-based trim: finds the first and last runs of two blocks louder than
        // three times the leading noise floor, then pads the range by 150 ms.
        private fun trimSilenceByRms(
            sampleRate: Int,
            pcm: ShortArray
        ): Pair<Int, Int> {
            // Normalizes each sample to [-1, 1) and returns the root-mean-square over the block;
            // the block is clipped at the array end, so a block starting near the end sums fewer
            // samples.
            fun rms(start: Int, len: Int): Float {
                val end = min(start + len, pcm.size)
                var sum = 0.0
                for (i in start until end) {
                    val n = pcm[i] / 32768f
                    sum += (n * n).toDouble()
                }
                return sqrt(sum / len).toFloat()
            }

            // At 48 kHz a block is 2400 samples (50 ms), and both scans step half a block (25 ms),
            // so neighbouring blocks overlap by half.
            val blockSize = sampleRate / 20
            // Uses the first 100 ms (4800 samples at 48 kHz) as the noise floor. This assumes the
            // recording opens on background noise. A threshold of three times that RMS is about
            // 9.5 dB above the floor.
            val baseline = rms(0, min(sampleRate / 10, pcm.size))
            val threshold = baseline * 3

            var startSample = 0
            var hits = 0
            var pos = 0
            // Needs two consecutive loud blocks, and any quiet block resets the count. Example at
            // 48 kHz: hits at 24000 and 25200 give startSample = 25200 - 2400 = 22800. If no run
            // is found, the start stays at 0.
            while (pos < pcm.size - blockSize) {
                if (rms(pos, blockSize) > threshold) {
                    if (++hits >= 2) {
                        startSample = pos - blockSize
                        break
                    }
                } else hits = 0
                pos += blockSize / 2
            }

            var endSample = pcm.size
            hits = 0
            // Mirrors the forward scan from the end. The second hit sets the end two blocks past
            // its position. If no run is found, the end stays at pcm.size.
            pos = pcm.size - blockSize
            while (pos > 0) {
                if (rms(pos, blockSize) > threshold) {
                    if (++hits >= 2) {
                        endSample = pos + blockSize * 2
                        break
                    }
                } else hits = 0
                pos -= blockSize / 2
            }

            // 150 ms of padding is 7200 samples at 48 kHz. The start is padded earlier and floored
            // at 0.
            val bufferSamples = sampleRate * 150 / 1000
            startSample = max(0, startSample - bufferSamples)
            val speechEnd = ResourceUtils.findTailPeakEnd(sampleRate, pcm)
            // A non-negative tail-peak end from ResourceUtils wins over the energy scan and gets
            // no extra padding. Either result is capped at pcm.size.
            endSample = if (speechEnd >= 0) min(pcm.size, speechEnd) else min(pcm.size, endSample + bufferSamples)

            return Pair(startSample, endSample)
        }
    }

    /**
     * These recording fields are plain internal fields with no accessors. stopRecording reads them
     * and clears them.
     */
    @JvmField internal var audioRecord: AudioRecord? = null
    @JvmField internal var recordingThread: Thread? = null
    @JvmField internal var pcmFilePath: String? = null
    /**
     * Marked volatile, so writes from one thread are visible to reads on another.
     */
    @JvmField @Volatile internal var state = 0
    @JvmField internal var isRecording = false

    /**
     * Written by buildNoiseProfile and read once per processRecording call. When it is null or all
     * zeros, spectral subtraction is skipped.
     */
    var noiseProfile: NoiseProfile? = null
    /**
     * A decibel offset added to the quality tier's target loudness before the final normalization
     * in processRecording.
     */
    var gainDb: Float = 0f
    /**
     * Selects the filter chain built in processRecording and is reported, lowercased, in every
     * RecordingResult.
     */
    private var denoiseMode: DenoiseStrength = DenoiseStrength.DEFAULT

    /**
     * Runs AudioCaptureJob on the IO dispatcher and returns the samples it yields.
     */
    suspend fun loadNoiseProfile(noiseDurationSeconds: Int): ShortArray = withContext(Dispatchers.IO, AudioCaptureJob(this, noiseDurationSeconds))

    /**
     * Averages Hann-windowed 1024-point FFT magnitudes over frames with a 512-sample hop. Only
     * bins 0..512 (513 values, DC to Nyquist) are kept. Example: 48000 samples give (48000 - 1024)
     * / 512 + 1 = 92 frames.
     */
    internal fun buildNoiseProfile(pcmData: ShortArray) {
        // Input shorter than one frame yields an all-zero profile, which processRecording treats
        // the same as no profile.
        val spectrum = if (pcmData.size < 1024) {
            NoiseProfile(FloatArray(513) { 0f })
        } else {
            val magnitudes = FloatArray(513) { 0f }
            val frameCount = ArrayList<FloatArray>()

            var frameIdx = 0
            while (frameIdx <= pcmData.size - 1024) {
                // Only whole frames are taken. Trailing samples that do not fill 1024 are ignored.
                frameCount.add(pcmData.copyOfRange(frameIdx, frameIdx + 1024).map { it / 32768f }.toFloatArray())
                frameIdx += 512
            }

            val fft = AppUtils
            val window = fft.createHannWindow()
            val fftSize = 1024
            val halfFft = fftSize / 2

            frameCount.forEach { frame ->
                val real = frame.mapIndexed { i, x -> x * window[i] }.toFloatArray()
                val imaginary = FloatArray(fftSize) { 0f }

                // The transform runs in place on real and imaginary. Magnitudes are read from
                // those same arrays after the call.
                fft.fft(real, imaginary, forward = true)

                for (i in 0..halfFft) {
                    val magnitude = sqrt(real[i] * real[i] + imaginary[i] * imaginary[i])
                    magnitudes[i] += magnitude
                }
            }

            // Turns the per-bin sums into means. Frames always exist here, because the input has
            // at least 1024 samples.
            if (frameCount.isNotEmpty()) {
                for (i in magnitudes.indices) {
                    magnitudes[i] /= frameCount.size.toFloat()
                }
            }

            NoiseProfile(magnitudes)
        }

        noiseProfile = spectrum
    }

    /**
     * Runs StartRecordingJob on the IO dispatcher and returns the string it produces.
     */
    suspend fun startRecording(): String = withContext(Dispatchers.IO, StartRecordingJob(this, null) as suspend CoroutineScope.() -> String)

    /**
     * Runs PublishFileJob on the IO dispatcher, passing this processor and the output path.
     */
    suspend fun stopAndProcess(outPath: String): Result<RecordingResult> =
        withContext(Dispatchers.IO) { PublishFileJob(this@RecordingProcessor, outPath).run() }

    /**
     * Runs StopAlarmRecordingJob on the IO dispatcher with the output path and tail padding.
     */
    suspend fun stopAndProcessAlarm(outPath: String, padTailMs: Int): Result<RecordingResult> =
        withContext(Dispatchers.IO, StopAlarmRecordingJob(this, outPath, padTailMs))

    // Stops capture and returns the recorded PCM file; on failure the partial file is deleted.
    fun stopRecording(): Result<File> {
        // The flag is checked before anything is released, so a second call fails without touching
        // the AudioRecord.
        if (!isRecording) return Result.failure(IllegalStateException("Not recording"))
        val record = audioRecord ?: return Result.failure(IllegalStateException("AudioRecord is null"))
        return try {
            // Clears the flag before joining. The join waits at most 2 s, and per Thread.join it
            // returns after the timeout even if the thread is still alive.
            isRecording = false
            recordingThread?.join(2000L)
            recordingThread = null
            record.stop()
            record.release()
            audioRecord = null
            // By this point the AudioRecord is already stopped and released, so a missing path
            // leaves no open recorder. On success pcmFilePath stays set.
            val path = pcmFilePath ?: return Result.failure(Exception("Recording PCM file path not set"))
            val file = File(path)
            if (file.exists() && file.length() != 0L) {
                Result.success(file)
            } else {
                Result.failure(Exception("Recording PCM file not found or empty"))
            }
        } catch (e: Exception) {
            // The error path repeats the shutdown with a shorter 1 s join. It tolerates stop()
            // failing, then deletes the partial PCM file and clears its path.
            isRecording = false
            recordingThread?.join(1000L)
            recordingThread = null
            try {
                record.stop()
            } catch (ignored: Exception) {
            }
            record.release()
            audioRecord = null
            pcmFilePath?.let { File(it).delete() }
            pcmFilePath = null
            Result.failure(e)
        }
    }

    suspend fun processPcmFile(pcmFile: File, outPath: String, padTailMs: Int): Result<RecordingResult> {
        val pcmBytes = pcmFile.readBytes()
        // Reads little-endian 16-bit samples. An odd trailing byte is dropped by the integer
        // division.
        val shortCount = pcmBytes.size / 2
        if (shortCount == 0) return Result.failure(Exception("PCM file is empty"))
        val pcmShorts = ShortArray(shortCount)
        java.nio.ByteBuffer.wrap(pcmBytes).order(java.nio.ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pcmShorts)
        // The file is always processed as 48 kHz, whatever rate it was captured at.
        return processAlarmRecording(pcmShorts, 48000, outPath, padTailMs)
    }

    suspend fun processPcmFileWithDuration(pcmFile: File, outPath: String): Result<RecordingResult> {
        val pcmBytes = pcmFile.readBytes()
        val shortCount = pcmBytes.size / 2
        if (shortCount == 0) return Result.failure(Exception("PCM file is empty"))
        val pcmShorts = ShortArray(shortCount)
        java.nio.ByteBuffer.wrap(pcmBytes).order(java.nio.ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pcmShorts)
        // Duration comes from the sample count at 48 kHz. Example: 96000 bytes is 48000 samples,
        // so 1000 ms. processRecording rejects anything under 1000.
        val approximateMs = shortCount * 1000L / 48000
        return processRecording(pcmShorts, 48000, approximateMs, outPath)
    }

    /**
     * Edits audioData in place, so the caller's array holds the faded, normalized samples
     * afterwards.
     */
    suspend fun processAlarmRecording(audioData: ShortArray, sampleRate: Int, outPath: String, padTailMs: Int): Result<RecordingResult> {
        return try {
            if (audioData.isEmpty()) return Result.failure(Exception("Alarm recording is empty"))

            // 30 ms cosine fade-out
            val fadeSamples = (sampleRate * 30 / 1000)
            // At 48 kHz the fade covers 1440 samples. progress runs from 0 towards 1, so the gain
            // (cos(pi·p)+1)/2 falls from 1 towards 0. Arrays shorter than the fade are faded from
            // index 0.
            val fadeStart = (audioData.size - fadeSamples).coerceAtLeast(0)
            for (i in fadeStart until audioData.size) {
                val progress = (i - fadeStart).toDouble() / fadeSamples
                val gain = ((cos(PI * progress) + 1.0) / 2.0)
                audioData[i] = (audioData[i] * gain).toInt().coerceIn(-32768, 32767).toShort()
            }

            var maxSampleValue = 0
            for (sample in audioData) {
                val absVal = abs(sample.toInt())
                if (absVal > maxSampleValue) maxSampleValue = absVal
            }
            val peakDbfs = if (maxSampleValue > 0) {
                // Example: a peak of 16384 is -6.02 dBFS, so the raw gain is -1 - (-6.02) = 5.02
                // dB. The gain is clamped to [-12, 36] dB and skipped when within ±0.5 dB. Silence
                // gets 0 dB.
                20f * log10(maxSampleValue.toFloat() / 32768f)
            } else -100f
            val normalizationGain = if (maxSampleValue > 0) {
                val targetDb = -1f
                val rawGain = targetDb - peakDbfs
                rawGain.coerceIn(-12f, 36f)
            } else 0f
            if (maxSampleValue > 0 && abs(normalizationGain) > 0.5f) {
                AudioUtils.applyGainWithSoftClip(audioData, normalizationGain)
            }

            val sumSquares = audioData.sumOf { val f = it / 32768f; (f * f).toDouble() }
            val rmsLufs = 20f * log10(sqrt(sumSquares / audioData.size).toFloat() + 1e-4f)
            // Duration and loudness are measured before tail padding, so the reported figures
            // exclude the added silence.
            val durationMs = (audioData.size * 1000L) / sampleRate
            val loudness = AudioUtils.measureLoudness(sampleRate, audioData)
            // Pad the tail with silence before writing
            val safePadTailMs = padTailMs.coerceAtLeast(0)
            // Negative padding is treated as 0. A new array's tail is zero-filled, so the padding
            // is digital silence. Example: 200 ms at 48 kHz adds 9600 samples.
            val paddingSamples = (sampleRate.toLong() * safePadTailMs / 1000L).toInt()
            val paddedData = if (paddingSamples > 0) {
                ShortArray(audioData.size + paddingSamples).also { System.arraycopy(audioData, 0, it, 0, audioData.size) }
            } else audioData

            // The padded samples are handed with the output path to WaveformExtractLambda on the
            // IO dispatcher.
            withContext(Dispatchers.IO, WaveformExtractLambda(AudioAnalysis(context), paddedData, sampleRate, outPath, null) as suspend CoroutineScope.() -> Any?)

            Result.success(
                RecordingResult(
                    outputPath = outPath,
                    durationMs = durationMs,
                    truePeakDbTp = loudness.truePeakDbtp,
                    rmsLufs = rmsLufs,
                    vadApplied = false,
                    normalizationApplied = abs(normalizationGain) > 0.5f,
                    quality = RecordingQuality.CONFIDENT,
                    noiseReductionDb = null,
                    filterApplied = false,
                    silenceTrimmedMs = 0L,
                    silenceTrimmedSeconds = 0f,
                    normalizationGainDb = normalizationGain,
                    denoiseMethod = "none",
                    vadMethod = "none",
                    finalLufs = loudness.integratedLufs,
                    compressorApplied = false,
                    denoiseMode = denoiseMode.name.lowercase(),
                    denoiseFallback = false
                )
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Works on audioData in place for the fade. fadedData then takes each stage's output in turn,
     * and a copy is made only at final normalization.
     */
    suspend fun processRecording(audioData: ShortArray, sampleRate: Int, durationMs: Long, outPath: String): Result<RecordingResult> {
        var fadedData = audioData
        var denoiseMethod = "none"
        var noiseReductionDb: Float? = null
        var vadMethod = "rms"
        var compressorApplied = false

        return try {
            // 30 ms cosine fade-out
            val fadeSamples = sampleRate * 30 / 1000
            val fadeStart = (audioData.size - fadeSamples).coerceAtLeast(0)
            for (i in fadeStart until audioData.size) {
                val progress = (i - fadeStart).toDouble() / fadeSamples.toDouble()
                val gain = ((cos(PI * progress) + 1.0) / 2.0)
                audioData[i] = (audioData[i] * gain).toInt().coerceIn(-32768, 32767).toShort()
            }

            // Pre-denoise RMS level, used to report the actual noise reduction
            val preDenoiseSumSquares = audioData.sumOf { val f = it / 32768f; (f * f).toDouble() }
            // RMS level in dB of the faded input, with a 1e-4 floor so silence gives -80 dB
            // instead of negative infinity.
            val preDenoiseRmsLufs = 20f * log10(sqrt(preDenoiseSumSquares / audioData.size).toFloat() + 1e-4f)

            // Noise reduction by spectral subtraction; skipped when no usable noise profile exists.
            val noise = noiseProfile
            if (noise == null) {
                android.util.Log.w(TAG,
                    "P0-03c: noiseProfile is null at subtraction time — noise reduction will be skipped")
            } else if (noise.magnitudes.all { it == 0f }) {
                android.util.Log.w(TAG,
                    "P0-03c: noiseProfile is EMPTY at subtraction time — noise reduction will be skipped")
            }
            // Denoises only when a profile exists and has a non-zero bin. noiseReductionDb is the
            // RMS level drop in dB caused by the subtraction, and stays null otherwise.
            if (noise != null && !noise.magnitudes.all { it == 0f }) {
                fadedData = AppUtils.denoise(audioData, noise)
                denoiseMethod = "spectral_subtraction"
                // Compute actual reduction: level delta between raw and denoised
                val postDenoiseSumSquares = fadedData.sumOf { val f = it / 32768f; (f * f).toDouble() }
                val postDenoiseRmsLufs = 20f * log10(sqrt(postDenoiseSumSquares / fadedData.size).toFloat() + 1e-4f)
                noiseReductionDb = preDenoiseRmsLufs - postDenoiseRmsLufs
            }

            var maxSample = 0
            for (sample in fadedData) {
                val absVal = abs(sample.toInt())
                if (absVal > maxSample) maxSample = absVal
            }

            // Boost quiet recordings towards a -3 dBFS peak, with TPDF dither
            var gainDbFromChunks = 0f
            if (maxSample > 0) {
                val currentPeakDbfs = 20.0 * log10(maxSample.toDouble() / 32768.0)
                val targetPeakDbfs = -3.0
                val gainNeeded = targetPeakDbfs - currentPeakDbfs
                // Boosts only when the peak is more than 1 dB below -3 dBFS. Example: a peak of
                // 8192 is -12.04 dBFS, so the gain is 9.04 dB, about ×2.83 linear.
                if (gainNeeded > 1.0) {
                    gainDbFromChunks = gainNeeded.toFloat()
                    val gainLinear = Math.pow(10.0, gainNeeded / 20.0)
                    // Two uniform values in [-0.5, 0.5) sum to triangular dither in (-1, 1). The
                    // fixed seed makes the same input give the same output. toInt then truncates
                    // toward zero.
                    val rng = java.util.Random(42)
                    val source = fadedData
                    fadedData = ShortArray(source.size) { i ->
                        val dither = rng.nextDouble() - 0.5
                        (rng.nextDouble() - 0.5 + dither + source[i] * gainLinear).toInt().coerceIn(-32768, 32767).toShort()
                    }
                }
            }

            // Apply the filter chain for the selected denoise strength
            val visibleFilter = PayloadHolder(denoiseMode)
            // The holder's attemptedNeuralButFellBackToBuiltIn flag is reported below as
            // denoiseFallback.
            fadedData = visibleFilter.filter(sampleRate, fadedData)

            // This length check uses the caller's durationMs, not the sample count, and runs after
            // denoising and filtering.
            if (durationMs < 1000) return Result.failure(Exception("Recording too short: ${durationMs}ms"))

            // Voice Activity Detection and Silence Trimming
            val vad = voiceDetector
            var trimStart: Int
            var trimEnd: Int
            if (vad != null) {
                try {
                    val regions = vad.trim(sampleRate, fadedData)
                    trimStart = regions.trimStartSample
                    // The tail-peak end from ResourceUtils overrides the VAD end whenever it is
                    // non-negative. If the VAD throws, the energy trim is used and vadMethod stays
                    // "rms".
                    trimEnd = ResourceUtils.findTailPeakEnd(sampleRate, fadedData).takeIf { it >= 0 } ?: regions.trimEndSample
                    vadMethod = regions.method
                    val speechCount = regions.speechSegments.size
                    android.util.Log.i(TAG,
                        "P2-03a: VAD trim method=$vadMethod segments=$speechCount range=$trimStart..$trimEnd / ${fadedData.size}")
                } catch (e: Exception) {
                    // Fall back to heuristic trim
                    android.util.Log.w(TAG, "P2-03a: VAD failed, falling back to RMS trim", e)
                    val fallback = trimSilenceByRms(sampleRate, fadedData)
                    trimStart = fallback.first; trimEnd = fallback.second
                }
            } else {
                val fallback = trimSilenceByRms(sampleRate, fadedData)
                trimStart = fallback.first; trimEnd = fallback.second
            }
            // An empty or inverted range means nothing was kept, and it would also make
            // copyOfRange fail.
            if (trimStart >= trimEnd) return Result.failure(Exception("No speech detected"))

            val trimmed = fadedData.copyOfRange(trimStart, trimEnd)
            val vadTrimmed = (trimStart > 0 || trimEnd < fadedData.size)
            val trimmedDuration = (trimmed.size * 1000L) / sampleRate
            // Allows 800 ms to 18 s after trimming, which is 38400 to 864000 samples at 48 kHz.
            if (trimmedDuration < 800L) return Result.failure(Exception("Recording too short after trimming: ${trimmedDuration}ms"))
            if (trimmedDuration > 18000L) return Result.failure(Exception("Recording too long: ${trimmedDuration}ms"))

            // Dynamic gating: use low-level region as the noise floor and attenuate
            // those bounded spans instead of resetting the full recording to unity gain.
            val frameSize = maxOf(64, (sampleRate * 0.02).toInt())
            val frameCount = trimmed.size / frameSize
            if (frameCount > 2) {
                val frameRmsValues = FloatArray(frameCount) { frameIndex ->
                    val start = frameIndex * frameSize
                    val end = start + frameSize
                    var sumOfSquares = 0.0
                    for (sampleIndex in start until end) {
                        val value = trimmed[sampleIndex].toDouble()
                        sumOfSquares += value * value
                    }
                    sqrt(sumOfSquares / frameSize).toFloat()
                }
                // 70th-percentile frame level, threshold at 1/8 of it
                val noiseInterval = frameRmsValues.sorted()[(frameCount * 0.7f).toInt().coerceIn(0, frameCount - 1)]
                val thresholdRms = noiseInterval * 0.125f

                if (thresholdRms > 0f) {
                    // -12 dB is about ×0.251, the deepest cut. Example: a frame at half the
                    // threshold targets ×0.5 (about -6 dB), since the expansion gain works out to
                    // the ratio itself.
                    val attenuationGain = 10.0.pow(-12.0 / 20.0).toFloat()
                    // One-pole smoothing per sample: about a 15 ms time constant while gain falls
                    // and 50 ms while it rises. At 48 kHz the falling coefficient is 1 -
                    // exp(-1/720) ≈ 0.00139.
                    val attackCoefficient = 1f - exp(-1f / (sampleRate * 0.015f))
                    val releaseCoefficient = 1f - exp(-1f / (sampleRate * 0.05f))
                    // The smoothed gain carries across frame boundaries, so each frame starts from
                    // where the last one ended.
                    var currentGain = 1f

                    for (frameIndex in 0 until frameCount) {
                        val start = frameIndex * frameSize
                        val rms = frameRmsValues[frameIndex]
                        val targetGain = if (rms < thresholdRms) {
                            val ratio = (rms + 1e-3f) / thresholdRms
                            val expansionGain = 10.0.pow(log10(ratio) * 20f / 20.0).toFloat()
                            max(expansionGain, attenuationGain)
                        } else {
                            1f
                        }
                        val end = min(start + frameSize, trimmed.size)
                        for (sampleIndex in start until end) {
                            val smoothing = if (targetGain < currentGain) attackCoefficient else releaseCoefficient
                            currentGain += (targetGain - currentGain) * smoothing
                            trimmed[sampleIndex] = (trimmed[sampleIndex].toDouble() * currentGain)
                                .toInt()
                                .coerceIn(-32768, 32767)
                                .toShort()
                        }
                    }
                }
            }

            // The compressor runs only when no large peak boost was applied.
            var finalData = trimmed
            // Compression is skipped after a peak boost over 1 dB. It counts as applied only if
            // the compressor reduced gain by more than 0.5 dB.
            if (gainDbFromChunks <= 1.0f) {
                val compressor = app.audio.spatial.Compressor()
                finalData = compressor.process(sampleRate, finalData)
                compressorApplied = compressor.maxGainReduction > 0.5f
            }

            // Loudness and true peak are measured before final normalization and limiting, so
            // truePeakDbTp reflects the pre-gain signal.
            val loudness = AudioUtils.measureLoudness(sampleRate, finalData)
            val rmsLufs = loudness.integratedLufs
            val truePeakDbTp = loudness.truePeakDbtp

            val currentSumSquares = finalData.sumOf { val f = it / 32768f; (f * f).toDouble() }
            val currentRmsLufs = 20f * log10(sqrt(currentSumSquares / finalData.size).toFloat() + 1e-4f)

            // Below -26 LUFS maps to GENTLE, above -12 to CONFIDENT, and anything else to
            // STANDARD. Each tier's targetLufs sets the normalization goal.
            val quality = when {
                rmsLufs < -26f -> RecordingQuality.GENTLE
                rmsLufs > -12f -> RecordingQuality.CONFIDENT
                else -> RecordingQuality.STANDARD
            }

            val appliedTargetLufs = quality.targetLufs + gainDb
            // No normalization after a peak boost. Otherwise the gain is clamped to [-6, 12] dB.
            // Example: a target plus gainDb of -16 against a measured -30 gives 14, clamped to 12.
            val finalGainDb = if (gainDbFromChunks > 1.0f) 0f else (appliedTargetLufs - rmsLufs).coerceIn(-6f, 12f)

            // Gain is applied to a copy, leaving finalData at its measured level. Changes within
            // ±0.5 dB are skipped.
            val finalDataCopy = finalData.copyOf()
            var rmsNormalized = false
            if (abs(finalGainDb) > 0.5f) {
                AudioUtils.applyGainWithSoftClip(finalDataCopy, finalGainDb)
            }
            rmsNormalized = abs(finalGainDb) > 0.5f
            fadedData = finalDataCopy
            val normalizationGainDb = if (rmsNormalized) finalGainDb else 0f

            // finalLufs reports the target rather than a re-measurement when normalization ran.
            val updatedLufs = if (rmsNormalized) appliedTargetLufs else rmsLufs
            // Trimmed time is the caller's duration minus the kept duration, also given in
            // seconds.
            val trimmedMs = durationMs - trimmedDuration
            val trimmedMs2 = trimmedMs / 1000f

            // Soft-limit only the samples above the threshold (tanh curve).
            val threshold = 10.0.pow(-0.075)
            var clippedCount = 0
            for (k in fadedData.indices) {
                val s = fadedData[k] / 32768.0
                val absS = Math.abs(s)
                if (absS > threshold) {
                    clippedCount++
                    val sign = if (s >= 0) 1.0 else -1.0
                    val over = (absS - threshold) / (1.0 - threshold)
                    val compressed = threshold + (1.0 - threshold) * Math.tanh(over)
                    fadedData[k] = (compressed * sign * 32768.0).toInt().coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()).toShort()
                }
            }
            val clippingPct = if (fadedData.isEmpty()) 0f else clippedCount.toFloat() / fadedData.size * 100f
            // Logs a warning when more than 5% of samples hit the limiter. The output is still
            // written.
            if (clippingPct > 5f) {
                android.util.Log.w(TAG, "P3-04a: Heavy limiter engagement — $clippedCount samples (${"%.1f".format(clippingPct)}%), gain was ${finalGainDb}dB, consider investigating input level")
            }
            ResourceUtils.checkOutput(sampleRate, fadedData)

            val waveformData = AudioAnalysis(context)
            // The limited samples are handed with the output path to WaveformExtractLambda on the
            // IO dispatcher.
            withContext(Dispatchers.IO, WaveformExtractLambda(waveformData, fadedData, sampleRate, outPath, null) as suspend CoroutineScope.() -> Any?)

            Result.success(
                RecordingResult(
                    outputPath = outPath,
                    durationMs = trimmedDuration,
                    truePeakDbTp = truePeakDbTp,
                    rmsLufs = currentRmsLufs,
                    vadApplied = vadTrimmed,
                    normalizationApplied = rmsNormalized,
                    quality = quality,
                    noiseReductionDb = noiseReductionDb,
                    filterApplied = true,
                    silenceTrimmedMs = trimmedMs,
                    silenceTrimmedSeconds = trimmedMs2,
                    normalizationGainDb = normalizationGainDb,
                    denoiseMethod = denoiseMethod,
                    vadMethod = vadMethod,
                    finalLufs = updatedLufs,
                    compressorApplied = compressorApplied,
                    denoiseMode = denoiseMode.name.lowercase(),
                    denoiseFallback = visibleFilter.attemptedNeuralButFellBackToBuiltIn
                )
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
