package app.audio.spatial

import app.error.InvalidMessageException
import app.journey3.NeuroacousticArchetype
import app.journey3.LayerType
import app.logging.Logger2
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import okio.GzipSource
import okio.Source

object SpatialMath {

    /**
     * Compute angular distance between two spherical points in degrees,
     * using the atan2 great-circle form, which handles the azimuth
     * wrap-around at ±180°.
     */
    @JvmStatic
    fun angularDistance(az1: Float, el1: Float, az2: Float, el2: Float): Float {
        // Elevation plays the role of latitude; e.g. (0°, 0°) to (90°, 0°) gives 90°, and results
        // lie in 0..180.
        val lat1 = Math.toRadians(el1.toDouble())
        val lat2 = Math.toRadians(el2.toDouble())
        val deltaAz = Math.toRadians((az2 - az1).toDouble())
        val cosLat1 = cos(lat1)
        val cosLat2 = cos(lat2)
        val sinLat1 = sin(lat1)
        val sinLat2 = sin(lat2)
        val cosDeltaAz = cos(deltaAz)
        val cross = sin(deltaAz) * cosLat2
        val crossSquared = cross.pow(2.0)
        val y = sqrt((cosLat1 * sinLat2 - sinLat1 * cosLat2 * cosDeltaAz).pow(2.0) + crossSquared)
        val x = cosLat1 * cosLat2 * cosDeltaAz + sinLat1 * sinLat2
        return Math.toDegrees(atan2(y, x)).toFloat()
    }

    fun loadVikingHrtf(source: Source, streaming: Boolean = true): SurfaceCache {
        Logger2.info("VikingHrtfProvider", "Loading VIKING HRTF data...")
        val start = System.currentTimeMillis()

        // Any loading failure, in either mode, surfaces as InvalidMessageException carrying the
        // original as cause.
        val data = try {
            // In streaming mode the source is wrapped in SourceStream; otherwise it is read
            // directly.
            val resource: Source = if (streaming) {
                GzipSource(source)
            } else {
                source
            }

            AudioUtils.loadHrtfBinary(resource, float16 = true)
        } catch (e: Exception) {
            throw InvalidMessageException("Failed to load HRTF from source", e)
        }

        val cache = HrtfGrid(
            data.azimuths,
            data.elevations
        )

        val providerData = HrtfProviderData(
            hrtfData = data,
            hrtfCache = cache,
            convolutionLength = 64
        )

        val elapsed = System.currentTimeMillis() - start
        val fp16Resident = if (data.leftIrF16 != null) " (f16 resident)" else ""
        Logger2.info("VikingHrtfProvider",
            "VIKING HRTF loaded in ${elapsed}ms: ${data.numPositions} positions " +
            "× ${data.irLength} samples @ ${data.sampleRate}Hz$fp16Resident")
        return SurfaceCache(data, providerData)
    }

    /**
     * Length limit for this layer type, null = unlimited. STEADY has no limit;
     * layers named "peak_" are limited to 20000; PEAK_JOIN limits only those.
     * Otherwise the limit depends on the layer type's position in [LayerType].
     */
    fun layerLengthLimit(mode: AudioWriter, layerName: String, layerType: LayerType): Int? {
        // Checked first: STEADY is unlimited even for peak_ layers.
        if (mode == AudioWriter.STEADY) return null
        // The prefix match is case-sensitive, so "Peak_x" is not a peak layer.
        val isPeak = layerName.startsWith("peak_", ignoreCase = false)
        if (mode == AudioWriter.PEAK_JOIN) {
            return if (isPeak) 20_000 else null
        }
        if (isPeak) return 20_000
        // Keyed by enum ordinal, so reordering or inserting LayerType constants changes these
        // limits; ordinal 3 gets a limit of 0.
        return when (layerType.ordinal) {
            3 -> 0
            4 -> 4_000
            5 -> 8_000
            6, 7 -> 14_000
            else -> null
        }
    }

    /**
     * How segments are joined. Only HEAVY density with [bpm] of at least 3 and a
     * positive [bucket] can join; exactly 3 gives OPEN_FIELD, a [medianLen]
     * under 12 stays STEADY. Otherwise the ratio (bpm - 1) / bucket decides
     * between PEAK_JOIN and STEADY.
     */
    fun selectJoinMode(
        bpm: Int,
        bucket: Int,
        fitting: Int,
        medianLen: Int,
        density: NeuroacousticArchetype
    ): AudioWriter {
        if (density != NeuroacousticArchetype.HEAVY || bpm < 3 || bucket <= 0) {
            return AudioWriter.STEADY
        }
        if (bpm == 3) return AudioWriter.OPEN_FIELD
        if (medianLen < 12) return AudioWriter.STEADY
        val mid = bpm - 1
        // With fitting at most 3 the ratio is never checked, peakJoin stays below 12 and the
        // result is PEAK_JOIN.
        var peakJoin = fitting
        if (fitting > 3 && bucket > 0) {
            val r = mid.toFloat() / bucket
            // Density is already HEAVY here, so this gives 12 (STEADY) when 0.5 ≤ r < 0.7 and 8
            // (PEAK_JOIN) otherwise; e.g. bpm 11, bucket 16 gives r 0.625 → STEADY.
            peakJoin = if ((density != NeuroacousticArchetype.HEAVY || r >= 0.2f) && (r < 0.2f || r >= 0.5f && r < 0.7f)) 12 else 8
        }
        return if (peakJoin < 12) AudioWriter.PEAK_JOIN else AudioWriter.STEADY
    }

    /** Linear resampling by fractional ratio (factor of rate change). */
    fun resampleLinear(factor: Float, input: FloatArray): FloatArray {
        // A factor above 1 shortens the output: 1000 samples at 1.25 give 800.
        val outCount = (input.size / factor).toInt()
        if (outCount <= 0) return FloatArray(0)
        val output = FloatArray(outCount)
        for (idx in 0 until outCount) {
            val srcPos = idx * factor
            val srcIndex = srcPos.toInt()
            val frac = srcPos - srcIndex
            // The last position has no right neighbour, so its sample is taken as is.
            output[idx] = if (srcIndex + 1 < input.size) {
                input[srcIndex] * (1f - frac) + input[srcIndex + 1] * frac
            } else {
                if (srcIndex < input.size) input[srcIndex] else 0f
            }
        }
        return output
    }

    /**
     * WSOLA time-stretch by [ratio]: Hann-windowed grains of up to 2048 samples,
     * each aligned to the output by a cross-correlation search of up to ±128 samples.
     */
    private fun wsola(samples: FloatArray, ratio: Float): FloatArray {
        if (samples.isEmpty()) return FloatArray(0)
        // e.g. 10000 samples at ratio 1.5: grain 2048, analysis hop 512, synthesis hop 768, buffer
        // 17048.
        val grain = min(samples.size, 2048)
        // A quarter-grain hop gives 75% overlap; both hops are at least 1, so the loop always
        // advances.
        val anaHop = (grain * 0.25f).toInt().coerceAtLeast(1)
        val synHop = (anaHop * ratio).toInt().coerceAtLeast(1)
        val outLen = (samples.size * ratio).toInt() + grain
        val out = FloatArray(outLen)
        val norm = FloatArray(outLen) // summed window weights

        // Hann window
        val win = FloatArray(grain) { i ->
            (1.0 - cos(i * 2 * PI / (grain - 1))).toFloat() * 0.5f
        }

        var anFrame = 0
        var synFrame = 0

        while (anFrame + grain <= samples.size && synFrame + grain <= out.size) {
            // The first grain has nothing in the output to match against, so it goes in unshifted.
            val bestOff = if (synFrame == 0) 0 else {
                val overlap = min(grain / 4, 256)
                val searchRange = min(128, samples.size / 4)
                // Offsets keep the candidate grain inside the input on both sides.
                val maxOff = (samples.size - anFrame - grain).coerceIn(0, searchRange)
                val minOff = (-searchRange).coerceIn(-anFrame, 0)
                var best = 0
                var bestCorr = Float.NEGATIVE_INFINITY
                for (offset in minOff..maxOff) {
                    val srcStart = anFrame + offset
                    if (srcStart < 0 || srcStart + overlap > samples.size || synFrame + overlap > out.size) continue
                    var corr = 0f
                    for (i in 0 until overlap) {
                        // Correlates each candidate start with the output already written at
                        // synFrame, so the new grain continues the existing waveform.
                        corr += samples[srcStart + i] * out[synFrame + i]
                    }
                    if (corr > bestCorr) { bestCorr = corr; best = offset }
                }
                best
            }

            val pos = (anFrame + bestOff).coerceIn(0, samples.size - grain)
            for (i in 0 until grain) {
                val w = win[i]
                val oi = synFrame + i
                out[oi] += samples[pos + i] * w
                norm[oi] += w
            }

            anFrame += anaHop
            synFrame += synHop
        }

        // Drops the tail of the buffer that no grain reached.
        val actualLen = min(synFrame + grain, out.size)
        for (i in 0 until actualLen) {
            // Dividing by the summed window weight undoes the Hann overlap gain; near-zero weights
            // at the edges are left unscaled so the divide cannot blow up.
            if (norm[i] > 0.001f) out[i] /= norm[i]
        }
        return out.copyOf(actualLen)
    }

    /**
     * Shift pitch by [semitones] (clamped to ±5).
     *
     * Pipeline:
     *   1. Resample by 2^(semitones/12) → pitch up, length down
     *   2. WSOLA time-stretch by the same factor to restore the duration
     *   3. Pin the result to the input length
     */
    fun pitchShift(semitones: Float, samples: FloatArray): FloatArray {
        val clamped = semitones.coerceIn(-5.0f, 5.0f)
        // Every path returns a new array, never the input itself.
        if (abs(clamped) < 0.01f) return samples.copyOf()
        if (samples.size < 256) return samples.copyOf()

        // e.g. +5 semitones gives about 1.335; 4800 samples resample to 3595, and WSOLA stretches
        // them back toward 4800 before pinning.
        val shiftedRate = Math.pow(2.0, clamped.toDouble() / 12.0).toFloat()
        val resampled = resampleLinear(shiftedRate, samples)

        val stretched = wsola(resampled, shiftedRate)

        // Pin to input length
        val result = if (stretched.size == samples.size) stretched
                     else if (stretched.size > samples.size) stretched.copyOf(samples.size)
                     else FloatArray(samples.size).also { stretched.copyInto(it) }
        return result
    }
}
