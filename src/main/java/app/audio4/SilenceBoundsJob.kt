/*
 * Decodes the file and finds where sound begins and ends, returning the bounds as sample indices
 * and as fractions of the total length. A noise floor is estimated from the quietest tenth of 50
 * ms chunks and scaled into a threshold. Onset is found by a forward scan of overlapping 20 ms
 * windows, and offset by a backward scan of 50 ms windows; each needs two consecutive hits.
 * Margins then widen the region, unless a tail peak sets the end.
 */
package app.audio4

import app.audio.trim.ResourceUtils
import kotlin.math.log10

/** Decode and silence-trim analysis. */
private class SilenceBoundsJob(
    private val analyzer: AudioAnalysis,
    private val path: String,
) {
    suspend operator fun invoke(): TrimBounds {
        val decoded = AudioDecoder(analyzer.context, false, false).decode(path)
        val sampleRate = decoded.sampleRate
        val samples = decoded.samples

        val startMarginMs = 150
        val endMarginMs = 200
        val chunkMs = 50
        // At 48 kHz, chunkSize is 2400 and onsetChunkSize is 960 (stepped by 480); the start
        // margin is 7200 samples and the end margin 9600.
        val chunkSize = sampleRate * chunkMs / 1000
        val onsetChunkSize = sampleRate / 50
        val startMarginSamples = sampleRate * startMarginMs / 1000
        val endMarginSamples = sampleRate * endMarginMs / 1000
        val onsetConfirmChunks = 2
        val offsetConfirmChunks = 2

        val totalChunks = samples.size / chunkSize
        if (totalChunks < 2)
            // When there are fewer than two chunks, the whole file is kept, from fraction 0 to
            // fraction 1.
            return TrimBounds(0f, 0, 1f, samples.size, samples.size)

        val rmsValues = FloatArray(totalChunks) { i ->
            AudioAnalysis.computeRms(samples, i * chunkSize, chunkSize)
        }
        val sorted = rmsValues.copyOf().also { it.sort() }
        val noiseChunks = maxOf(1, totalChunks / 10)
        val noiseFloor = sorted.take(noiseChunks).sum() / noiseChunks
        val noiseFloorDb = if (noiseFloor > 1e-4f) 20f * log10(noiseFloor) else -60f
        // Quieter floors get a larger multiplier: a floor of 0.01 is -40 dB, so the threshold
        // becomes 0.03.
        val threshold = noiseFloor * when {
            noiseFloorDb > -25f -> 1.5f
            noiseFloorDb > -35f -> 2.0f
            else -> 3.0f
        }

        // Find start: consecutive chunks above threshold
        var consecutive = 0
        var startIdx = 0
        for (i in 0 until samples.size - onsetChunkSize step onsetChunkSize / 2) {
            val rms = AudioAnalysis.computeRms(samples, i, onsetChunkSize)
            if (rms > threshold) {
                consecutive++
                if (consecutive >= onsetConfirmChunks) {
                    // Backs up one window and may go negative, e.g. a hit at i=480 gives -480; the
                    // final margin step clamps it to 0.
                    startIdx = i - onsetChunkSize
                    val confirmStart = maxOf(0, startIdx)
                    // Voice check on the confirming chunk; its result is not used.
                    AudioAnalysis.looksLikeVoice(
                        samples.copyOfRange(confirmStart, minOf(samples.size, onsetChunkSize + confirmStart))
                    )
                    break
                }
            } else {
                val s = maxOf(0, i)
                val e = minOf(samples.size, i + onsetChunkSize)
                if (e > s) {
                    val chunk = samples.copyOfRange(s, e)
                    // A quieter window still extends a run already started if it looks like voice;
                    // otherwise the run restarts.
                    if (consecutive > 0 && AudioAnalysis.looksLikeVoice(chunk)) consecutive++
                    else consecutive = 0
                    if (consecutive >= onsetConfirmChunks) {
                        startIdx = maxOf(0, i - onsetChunkSize)
                        break
                    }
                } else consecutive = 0
            }
        }

        // Find end: scan backwards for consecutive chunks above threshold
        consecutive = 0
        var endIdx = samples.size
        // Index 0 is never tested, because the range stops at 1.
        for (i in (samples.size - chunkSize) downTo 1 step chunkSize / 2) {
            val rms = AudioAnalysis.computeRms(samples, i, chunkSize)
            if (rms > threshold) {
                consecutive++
                if (consecutive >= offsetConfirmChunks) {
                    // Reaches two chunks past this window and may overrun the array; the end is
                    // capped below.
                    endIdx = i + chunkSize * 2
                    break
                }
            } else {
                consecutive = 0
            }
        }

        val startIdxFinal = maxOf(0, startIdx - startMarginSamples)

        // Tail peak protection
        val peakEnd = ResourceUtils.findTailPeakEnd(sampleRate, samples)
        // A non-negative tail peak end replaces the padded end, even when it is earlier.
        val endIdxFinal = if (peakEnd >= 0) minOf(samples.size, peakEnd)
        else minOf(samples.size, endIdx + endMarginSamples)

        return TrimBounds(
            startIdxFinal.toFloat() / samples.size,
            startIdxFinal,
            endIdxFinal.toFloat() / samples.size,
            endIdxFinal,
            samples.size,
        )
    }
}
