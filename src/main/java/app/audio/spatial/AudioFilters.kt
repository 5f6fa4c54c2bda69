package app.audio.spatial

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

/**
 * The whisper treatment of user-voice subliminal layers (the share renderer's whisper processor, DI's LayerMixEngine):
 * RBJ biquad filters at 48 kHz, a breathy carrier band, and the per-circuit formant profiles.
 */
class AudioFilters(val sampleRate: Int = 48000) {

    /** Keeps the breathy 2-8 kHz band that carries a whisper: high-pass 2 kHz, then low-pass 8 kHz. */
    fun applyCarrier(samples: FloatArray): FloatArray =
        applyLowPass(applyHighPass(samples, 2000.0f, 0.707f), 8000.0f, 0.707f)

    fun applyHighPass(samples: FloatArray, cutoffHz: Float, q: Float): FloatArray {
        val (w, alpha) = omega(cutoffHz, q)
        val c = cos(w)
        return biquad(samples, (1 + c) / 2, -(1 + c), (1 + c) / 2, 1 + alpha, -2 * c, 1 - alpha)
    }

    fun applyLowPass(samples: FloatArray, cutoffHz: Float, q: Float): FloatArray {
        val (w, alpha) = omega(cutoffHz, q)
        val c = cos(w)
        return biquad(samples, (1 - c) / 2, 1 - c, (1 - c) / 2, 1 + alpha, -2 * c, 1 - alpha)
    }

    /** Peaking filter: [gainDb] at [frequencyHz] with width [q]. */
    fun applyFormant(samples: FloatArray, frequencyHz: Float, gainDb: Float, q: Float): FloatArray {
        val (w, alpha) = omega(frequencyHz, q)
        val a = 10.0.pow(gainDb / 40.0)
        val c = cos(w)
        return biquad(samples, 1 + alpha * a, -2 * c, 1 - alpha * a, 1 + alpha / a, -2 * c, 1 - alpha / a)
    }

    /** Cuts the circuit's formant where the whisper boosted it, and mixes in its ghost tone's band. */
    fun applyProfileInversion(samples: FloatArray, profile: WhisperCircuitProfile): FloatArray {
        val inverted = applyFormant(samples, profile.centerFrequency, -profile.gainDb, profile.q)
        val ghostGain = 10.0.pow(profile.ghostVolumeDb / 20.0).toFloat()
        val ghost = applyFormant(samples, profile.ghostFrequencyHz, 6.0f, 4.0f)
        return FloatArray(inverted.size) { (inverted[it] + ghost[it] * ghostGain).coerceIn(-1.0f, 1.0f) }
    }

    /** A soft whisper: the carrier band with half the circuit's formant, quieter with distance. */
    fun processSoftWhisper(samples: FloatArray, circuit: Int, invert: Boolean, distance: Float): FloatArray =
        whisper(samples, circuit, 0.5f, invert, distance)

    /** A full whisper: the carrier band with the circuit's formant; [mirror] adds the formant's ghost tone. */
    fun processWhisper(samples: FloatArray, circuit: Int, mirror: Boolean, invert: Boolean, distance: Float): FloatArray {
        val out = whisper(samples, circuit, 1.0f, invert, distance)
        if (!mirror) return out
        val profile = profileFor(circuit)
        val ghost = applyFormant(out, profile.ghostFrequencyHz, 6.0f, 4.0f)
        val ghostGain = 10.0.pow(profile.ghostVolumeDb / 20.0).toFloat()
        return FloatArray(out.size) { (out[it] + ghost[it] * ghostGain).coerceIn(-1.0f, 1.0f) }
    }

    private fun whisper(samples: FloatArray, circuit: Int, formantScale: Float, invert: Boolean, distance: Float): FloatArray {
        val profile = profileFor(circuit)
        var out = applyFormant(applyCarrier(samples.copyOf()), profile.centerFrequency, profile.gainDb * formantScale, profile.q)
        if (invert) out = applyProfileInversion(out, profile)
        // Farther whispers are quieter: 1/distance, never louder than unity.
        val gain = minOf(1.0f / maxOf(distance, 0.1f), 1.0f)
        for (i in out.indices) out[i] = (out[i] * gain).coerceIn(-1.0f, 1.0f)
        return out
    }

    private fun profileFor(circuit: Int): WhisperCircuitProfile = circuitProfiles[circuit.coerceIn(1, 9)] ?: circuitProfiles[1]!!

    private fun omega(frequencyHz: Float, q: Float): Pair<Double, Double> {
        val w = 2.0 * PI * frequencyHz.coerceIn(10.0f, sampleRate / 2.0f - 10.0f) / sampleRate
        return w to sin(w) / (2.0 * q)
    }

    private fun biquad(x: FloatArray, b0: Double, b1: Double, b2: Double, a0: Double, a1: Double, a2: Double): FloatArray {
        val out = FloatArray(x.size)
        var x1 = 0.0; var x2 = 0.0; var y1 = 0.0; var y2 = 0.0
        for (i in x.indices) {
            val xi = x[i].toDouble()
            val y = (b0 * xi + b1 * x1 + b2 * x2 - a1 * y1 - a2 * y2) / a0
            x2 = x1; x1 = xi; y2 = y1; y1 = y
            out[i] = y.toFloat()
        }
        return out
    }

    companion object {
        /** Formant profile of each of the nine circuits: centre rises with the circuit, ghost a fifth above. */
        val circuitProfiles: Map<Int, WhisperCircuitProfile> = (1..9).associateWith { circuit ->
            val centre = 400.0f * 1.25f.pow(circuit - 1)
            WhisperCircuitProfile(centre, 6.0f, 2.0f, centre * 1.5f, -18.0f)
        }
    }
}
