/*
 * Decodes a file and reduces it to 120 peak values, each the largest absolute amplitude within an
 * equal slice of samples. It then scales them so the loudest point is 1.
 */
package app.audio4

import kotlin.math.abs

/** Decode and peak-histogram generation. */
class WaveformPeaksJob(
    private val analyzer: AudioAnalysis,
    private val path: String,
) {
    suspend operator fun invoke(): WaveformData {
        val decoded = AudioDecoder(analyzer.context, false, false).decode(path)
        val samples = decoded.samples
        val sampleRate = decoded.sampleRate
        val durationMs = decoded.durationMs

        val points = 120
        if (samples.isEmpty()) return WaveformData(durationMs, FloatArray(points), sampleRate)

        // Leftover samples are ignored, e.g. 1000 samples give 8 per point and skip the last 40.
        // With fewer than 120 samples, each point covers one sample and the later points stay 0.
        val samplesPerPoint = maxOf(1, samples.size / points)
        val peaks = FloatArray(points) { i ->
            var peak = 0f
            val start = i * samplesPerPoint
            val end = minOf(start + samplesPerPoint, samples.size)
            for (j in start until end) {
                val amp = abs(samples[j].toFloat()) / 32768f
                if (amp > peak) peak = amp
            }
            peak
        }
        val max = (1 until points).fold(peaks[0]) { acc, i -> maxOf(acc, peaks[i]) }
        // All-silent audio keeps its zeros instead of dividing by zero.
        if (max > 0f) for (i in 0 until points) peaks[i] /= max

        return WaveformData(durationMs, peaks, sampleRate)
    }
}
