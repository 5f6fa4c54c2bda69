/*
 * Converts 16-bit samples at targetRate to 48000 by windowed-sinc interpolation, so the output
 * length is the input length × 48000 / targetRate. For example, 44100 samples at 44100 become
 * 48000 samples. The reported duration in ms is the output length at 48 kHz. A 32-tap Kaiser
 * window, normalised by besselI0(beta), weights each sinc term.
 */
package app.audio.spatial

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt

class SincResampler {
    val tapsPerSide = 16
    val kaiserBeta = 6.0

    fun resample(targetRate: Int, samples: ShortArray): ResampleResult {
        // Input already at 48000 is returned unchanged, so 96000 samples report 2000 ms.
        if (targetRate == 48000) return ResampleResult(samples, samples.size * 1000L / 48000)

        val ratio = 48000.0 / targetRate
        val outputLen = (samples.size * ratio).toInt()
        val output = ShortArray(outputLen)

        // Kaiser window over 2 * tapsPerSide taps
        val kernelLen = tapsPerSide * 2
        val kernel = DoubleArray(kernelLen).also { k ->
            val alpha = (kernelLen - 1) / 2.0
            val i0Alpha = besselI0(kaiserBeta)
            for (i in 0 until kernelLen) {
                // x runs from -1 at the first tap to 1 at the last, so the weights peak in the
                // middle and fall to 1 / I0(6) at both ends.
                val x = (i - alpha) / alpha
                k[i] = besselI0(kaiserBeta * sqrt(max(0.0, 1.0 - x * x))) / i0Alpha
            }
        }

        for (i in 0 until outputLen) {
            val srcPos = i / ratio
            val srcIdx = srcPos.toInt()
            var sum = 0.0

            // Windowed-sinc interpolation around the source position
            for (j in -tapsPerSide until tapsPerSide) {
                val idx = srcIdx + j
                if (idx in samples.indices) {
                    val t = srcPos - idx
                    val sincVal = if (abs(t) < 1e-10) 1.0
                    else sin(PI * t) / (PI * t)
                    // The window weight for each tap is chosen by j, which runs from -16 to 15
                    // around srcIdx.
                    val kIdx = j + tapsPerSide
                    sum += samples[idx].toDouble() * (sincVal * kernel[kIdx])
                }
            }

            // The sum is clamped to the 16-bit range before it is narrowed to a Short.
            output[i] = sum.coerceIn(-32768.0, 32767.0).toInt().toShort()
        }

        return ResampleResult(output, outputLen * 1000L / 48000)
    }

    companion object {
        /** Modified Bessel function of the first kind, order 0 (series, at most 20 terms). */
        @JvmStatic
        fun besselI0(x: Double): Double {
            var sum = 1.0
            var term = 1.0
            val halfX = x / 2.0
            for (k in 1..20) {
                term *= (halfX / k) * (halfX / k)
                sum += term
                // The series stops once a term adds less than 1e-12 of the running sum.
                if (term < 1e-12 * sum) break
            }
            return sum
        }
    }
}
