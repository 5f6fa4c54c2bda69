package app.pipeline

import app.audio.spatial.EchoPlacement
import kotlin.math.exp
import kotlin.math.pow

/** Turns a source segment into its echo: damped (one-pole low-pass at lowpassHz) and given a reverb tail. */
object EchoTransformer {

    /** Mono [samples] in, the damped signal plus reverbDecayS of tail out (the tail lengthens the clip). */
    fun transform(samples: FloatArray, echo: EchoPlacement, sampleRate: Int): FloatArray {
        // One-pole low-pass: the damping.
        val coefficient = exp(-2.0 * Math.PI * echo.lowpassHz.coerceAtLeast(20.0f) / sampleRate).toFloat()
        val tailFrames = (echo.reverbDecayS.coerceIn(0.0f, 4.0f) * sampleRate).toInt()
        val out = FloatArray(samples.size + tailFrames)
        var state = 0.0f
        for (i in samples.indices) {
            state = (1.0f - coefficient) * samples[i] + coefficient * state
            out[i] = state
        }
        if (tailFrames > 0) {
            // Feedback comb of 50 ms whose feedback falls 60 dB over the decay time.
            val delay = sampleRate / 20
            val feedback = 10.0.pow(-3.0 * delay / (echo.reverbDecayS * sampleRate)).toFloat()
            for (i in delay until out.size) out[i] += out[i - delay] * feedback
        }
        var peak = 0.0f
        for (s in out) peak = maxOf(peak, kotlin.math.abs(s))
        if (peak > 1.0f) for (i in out.indices) out[i] /= peak
        return out
    }
}
