/*
 * Provides FFT, HRTF file parsing, loudness metering and journey placement helpers in one object
 * whose only mutable state is the twiddle cache used by realFft. realFft packs n real samples into
 * an n/2-point complex sequence, transforms it with fft and unpacks n/2+1 bins; inverseRealFft
 * rebuilds the full conjugate-symmetric spectrum and runs fft in inverse mode, so the two
 * round-trip. loadHrtfBinary parses a big-endian HRTF file and either decodes its half-precision
 * impulse responses through halfToFloat or keeps the raw bits. measureLoudness filters 16-bit PCM
 * through two biquad stages, gates overlapping blocks and reports an integrated loudness alongside
 * the peak from peakDb. The remaining functions turn modes, phases, layers and placements into
 * parameters, offsets, slots and spatial positions.
 */
package app.audio.spatial

import app.affirmation.core.Logger
import app.coherence.PfFragment
import app.error.InvalidMessageException
import app.journey3.JourneyConfig
import app.journey3.JourneyPhase
import app.journey3.LayerType
import app.journey3.SegmentPlacement
import app.journey3.SpatialPosition
import app.journey3.copy
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.log10
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan
import kotlin.random.Random
import okio.Buffer
import okio.Source
import okio.buffer

private const val lufsToDb = 10.0
private const val lufsOffset = -0.691
private const val gateAbsoluteDb = -70.0
/**
 * Mean-square block power that maps to -70 LUFS, found by inverting lufsOffset +
 * lufsToDb·log10(power), the same conversion measureLoudness applies to its results.
 */
private val gateAbsoluteLinear = 10.0.pow((gateAbsoluteDb - lufsOffset) / lufsToDb)
private const val gateRelativeDb = -10.0
/**
 * Gating blocks are 0.4 s long and start every 0.1 s, so neighbouring blocks overlap by three
 * quarters.
 */
private const val gateBlockSeconds = 0.4
private const val gateStepSeconds = 0.1

/**
 * As an object, the cached twiddle fields below are shared by every caller in the process.
 */
object AudioUtils {
    val coefficients = doubleArrayOf(-1.2e-05, 0.0012, 0.055, 7800.0)

    // Twiddle tables cached for the last transform size used by realFft
    var cosTable: FloatArray? = null
    var sinTable: FloatArray? = null
    /**
     * realFft compares tableSize with n and rebuilds both tables on a mismatch, so alternating
     * between two sizes rebuilds them on every call.
     */
    var tableSize = 0

    /**
     * Even samples become real parts and odd samples imaginary parts of an n/2-point complex
     * sequence, which fft transforms in place; the loop at the end splits that result into the
     * spectra of the even and odd samples and recombines them with the twiddle exp(-2πik/n).
     * Example: n = 8 runs a 4-point fft and fills bins 0..4.
     */
    fun realFft(n: Int, input: FloatArray, outRe: FloatArray, outIm: FloatArray) {
        require(input.size == n)
        // n must be a positive power of two because the bit-reversal and butterfly loops in fft
        // assume it.
        require(n > 0 && n and (n - 1) == 0)
        require(outRe.size == n / 2 + 1 && outIm.size == n / 2 + 1)

        val half = n / 2
        val fRe = FloatArray(half)
        val fIm = FloatArray(half)
        for (i in 0 until half) {
            fRe[i] = input[2 * i]
            fIm[i] = input[2 * i + 1]
        }
        fft(fRe, fIm, inverse = false)

        // Tables fill indices 1 until half only; index 0 is never read because bins 0 and half are
        // computed separately below.
        if (tableSize != n || cosTable == null) {
            val cosT = FloatArray(half)
            val sinT = FloatArray(half)
            for (k in 1 until half) {
                val angle = (-2.0 * PI * k / n).toFloat().toDouble()
                cosT[k] = cos(angle).toFloat()
                sinT[k] = sin(angle).toFloat()
            }
            cosTable = cosT
            sinTable = sinT
            tableSize = n
        }

        val cosTable = cosTable!!
        val sinTable = sinTable!!

        // Bin 0 is the sum of the even- and odd-sample DC terms and bin half their difference;
        // both are purely real for real input.
        outRe[0] = fRe[0] + fIm[0]
        outIm[0] = 0f
        outRe[half] = fRe[0] - fIm[0]
        outIm[half] = 0f
        for (k in 1 until half) {
            val nk = half - k
            // fkr/fki is the even-sample spectrum (Z[k] + conj Z[half-k]) / 2 and gkr/gki the
            // odd-sample spectrum -i(Z[k] - conj Z[half-k]) / 2, where Z is the packed fft output.
            val fkr = (fRe[k] + fRe[nk]) * 0.5f
            val fki = (fIm[k] - fIm[nk]) * 0.5f
            val gkr = (fIm[k] + fIm[nk]) * 0.5f
            val gki = (fRe[nk] - fRe[k]) * 0.5f
            val wr = cosTable[k]
            val wi = sinTable[k]
            // X[k] = F[k] + W^k·G[k] with W^k = cos + i·sin taken from the tables, expanded into
            // real and imaginary parts.
            outRe[k] = fkr + wr * gkr - wi * gki
            outIm[k] = fki + wr * gki + wi * gkr
        }
    }

    /**
     * Takes n/2+1 bins and writes n real samples. Bins above half are filled as conjugates of
     * their mirrors, X[n-k] = conj X[k], so the full n-point inverse yields a real signal and only
     * its real part is copied out; the 1/n scaling happens inside fft.
     */
    fun inverseRealFft(n: Int, re: FloatArray, im: FloatArray, out: FloatArray) {
        require(out.size == n)
        require(n > 0 && n and (n - 1) == 0)
        val half = n / 2
        require(re.size == half + 1 && im.size == half + 1)

        val re2 = FloatArray(n)
        val im2 = FloatArray(n)
        for (k in 0..half) {
            re2[k] = re[k]
            im2[k] = im[k]
        }
        for (k in half + 1 until n) {
            val nk = n - k
            re2[k] = re[nk]
            im2[k] = -im[nk]
        }
        fft(re2, im2, inverse = true)
        for (k in 0 until n) {
            out[k] = re2[k]
        }
    }

    /**
     * In-place iterative radix-2 transform over equal-length re/im arrays whose length is not
     * checked for being a power of two here. Forward uses exp(-2πi/len) twiddles, inverse uses
     * exp(+2πi/len) plus a final 1/n scale, so forward followed by inverse returns the input up to
     * float rounding.
     */
    fun fft(re: FloatArray, im: FloatArray, inverse: Boolean) {
        val n = re.size
        if (n <= 1) return
        require(im.size == n)

        // Moves elements into bit-reversed index order: j acts as a reversed counter, clearing set
        // bits from the top and then setting the first clear bit. The i < j test swaps each pair
        // once; for n = 8, index 1 (001) swaps with 4 (100) and 3 (011) with 6 (110).
        var j = 0
        for (i in 1 until n) {
            var bit = n shr 1
            while (j and bit != 0) {
                j = j xor bit
                bit = bit shr 1
            }
            j = j xor bit
            if (i < j) {
                var t = re[i]
                re[i] = re[j]
                re[j] = t
                t = im[i]
                im[i] = im[j]
                im[j] = t
            }
        }

        // Butterfly passes double the sub-transform length each time, 2, 4, ..., n. Inside a block
        // curR/curI steps through powers of the base twiddle by repeated complex multiplication,
        // so rounding error grows with len.
        var len = 2
        while (len <= n) {
            val half = len / 2
            val angle = if (inverse) 2.0 * PI / len else -2.0 * PI / len
            val wR = cos(angle).toFloat()
            val wI = sin(angle).toFloat()
            var i = 0
            while (i < n) {
                var curR = 1f
                var curI = 0f
                for (k in 0 until half) {
                    val even = i + k
                    val odd = i + k + half
                    val vR = re[odd] * curR - im[odd] * curI
                    val vI = re[odd] * curI + im[odd] * curR
                    re[odd] = re[even] - vR
                    im[odd] = im[even] - vI
                    re[even] += vR
                    im[even] += vI
                    val nr = curR * wR - curI * wI
                    curI = curR * wI + curI * wR
                    curR = nr
                }
                i += len
            }
            len = len shl 1
        }

        if (inverse) {
            val scale = 1f / n
            for (i in 0 until n) {
                re[i] *= scale
                im[i] *= scale
            }
        }
    }

    /**
     * Pointwise complex product of the first count elements, (a+bi)(c+di) = (ac-bd) + (ad+bc)i.
     * Both parts are computed before index i is written, so passing a or b as the output arrays
     * still gives the correct product.
     */
    fun complexMultiply(
        aRe: FloatArray, aIm: FloatArray,
        bRe: FloatArray, bIm: FloatArray,
        outRe: FloatArray, outIm: FloatArray,
        count: Int
    ) {
        for (i in 0 until count) {
            val realPart = aRe[i] * bRe[i] - aIm[i] * bIm[i]
            val imagPart = aRe[i] * bIm[i] + aIm[i] * bRe[i]
            outRe[i] = realPart
            outIm[i] = imagPart
        }
    }

    /**
     * Reads the whole source and checks an 18-byte header: 4 magic bytes, a 16-bit version, then
     * 32-bit position count, IR length and sample rate, all big-endian as Okio reads them. The
     * file length must match the header exactly before any data is parsed. With float16 the raw
     * half bits go into the F16 arrays and the F32 arrays are null; otherwise samples are decoded
     * and the F16 arrays are null.
     */
    fun loadHrtfBinary(source: Source, float16: Boolean): HrtfDataset {
        val bytes = source.buffer().use { it.readByteArray() }

        if (bytes.size < 18) throw InvalidMessageException("File too small: ${bytes.size} bytes (min 18)")

        val buf = Buffer()
        buf.write(bytes, 0, bytes.size)

        val magic = String(buf.readByteArray(4))
        if (magic != "MWHF") throw InvalidMessageException("Invalid magic: $magic")

        val version = buf.readShort().toInt() and 0xFFFF
        if (version !in 1..2) throw InvalidMessageException("Unsupported version: $version (expected 1..2)")

        val numPositions = buf.readInt()
        val irLength = buf.readInt()
        val sampleRate = buf.readInt()

        // Each position holds azimuth and elevation floats (8 bytes), in version 2 a left/right
        // ITD float pair (8 bytes), and two IRs of irLength 16-bit samples. Example: version 2,
        // 100 positions, 256 samples gives 18 + 800 + 800 + 102400 = 104018 bytes.
        val azelSize = 4L * 2 * numPositions
        val itdSize = if (version >= 2) azelSize else 0L
        val irSize = 2L * numPositions * irLength * 2
        val expectedSize = 18L + azelSize + itdSize + irSize
        if (bytes.size.toLong() != expectedSize) {
            throw InvalidMessageException(
                "Size mismatch: got ${bytes.size}, expected $expectedSize " +
                    "(version=$version, positions=$numPositions, irLength=$irLength)"
            )
        }

        Logger.log("HrtfBinaryLoader", "Loading MWHF v$version: $numPositions positions × $irLength samples @ ${sampleRate}Hz")

        val azimuths = FloatArray(numPositions)
        val elevations = FloatArray(numPositions)
        for (i in 0 until numPositions) {
            azimuths[i] = Float.fromBits(buf.readInt())
            elevations[i] = Float.fromBits(buf.readInt())
        }

        // For version 1 files the ITD arrays stay zero-filled rather than null.
        val leftItd = FloatArray(numPositions)
        val rightItd = FloatArray(numPositions)
        if (version >= 2) {
            for (i in 0 until numPositions) {
                leftItd[i] = Float.fromBits(buf.readInt())
                rightItd[i] = Float.fromBits(buf.readInt())
            }
        }

        val leftIrF32 = if (float16) null else Array(numPositions) { FloatArray(irLength) }
        val rightIrF32 = if (float16) null else Array(numPositions) { FloatArray(irLength) }
        val leftIrF16 = if (float16) Array(numPositions) { ShortArray(irLength) } else null
        val rightIrF16 = if (float16) Array(numPositions) { ShortArray(irLength) } else null

        // Each position stores its whole left IR before its right IR, so the two inner loops must
        // stay in this order.
        for (p in 0 until numPositions) {
            for (s in 0 until irLength) {
                val bits = buf.readShort()
                if (float16) {
                    leftIrF16!![p][s] = bits
                } else {
                    leftIrF32!![p][s] = halfToFloat(bits)
                }
            }
            for (s in 0 until irLength) {
                val bits = buf.readShort()
                if (float16) {
                    rightIrF16!![p][s] = bits
                } else {
                    rightIrF32!![p][s] = halfToFloat(bits)
                }
            }
        }

        val storeType = if (float16) "f16" else "f32"
        Logger.log("HrtfBinaryLoader", "Loaded $numPositions HRTF positions, IR length $irLength (store=$storeType)")

        return HrtfDataset(
            version = version,
            numPositions = numPositions,
            irLength = irLength,
            sampleRate = sampleRate,
            azimuths = azimuths,
            elevations = elevations,
            leftIrF32 = leftIrF32,
            rightIrF32 = rightIrF32,
            leftIrF16 = leftIrF16,
            rightIrF16 = rightIrF16,
            leftItd = leftItd,
            rightItd = rightItd
        )
    }

    /**
     * Converts IEEE 754 binary16 bits to a Float. Normal values are rebiased from exponent bias 15
     * to 127 and the 10-bit fraction is shifted into the top of the 23-bit fraction, which is
     * exact. Example: 0x3C00 has exponent 15 and fraction 0, giving exponent 127 and 1.0f.
     */
    fun halfToFloat(h: Short): Float {
        val bits = h.toInt() and 0xFFFF
        val sign = (bits shr 15) and 0x1
        val exp = (bits shr 10) and 0x1F
        val frac = bits and 0x3FF

        return when (exp) {
            // Exponent 0 with a nonzero fraction is subnormal, fraction/1024 × 2^-14 with the sign
            // applied; signed zero is preserved.
            0 -> {
                if (frac == 0) {
                    if (sign == 1) -0f else 0f
                } else {
                    val result = (frac / 1024f) * (1f / 16384f)
                    if (sign == 1) -result else result
                }
            }
            // Exponent 31 is infinity when the fraction is zero and NaN otherwise; the NaN's sign
            // and payload are dropped.
            31 -> {
                if (frac == 0) {
                    if (sign == 1) Float.NEGATIVE_INFINITY else Float.POSITIVE_INFINITY
                } else {
                    Float.NaN
                }
            }
            else -> {
                val e = exp - 15 + 127
                Float.fromBits((sign shl 31) or (e shl 23) or (frac shl 13))
            }
        }
    }

    /**
     * Each branch gives its two mode names identical values apart from id. Only the lead-follow
     * pair sets a per-tier amplitude decay and only the convergence pair a convergence period;
     * other fields keep the MurmurationModeParams defaults. deepBreathing only sets the flag on a
     * copy.
     */
    fun presetFor(mode: MurmurationMode, deepBreathing: Boolean): MurmurationModeParams {
        // The engine's phase tables name the same five modes: ECHO, BREATHING, LEAD_FOLLOW (per-tier decay),
        // CONVERGENCE (the convergence pulse) and FLOCK.
        val base = when (mode) {
            MurmurationMode.RIPPLE_OUTWARD, MurmurationMode.ECHO -> MurmurationModeParams(
                id = mode,
                phaseSpread = 0.10f,
                waveOnRatio = 0.85f,
                amplitudeModDepth = 0.35f,
                spatialModDepth = 0.30f
            )
            MurmurationMode.BREATHING_RING, MurmurationMode.BREATHING -> MurmurationModeParams(
                id = mode,
                phaseSpread = 1.0f,
                waveOnRatio = 0.70f,
                amplitudeModDepth = 0.40f,
                spatialModDepth = 0.60f
            )
            MurmurationMode.BOID, MurmurationMode.LEAD_FOLLOW -> MurmurationModeParams(
                id = mode,
                phaseSpread = 0.80f,
                waveOnRatio = 0.65f,
                amplitudeModDepth = 0.45f,
                amplitudeDecayPerTier = 0.15f,
                spatialModDepth = 0.70f
            )
            MurmurationMode.SWARM, MurmurationMode.CONVERGENCE -> MurmurationModeParams(
                id = mode,
                phaseSpread = 0.70f,
                waveOnRatio = 0.70f,
                amplitudeModDepth = 0.45f,
                spatialModDepth = 0.50f,
                convergenceEverySec = 27f
            )
            MurmurationMode.CHAOTIC, MurmurationMode.FLOCK -> MurmurationModeParams(
                id = mode,
                phaseSpread = 1.0f,
                waveOnRatio = 0.65f,
                amplitudeModDepth = 0.40f,
                spatialModDepth = 0.80f
            )
            else -> throw NoWhenBranchMatchedException()
        }
        return if (deepBreathing) base.copy(deepBreathing = true) else base
    }

    /**
     * Returns integrated loudness in LUFS and the peak for 16-bit mono PCM. Samples are scaled to
     * -1..1, filtered by the shelving stage then the high-pass stage, cut into overlapping blocks
     * and gated twice: blocks at or below the absolute threshold are dropped, then blocks at or
     * below 10 dB under the survivors' mean power. The result is lufsOffset + 10·log10 of the
     * remaining mean block power.
     */
    fun measureLoudness(sampleRate: Int, samples: ShortArray): LufsResult {
        if (samples.isEmpty()) return LufsResult(-Float.MAX_VALUE, -Float.MAX_VALUE, 0, 0)
        val doubleSamples = DoubleArray(samples.size) { samples[it] / 32768.0 }

        // Two biquad stages: a shelving pre-filter followed by a high-pass filter
        val (shelving, highPass) = if (sampleRate == 48000) {
            BiquadCoefficients(1.53512485958697, -2.69169618940638, 1.19839281085285, -1.69065929318241, 0.73248077421585) to
                BiquadCoefficients(1.0, -2.0, 1.0, -1.99004745483398, 0.99007225036621)
        } else {
            val rate = sampleRate.toDouble()
            val gain = 10.0.pow(0.19999219269866736)
            val k = tan(5284.078578647628 / rate)
            val kSquared = k * k
            val gainK = sqrt(gain) * k / 0.7071752369554196
            val kOverQ = k / 0.7071752369554196
            val norm = kOverQ + 1.0 + kSquared
            val shelf = BiquadCoefficients(
                (gain + gainK + kSquared) / norm,
                (kSquared - gain) * 2.0 / norm,
                (gain - gainK + kSquared) / norm,
                (kSquared - 1.0) * 2.0 / norm,
                (1.0 - kOverQ + kSquared) / norm
            )
            val kHp = tan(119.8061151453059 / rate)
            val kHpSquared = kHp * kHp
            val kHpOverQ = kHp / 0.5003270373238773
            val normHp = kHpOverQ + 1.0 + kHpSquared
            val b0Hp = 1.0 / normHp
            val hpf = BiquadCoefficients(
                b0Hp,
                -2.0 / normHp,
                b0Hp,
                (kHpSquared - 1.0) * 2.0 / normHp,
                (1.0 - kHpOverQ + kHpSquared) / normHp
            )
            shelf to hpf
        }

        // Each stage runs in transposed direct form II: prevIn1 and prevIn2 hold the two delayed
        // state values, and each output overwrites its input in place.
        var filter = shelving
        var prevIn1 = 0.0
        var prevIn2 = 0.0
        for (i in doubleSamples.indices) {
            val input = doubleSamples[i]
            val output = filter.b0 * input + prevIn1
            prevIn1 = filter.b1 * input - filter.a1 * output + prevIn2
            prevIn2 = filter.b2 * input - filter.a2 * output
            doubleSamples[i] = output
        }

        filter = highPass
        // State is reset so the high-pass stage does not start from the shelving stage's leftover
        // values.
        prevIn1 = 0.0
        prevIn2 = 0.0
        for (i in doubleSamples.indices) {
            val input = doubleSamples[i]
            val output = filter.b0 * input + prevIn1
            prevIn1 = filter.b1 * input - filter.a1 * output + prevIn2
            prevIn2 = filter.b2 * input - filter.a2 * output
            doubleSamples[i] = output
        }

        // At 48 kHz blocks are 19200 samples and advance by 4800. A one-second clip of 48000
        // samples gives blocks starting at 0, 4800, ..., 28800, which is 7 blocks.
        val blockLen = (gateBlockSeconds * sampleRate).toInt()
        val stepLen = (gateStepSeconds * sampleRate).toInt()
        // Input shorter than one block skips gating; the whole-signal mean power is converted
        // directly and reported as 1 block kept out of 1.
        if (blockLen <= 0 || samples.size < blockLen) {
            val gatedPower = meanPowerWindow(doubleSamples, 0, doubleSamples.size)
            val gatedLufs = if (gatedPower > 0.0) (lufsOffset + lufsToDb * log10(gatedPower)).toFloat() else -Float.MAX_VALUE
            return LufsResult(gatedLufs, peakDb(samples), 1, 1)
        }

        val blockPowers = ArrayList<Double>()
        var pos = 0
        while (pos + blockLen <= doubleSamples.size) {
            blockPowers.add(meanPowerWindow(doubleSamples, pos, blockLen))
            pos += stepLen
        }
        val totalBlocks = blockPowers.size
        if (totalBlocks == 0) return LufsResult(-Float.MAX_VALUE, peakDb(samples), 0, 0)

        val absoluteGated = blockPowers.filter { it > gateAbsoluteLinear }
        // If every block is at or below the absolute gate, the loudness is pinned at -70 rather
        // than computed, with zero blocks kept.
        if (absoluteGated.isEmpty()) return LufsResult(gateAbsoluteDb.toFloat(), peakDb(samples), 0, totalBlocks)

        val absoluteMean = absoluteGated.average()
        // 10^(-10/10) = 0.1, so the relative gate is one tenth of the absolute-gated mean power; a
        // block must clear both gates to count.
        val relativeGate = absoluteMean * 10.0.pow(gateRelativeDb / 10.0)
        val relativeGated = blockPowers.filter { it > gateAbsoluteLinear && it > relativeGate }
        if (relativeGated.isEmpty()) {
            // When no block clears the relative gate, the absolute-gated mean is reported instead.
            val absoluteOnly = (lufsOffset + lufsToDb * log10(absoluteMean)).toFloat()
            return LufsResult(absoluteOnly, peakDb(samples), absoluteGated.size, totalBlocks)
        }

        val relativeMean = relativeGated.average()
        val integrated = (lufsOffset + lufsToDb * log10(relativeMean)).toFloat()
        return LufsResult(integrated, peakDb(samples), relativeGated.size, totalBlocks)
    }

    /**
     * Returns the largest absolute sample value in dBFS, also sampling three linearly interpolated
     * points between each pair of neighbours. Example: a largest magnitude of 16384 gives 0.5 and
     * 20·log10(0.5) ≈ -6.02 dB, while -32768 gives exactly 0 dB; silence returns -Float.MAX_VALUE.
     */
    fun peakDb(samples: ShortArray): Float {
        if (samples.isEmpty()) return -Float.MAX_VALUE
        val oversampleN = 4
        var bestSq = 0.0
        for (i in 0 until samples.size - 1) {
            val s0 = samples[i] / 32768.0
            val s1 = samples[i + 1] / 32768.0
            // Check original sample
            val a0 = abs(s0)
            if (a0 > bestSq) bestSq = a0
            // Check inter-sample points via linear interpolation
            for (k in 1 until oversampleN) {
                val t = k.toDouble() / oversampleN
                val interpolated = abs(s0 + t * (s1 - s0))
                if (interpolated > bestSq) bestSq = interpolated
            }
        }
        // Also check the last sample
        val lastAbs = abs(samples.last() / 32768.0)
        if (lastAbs > bestSq) bestSq = lastAbs

        return if (bestSq > 0) (20.0 * log10(bestSq)).toFloat() else -Float.MAX_VALUE
    }

    /**
     * Mean of squared values from start over length samples, clipped at the array end. The divisor
     * is at least 1, so an empty window returns 0 rather than NaN.
     */
    fun meanPowerWindow(samples: DoubleArray, start: Int, length: Int): Double {
        val end = min(start + length, samples.size)
        var sum = 0.0
        for (i in start until end) {
            val value = samples[i]
            sum += value * value
        }
        val count = (end - start).coerceAtLeast(1)
        return sum / count
    }

    /**
     * Keeps fragments whose id is not excluded and whose lowercased text is not in excludedTexts,
     * so entries in excludedTexts must be lowercase to match. A new Random seeded with randomSeed
     * makes the pick repeatable for the same seed and list; returns null when nothing remains.
     */
    fun pickRandomCandidate(candidates: List<PfFragment>, excludedIds: LinkedHashSet<String>, excludedTexts: LinkedHashSet<String>, randomSeed: Long): PfFragment? {
        val available = candidates.filter {
            it.id !in excludedIds && it.text.lowercase() !in excludedTexts
        }
        return if (available.isEmpty()) null else available[Random(randomSeed).nextInt(0, available.size)]
    }

    /**
     * Indices 1 and 2 shift by 1 and 3 in one direction and 4 and 5 mirror them with swapped
     * signs; every other index, including 0 and 3, gets no offset.
     */
    fun balanceOffsets(index: Int): Pair<Float, Float> = when (index) {
        1 -> 1f to -1f
        2 -> 3f to -3f
        4 -> -1f to 1f
        5 -> -3f to 3f
        else -> 0f to 0f
    }

    /**
     * Phases without an offset throw, as the exhaustive when over the journey's five phases did.
     */
    fun phaseOffset(phase: JourneyPhase): Float = when (phase) {
        JourneyPhase.DAY_CYCLE -> 0f
        JourneyPhase.INTRO -> -3f
        JourneyPhase.SEGMENT -> -3f
        JourneyPhase.BREAK -> -2f
        JourneyPhase.OUTRO -> -1f
        else -> throw NoWhenBranchMatchedException()
    }

    fun withPadding(base: SpatialPosition): SpatialPosition {
        // Azimuth and elevation are shifted with no wrapping or clamping.
        return base.copy(azimuth = base.azimuth + 15f, elevation = base.elevation + 3f)
    }

    /**
     * Empty placement with no segment or recording, zero volume and the CONSCIOUS layer. index
     * offsets both ends equally, so it always spans 27000 ms; index 0 gives 2700..29700.
     */
    fun defaultPlacement(index: Int): SegmentPlacement {
        return SegmentPlacement(
            segment = null,
            userRecording = null,
            startMs = index + 2700,
            endMs = index + 29700,
            volume = 0.0f,
            spatialPosition = SpatialPosition(),
            layer = LayerType.CONSCIOUS
        )
    }

    /**
     * Maps a layer to one of 8 slots: a per-layer base slot plus a spread of 0..7 from the segment
     * id hash, or from startMs in 3000 ms steps when there is no id, taken modulo 8. Example:
     * layer ordinal 5 (base 0), no id, startMs 7500 gives 7500/3000 = 2, so slot 2.
     */
    fun computeSlot(startMs: Int, segmentId: String?, layer: LayerType): Int? {
        // Only layers with ordinals 3..9 take part in slot assignment
        val baseSlot = when (layer.ordinal) {
            3 -> 2
            4 -> 3
            5 -> 0
            6 -> 1
            7 -> 4
            8 -> 5
            9 -> 6
            else -> return null
        }
        // Masking with 0x7FFFFFFF clears the sign bit so a negative hashCode still lands in 0..7.
        val idSpread = segmentId?.let { (it.hashCode().and(0x7FFFFFFF)) % 8 }
            ?: (((startMs / 3000) % 8))
        return (baseSlot + idSpread) % 8
    }

    fun resolveSlot(placement: SegmentPlacement): Int? {
        // An explicit anchor wins over the computed slot, clamped to 0..7.
        placement.toroidalAnchorIndex?.let { return it.coerceIn(0, 7) }
        return computeSlot(placement.startMs, placement.segment?.segmentId, placement.layer)
    }

    /**
     * With toroidal placement on and a slot available, the pose comes from LayerAngles.layerPose
     * for that slot and seed; otherwise the placement keeps its own spatialPosition.
     */
    fun resolvePlacementBounds(placement: SegmentPlacement, config: JourneyConfig, seed: Long): SpatialPosition {
        if (!config.toroidalSpatialEnabled) return placement.spatialPosition
        return resolveSlot(placement)?.let { LayerAngles.layerPose(it, seed) } ?: placement.spatialPosition
    }

    /**
     * Applies gainDb in place. Samples that stay within -1..1 after gain are only scaled, and
     * those beyond pass through tanh first. Example: +6 dB is a factor of about 1.995, so 8192
     * (0.25) becomes about 0.4988 and is stored as 16344 after truncation.
     */
    fun applyGainWithSoftClip(buffer: ShortArray, gainDb: Float) {
        if (gainDb == 0f) return
        val linear = 10f.pow(gainDb / 20f)
        for (i in buffer.indices) {
            var sample = buffer[i] / 32768f
            sample *= linear
            if (sample > 1f || sample < -1f) {
                sample = kotlin.math.tanh(sample)
            }
            // toInt truncates toward zero, and coerceIn keeps the value inside the Short range
            // before conversion.
            buffer[i] = (sample * 32767f).toInt().coerceIn(-32768, 32767).toShort()
        }
    }

    /**
     * Maps tier names to fractional positions. Counts up to 3 return the same three labels, 4 and
     * 5 use fixed sets, and larger counts name tiers 0..7 from a fixed list and the rest tierN,
     * each at index/tiers; 10 tiers put tier9 at 0.9.
     */
    fun tierLabels(tiers: Int): Map<String, Float> = when {
        tiers <= 3 -> mapOf("guide" to 0f, "mist" to 0.33f, "substrate" to 0.67f)
        tiers == 4 -> mapOf("guide" to 0f, "glow" to 0.25f, "mist" to 0.5f, "substrate" to 0.75f)
        tiers == 5 -> mapOf("lead" to 0f, "follow" to 0.2f, "echo" to 0.4f, "whisper" to 0.6f, "ghost" to 0.8f)
        else -> (0 until tiers).associate {
            val label = when (it) {
                0 -> "guide"; 1 -> "glow"; 2 -> "mist"; 3 -> "substrate"
                4 -> "lead"; 5 -> "follow"; 6 -> "echo"; 7 -> "whisper"
                else -> "tier$it"
            }
            label to (it.toFloat() / tiers)
        }
    }

    /**
     * Disabled gives (false, null) and enabled with only zero or no samples gives (true, null).
     * Otherwise the result is false with a string of the resample-v1: prefix followed by the
     * nonzero values joined by commas, so zero samples never affect the signature.
     */
    fun resampleSignature(samples: ArrayList<Float>, enableResampling: Boolean): Pair<Boolean, String?> {
        if (!enableResampling) return false to null
        val effective = samples.filter { it != 0f }
        if (effective.isEmpty()) return true to null
        return false to effective.joinToString(",", "resample-v1:") { s -> s.toString() }
    }
}
