package app.audio4

import android.app.Application
import app.audio.spatial.SincResampler
import kotlin.math.pow
import kotlin.math.sqrt

/** Holds the resampler and the shared signal helpers of the recording pipeline. */
class RecordingProcessor2(
    context: Application,
) {
    val resampler = SincResampler()

    /** The application, for decoding and analysis. */
    val application: Application = context

    // ---- helpers ----

    companion object {
        val peakCeiling = 10f.pow(-0.05f) // -1 dBFS -> linear (~0.891)

        /** RMS over region, normalized to 0..1 (int16 / 32768). */
        fun rmsOf(samples: ShortArray, start: Int, len: Int): Float {
            // The region is cut at the array end. A start at or past the end gives 0.
            val end = minOf(start + len, samples.size)
            val n = end - start
            if (n <= 0) return 0f
            var sum = 0.0
            for (i in start until end) {
                val v = samples[i] / 32768f
                sum += (v * v).toDouble()
            }
            return sqrt(sum / n).toFloat()
        }

        /** Lightweight voice check: sufficient energy and a zero-crossing
         *  rate in the voice band. */
        fun isVoiced(samples: ShortArray): Boolean {
            if (samples.size < 2) return false
            // 1. Energy above floor
            var energy = 0.0
            for (s in 0 until samples.size) { val v = samples[s] / 32768f; energy += v * v }
            energy /= samples.size
            // A mean square of 1e-5 is about -50 dBFS.
            if (energy <= 1e-5f) return false
            // 2. Zero-crossing rate — speech typically 2..15%
            var crossings = 0
            for (i in 1 until samples.size) {
                // Zero counts as positive, so only true sign changes are counted.
                if (samples[i] >= 0 && samples[i - 1] < 0 || samples[i] < 0 && samples[i - 1] >= 0) crossings++
            }
            // At 48 kHz the accepted band is 960 to 7200 crossings per second, about 480 to 3600
            // Hz for a pure tone.
            val zcr = crossings.toFloat() / samples.size
            // 3. Zero-crossing rate within the voice band
            return zcr in 0.02f..0.15f
        }
    }
}
