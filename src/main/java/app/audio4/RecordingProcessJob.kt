package app.audio4

import app.audio.trim.ResourceUtils
import app.audio4.RecordingProcessor2.Companion.isVoiced
import app.audio4.RecordingProcessor2.Companion.rmsOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.pow

/**
 * Decode → resample to 48kHz → trim silence → normalize → measure, then hands the
 * result to [AudioAnalysis] on the IO dispatcher.
 */
private class RecordingProcessJob(
    private val processor: RecordingProcessor2,
    private val inputPath: String,
    private val filePath: String,
) {
    suspend operator fun invoke(): ProcessedRecording {
        val decoder = AudioDecoder(processor.application, false, false)
        val analysis = AudioAnalysis(processor.application)
        val decoded = decoder.decode(inputPath)

        val targetSampleRate = 48000
        val originalRate = decoded.sampleRate
        var audio = decoded.samples
        var actualRate = originalRate
        var wasResampled = false

        if (originalRate != targetSampleRate) {
            // From here on, actualRate is 48000, so trimming windows, duration and the WAV header
            // all use the resampled rate.
            audio = processor.resampler.resample(originalRate, audio).samples
            actualRate = targetSampleRate
            wasResampled = true
        }

        // Trimming comes before normalizing, so leading and trailing silence does not lower the
        // RMS and inflate the gain.
        val trimmed = trimSilence(audio, actualRate)
        val normalized = normalize(trimmed)
        audio = normalized.samples
        val gainDb = normalized.gainDb

        // The 1e-4 offset keeps log10 away from zero on silent or empty output and floors the
        // result near -80 dB.
        val rmsDb = 20f * log10(rmsOf(audio, 0, audio.size) + 1e-4f)
        // With empty audio the peak falls back to 1, giving about -90.3 dBFS. A -32768 sample
        // reads as 0 dBFS.
        val peakDb = 20f * log10((peakAbs(audio) ?: 1) / 32768f)
        // The Long multiply avoids Int overflow on long clips. 96000 samples at 48000 Hz gives
        // 2000 ms.
        val durationMs = audio.size * 1000L / actualRate
        ResourceUtils.checkOutput(actualRate, audio)

        // The WAV write runs on the IO dispatcher. The ProcessedRecording is only returned after
        // the write finishes.
        withContext(Dispatchers.IO) {
            analysis.writeWav(audio, actualRate, filePath)
        }

        return ProcessedRecording(
            filePath = filePath,
            sampleRate = actualRate,
            durationMs = durationMs,
            rmsDb = rmsDb,
            peakDb = peakDb,
            gainAdjustmentDb = gainDb,
            originalSampleRate = originalRate,
            wasResampled = wasResampled,
        )
    }

    // --- Normalization ---

    /** Largest absolute sample value in [samples], or null when empty. */
    private fun peakAbs(samples: ShortArray): Int? =
        samples.maxOfOrNull { abs(it.toInt()) }

    /** Scales [samples] to target loudness, clamping the linear gain so the true
     *  peak stays under [RecordingProcessor2.peakCeiling] and the signal never
     *  clips. Returns the adjusted samples plus the applied gain in dB —
     *  [gainDb] is 0 when the audio is silent or too quiet to boost safely. */
    private fun normalize(samples: ShortArray): NormalizedAudio {
        if (samples.isEmpty()) return NormalizedAudio(samples, 0f)
        val rms = rmsOf(samples, 0, samples.size)
        // 1e-4 linear RMS is about -80 dBFS.
        if (rms < 1e-4f) return NormalizedAudio(samples, 0f) // silence — don't amplify noise

        // Gain that brings the RMS level to -18 dBFS.
        var gain = 10f.pow((-18f - log10(rms) * 20f) / 20f)
        // True-peak-style brick wall: cap the gain so the boosted peak never exceeds the ceiling.
        val peak = (peakAbs(samples) ?: 1) / 32768f
        // With RMS 0.01 (-40 dBFS), the gain is about 12.6. With a peak of 0.5 that would reach
        // 6.3, so the gain drops to 0.891 / 0.5 ≈ 1.78.
        if (gain * peak > RecordingProcessor2.peakCeiling) gain = RecordingProcessor2.peakCeiling / peak
        // This is negative when loud input is attenuated instead of boosted.
        val gainDb = 20f * log10(gain)

        val out = ShortArray(samples.size)
        for (i in samples.indices) {
            // The clamp stops wraparound in the Short conversion. toInt truncates toward zero.
            out[i] = (samples[i] * gain).toInt().coerceIn(-32768, 32767).toShort()
        }
        return NormalizedAudio(out, gainDb)
    }

    // --- Trimming ---

    /** Finds the voiced region via per-chunk RMS plus a consecutive-chunk
     *  confirmation, pads it with safety margins, and lets a detected tail
     *  peak set the end instead when there is one. */
    private fun trimSilence(samples: ShortArray, sampleRate: Int): ShortArray {
        // Buffers shorter than 100 ms are returned untouched.
        if (samples.size < sampleRate / 10) return samples
        val chunkMs = 50
        // At 48 kHz a chunk is 2400 samples and an onset window is 960 samples (20 ms).
        val chunkSize = sampleRate * chunkMs / 1000
        val onsetChunkSize = sampleRate / 50
        val onsetConfirmChunks = 2
        val offsetConfirmChunks = 2
        val startSafetyMarginMs = 150
        val endSafetyMarginMs = 200

        val totalChunks = samples.size / chunkSize
        // The noise floor needs at least two chunks.
        if (totalChunks < 2) return samples
        val rmsValues = FloatArray(totalChunks) { rmsOf(samples, it * chunkSize, chunkSize) }

        val sorted = rmsValues.copyOf().also { it.sort() }
        val noiseChunks = maxOf(1, totalChunks / 10)
        // The floor is the mean RMS of the quietest tenth of the chunks, at least one. With 40
        // chunks, the 4 quietest are averaged.
        val noiseFloor = sorted.take(noiseChunks).sum() / noiseChunks
        val noiseFloorDb = if (noiseFloor > 1e-4f) 20f * log10(noiseFloor) else -60f
        val threshold = noiseFloor * when {
            noiseFloorDb > -25f -> 1.5f
            noiseFloorDb > -35f -> 2f
            else -> 3f
        }

        // Find start
        var consecutiveVoiced = 0
        var startIdx = 0
        // Onset windows overlap by half, with a hop of 480 samples at 48 kHz.
        for (i in 0 until samples.size - onsetChunkSize step onsetChunkSize / 2) {
            if (rmsOf(samples, i, onsetChunkSize) > threshold) {
                consecutiveVoiced++
                if (consecutiveVoiced >= onsetConfirmChunks) {
                    // This can be negative. It is clamped when the start margin is applied.
                    startIdx = i - onsetChunkSize
                    val confirmStart = maxOf(0, startIdx)
                    // Voice check on the confirming chunk; its result is not used.
                    isVoiced(samples.copyOfRange(confirmStart, minOf(samples.size, onsetChunkSize + confirmStart)))
                    break
                }
            } else {
                // A window below the threshold still counts if the previous window counted and it
                // passes the voice check.
                val fs = maxOf(0, i)
                val fe = minOf(samples.size, i + onsetChunkSize)
                if (fe > fs) {
                    val fallback = samples.copyOfRange(fs, fe)
                    if (consecutiveVoiced > 0 && isVoiced(fallback)) {
                        consecutiveVoiced++
                        if (consecutiveVoiced >= onsetConfirmChunks) {
                            startIdx = maxOf(0, i - onsetChunkSize)
                            break
                        }
                    } else consecutiveVoiced = 0
                } else consecutiveVoiced = 0
            }
        }

        // Find end: scan backwards for consecutive chunks above the threshold
        var consecutiveVoicedTail = 0
        // Without two loud tail chunks, the end stays at the buffer end. Without an onset, the
        // start stays at 0.
        var endIdx = samples.size
        for (i in samples.size - chunkSize downTo 1 step chunkSize / 2) {
            if (rmsOf(samples, i, chunkSize) > threshold) {
                consecutiveVoicedTail++
                if (consecutiveVoicedTail >= offsetConfirmChunks) {
                    // This is half a chunk past the end of the later confirming window. It may
                    // exceed the buffer and is clamped below.
                    endIdx = i + chunkSize * 2
                    break
                }
            } else {
                consecutiveVoicedTail = 0
            }
        }

        // At 48 kHz the margins are 7200 and 9600 samples.
        val startMarginSamples = sampleRate * startSafetyMarginMs / 1000
        val endMarginSamples = sampleRate * endSafetyMarginMs / 1000
        val startIdxAdjusted = maxOf(0, startIdx - startMarginSamples)
        val peakEnd = ResourceUtils.findTailPeakEnd(sampleRate, samples)
        // A non-negative tail peak end replaces both endIdx and the end margin.
        val endIdxAdjusted = when {
            peakEnd >= 0 -> minOf(samples.size, peakEnd)
            else -> minOf(samples.size, endIdx + endMarginSamples)
        }

        return samples.copyOfRange(startIdxAdjusted, endIdxAdjusted)
    }
}
