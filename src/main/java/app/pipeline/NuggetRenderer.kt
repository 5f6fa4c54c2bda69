/*
 * Renders one 27-second cycle of a journey into two interleaved 48 kHz stereo float buffers, a
 * main bed and a subliminal layer, and describes the result in a NuggetManifest. renderCycle
 * drives the whole path: it sets the spatial tier and an optional murmuration schedule, mixes
 * call/response/reflection/flow segments, echoes and gap fills into the main buffer, and mixes
 * subliminal placements plus a delayed copy of the call voice into the second buffer, then
 * soft-clips, validates and hashes. renderSubliminalOnly takes an already rendered main buffer and
 * rebuilds only the subliminal side. renderSegment and renderEchoPlacement do the per-placement
 * shaping, spatial placement and additive mixing. Volatile flags set from outside, the
 * per-recording voiceCounts map and the shared echo cache are read during rendering, and
 * spatialEngine.finishBudget closes every render in a finally block.
 */
package app.pipeline

import app.audio.spatial.AudioFilters
import app.audio.spatial.EchoArcMetrics
import app.audio.spatial.EchoCacheKey
import app.audio.spatial.EchoCacheState
import app.audio.spatial.EchoExperimentsFlag
import app.audio.spatial.EchoPlacement
import app.audio.spatial.EntrainmentWaveform
import app.audio.spatial.FormantShifter
import app.audio.spatial.FulcrumPhase
import app.audio.spatial.FulcrumPositions
import app.audio.spatial.FulcrumState
import app.audio.spatial.MotionPattern
import app.audio.spatial.MotionProfile
import app.audio.spatial.MotionProfiles
import app.audio.spatial.MurmurationEngine
import app.audio.spatial.OrbitalDirection
import app.audio.spatial.PlacementSpatializer
import app.audio.spatial.SpatialEngine
import app.audio.spatial.SpatialMath
import app.audio.spatial.SpatialMetrics
import app.audio.spatial.SubliminalEngine
import app.audio.spatial.VoiceLevelProfiles
import app.audio.spatial.VoiceTreatment
import app.audiocache.NuggetManifest
import app.journey3.CrrfCycle
import app.journey3.NeuroacousticArchetype
import app.journey3.DeviceTier
import app.journey3.JourneyConfig
import app.journey3.LayerType
import app.journey3.MotionMode
import app.audio.spatial.MurmurationMode
import app.journey3.ReferenceVoice
import app.journey3.RotationDirection
import app.journey3.SegmentPlacement
import app.journey3.SpatialPosition
import app.journey3.WhisperState
import app.journey3.copy
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tanh
import kotlin.random.Random
import kotlinx.atomicfu.atomic

/**
 * Renders one 27 s cycle of a journey into a main stereo buffer and a subliminal stereo buffer
 * at 48 kHz, and builds the manifest that describes the rendered nugget.
 */
class NuggetRenderer(
    val spatialEngine: SpatialEngine,
    val murmurationEngine: MurmurationEngine,
    subliminalEngine: SubliminalEngine,
    val voiceGainCalibration: VoiceLevelProfiles,
    val toneEngine: AudioFilters?,
    val binauralConfig: EchoExperimentsFlag
) {
    /**
     * Stateless DSP helpers and manifest map builders shared by both render paths; none of them
     * touch renderer state.
     */
    companion object {
        /** 27 s of 48 kHz stereo samples. */
        private const val BUFFER_SIZE = 2_592_000

        /** Pitch offsets (semitones) cycled through for repeated recordings of the same voice. */
        @JvmField
        val VOICE_PITCH_OFFSETS = floatArrayOf(0.0f, 0.3f, -0.3f)

        /** Transposed direct-form II IIR filter; coefficients are normalised by a[0]. */
        fun applyBiquad(input: FloatArray, b: FloatArray, a: FloatArray): FloatArray {
            // A new array is returned and the input is left untouched; an empty input gives an
            // empty output.
            val output = FloatArray(input.size)
            // The filter order comes from the numerator; a must have at least as many coefficients
            // as b, because aNorm is read up to index order.
            val order = b.size - 1
            // State starts at zero on every call, so each call filters from rest and chunked calls
            // do not carry state across chunk boundaries.
            val s = FloatArray(order)
            // Dividing by a[0] lets callers pass cookbook coefficients without normalising them; a
            // zero a[0] turns every coefficient into an infinity or NaN.
            val a0 = a[0]; val bNorm = FloatArray(b.size) { b[it] / a0 }; val aNorm = FloatArray(a.size) { a[it] / a0 }
            input.forEachIndexed { n, x ->
                output[n] = bNorm[0] * x + s[0]
                // Ascending order matters: s[i + 1] still holds the previous sample's value when
                // it is folded into s[i], which is what the transposed structure needs.
                for (i in 0 until order - 1) { s[i] = bNorm[i + 1] * x - aNorm[i + 1] * output[n] + s[i + 1] }
                // The last state slot has no successor, so it receives only the current input and
                // output terms; with order 0 the filter is a plain gain of b[0]/a[0].
                if (order > 0) s[order - 1] = bNorm[order] * x - aNorm[order] * output[n]
            }
            return output
        }

        /**
         * Static 3:1 hard-knee limiter with no attack or release: only the part of |x| above 0.3
         * is divided by 3 and the sign is restored. Example: 0.9 → 0.3 + 0.6/3 = 0.5, -0.6 → -0.4,
         * and a full-scale 1.0 becomes about 0.533.
         */
        fun compressPeaks(input: FloatArray): FloatArray {
            val threshold = 0.3f
            val ratio = 3f
            val output = FloatArray(input.size)
            for (i in input.indices) {
                var sample = input[i]
                val absSample = abs(sample)
                if (absSample > threshold) {
                    val excess = (absSample - threshold) / ratio
                    val compressed = excess + threshold
                    sample = if (sample >= 0) compressed else -compressed
                }
                output[i] = sample
            }
            return output
        }

        /**
         * Fills the map in the fixed order call, response, reflection, flow and leaves out any
         * segment that is missing or has no spatial position. The result goes into the consent
         * hash and the manifest's spatialPositions.
         */
        fun buildPlacementPans(cycle: CrrfCycle): LinkedHashMap<String, SpatialPosition> {
            val pans = LinkedHashMap<String, SpatialPosition>()
            cycle.callSegment?.spatialPosition?.let { pans["call"] = it }
            cycle.responseSegment?.spatialPosition?.let { pans["response"] = it }
            cycle.reflectionSegment?.spatialPosition?.let { pans["reflection"] = it }
            cycle.flowSegment?.spatialPosition?.let { pans["flow"] = it }
            return pans
        }

        /**
         * Same order and omission rule as buildPlacementPans, keyed by role to the segment's
         * voice; the result feeds the consent hash and the manifest's voiceAssignments.
         */
        fun buildVoiceMap(cycle: CrrfCycle): LinkedHashMap<String, ReferenceVoice> {
            val map = LinkedHashMap<String, ReferenceVoice>()
            cycle.callSegment?.segment?.voice?.let { map["call"] = it }
            cycle.responseSegment?.segment?.voice?.let { map["response"] = it }
            cycle.reflectionSegment?.segment?.voice?.let { map["reflection"] = it }
            cycle.flowSegment?.segment?.voice?.let { map["flow"] = it }
            return map
        }

        /**
         * The window end is clamped to the array, so a window running past the end is averaged
         * over the samples that exist.
         */
        fun rmsDb(samples: FloatArray, offset: Int, length: Int): Float {
            val end = minOf(length + offset, samples.size)
            var sum = 0.0
            for (i in offset until end) { val s = samples[i]; sum += (s * s).toDouble() }
            // An empty window gives 0/0 = NaN; NaN fails the rms > 0 test below, so empty input
            // reports -80 dB just as digital silence does.
            val rms = sqrt(sum / (end - offset)).toFloat()
            // Example: a constant 0.5 signal has RMS 0.5 and returns 20·log10(0.5) ≈ -6.02 dB.
            return if (rms > 0f) log10(rms) * 20f else -80f
        }

        /** Converts 16-bit PCM to mono floats, averaging the first two channels of multi-channel audio. */
        fun toFloatSamples(decoded: DecodedSegment): FloatArray {
            // Only the layout is converted; the decoded sample rate is not changed here.
            val pcm = decoded.samples
            val channels = decoded.channelCount
            // Integer division drops a trailing partial frame.
            val out = FloatArray(pcm.size / channels)
            if (channels == 1) {
                for (i in 0 until pcm.size / channels) {
                    // Dividing by 32,768 maps -32,768 to exactly -1.0 and 32,767 to just under
                    // 1.0.
                    out[i] = pcm[i] / 32768f
                }
            } else {
                for (i in 0 until pcm.size / channels) {
                    val j = i * channels
                    // Adding both channels and dividing by 65,536 averages them and scales to ±1
                    // in one step: L = 16,384 and R = 0 give 0.25. Channels beyond the second are
                    // skipped.
                    out[i] = (pcm[j].toFloat() + pcm[j + 1]) / 65536f
                }
            }
            return out
        }

        /** Applies tanh soft clipping in place and returns the peak level measured before clipping. */
        fun softClipInPlace(samples: FloatArray): Float {
            // The peak is read before tanh, so it can exceed 1.0 and is what validateRender and
            // RenderDiagnostics see.
            var peak = 0f
            for (i in samples.indices) {
                val level = abs(samples[i])
                if (level > peak) peak = level
                // tanh touches every sample, not only loud ones: 0.5 becomes about 0.462 and 1.0
                // about 0.762, and no output reaches ±1.
                samples[i] = tanh(samples[i])
            }
            return peak
        }
    }

    /**
     * Polled only between stages in renderCycle, which then throws CancellationException; a stage
     * already running finishes first, and renderSubliminalOnly never checks it.
     */
    @Volatile
    var stopRequested = false

    /**
     * Switches renderCycle to the fixed per-layer subliminal gain table, and together with _warmUp
     * sets the delayed call voice to 0 dB in mixPrimaryVoice.
     */
    @Volatile
    var subliminalActive = false

    /**
     * With a non-null toneEngine, turns on the whisper and carrier processing of user-voice
     * placements in renderSegment; it is also reported to RenderDiagnostics.
     */
    @Volatile
    var entrainmentEnabled = false

    /**
     * Passed to AudioFilters.processWhisper on the default whisper path.
     */
    @Volatile
    var mirrorFlag = false

    /**
     * Read by the CIRCUIT whisper state to apply profile inversion, and passed to
     * processSoftWhisper and the default processWhisper call.
     */
    @Volatile
    var invertFlag = false

    /**
     * Every millisecond-to-frame conversion, filter design and envelope in this class assumes this
     * rate.
     */
    val sampleRate = 48000
    /**
     * Reported in the manifest; all buffers are interleaved L, R pairs.
     */
    val channelCount = 2

    /**
     * logStage and logEvent are paired around each stage with try/finally, so the closing event is
     * logged even when a stage throws.
     */
    val logger = PipelineTracer()

    /**
     * Incremented at the start and again at the end of each travel-arc echo in
     * renderEchoPlacement.
     */
    private val echoArcCounter = atomic(0L)

    /**
     * Refers to the same SpatialMath object as pitchShifter.
     */
    val stereo22Sm = SpatialMath

    /**
     * Only the combination subliminalActive && _warmUp has an effect: it sets the delayed call
     * voice to 0 dB instead of the loudness-dependent -30..-24 dB.
     */
    @Volatile
    var _warmUp = true

    // Number of times each recording has been placed, used to vary pitch and pan
    val voiceCounts = LinkedHashMap<String, Int>()

    /**
     * Provides pitchShift (semitone shift used with formant restoration) and resampleLinear
     * (ratio-based shift used for quiet pitch offsets).
     */
    val pitchShifter = SpatialMath

    /**
     * Used only to restore formants after the +1.5 semitone shift in mixPrimaryVoice and
     * renderSegment.
     */
    val resampler = FormantShifter()

    /** RBJ shelf/peaking equalizer. */
    fun applyEq(samples: FloatArray, type: FilterType, frequencyHz: Float, q: Float, gainDb: Float): FloatArray {
        // 6.2831855 is 2π, so w0 is the centre or corner frequency in radians per sample; 1,500 Hz
        // gives about 0.196.
        val w0 = (6.2831855f * frequencyHz / sampleRate).toDouble()
        val sinW = sin(w0).toFloat()
        val cosW = cos(w0).toFloat()
        // Bandwidth term of the cookbook design: a smaller q gives a larger alpha and a wider
        // band.
        val alpha = sinW / (q * 2.0f)
        // A = 10^(dB/40) is the square root of the linear gain: +4 dB gives A ≈ 1.259, -2 dB gives
        // A ≈ 0.891.
        val amp = 10.0.pow(gainDb / 40.0).toFloat()
        val b0: Float
        val b1: Float
        val b2: Float
        val a0: Float
        val a1: Float
        val a2: Float
        when (type) {
            FilterType.LOW_SHELF -> {
                // The 2·√A·α term sets the shelf slope; the ampPlus and ampMinus terms place the
                // shelf gain below the corner frequency.
                val shelf = sqrt(amp) * 2.0f * alpha
                val ampPlus = amp + 1.0f
                val ampMinus = amp - 1.0f
                val minusCos = ampMinus * cosW
                val upper = ampPlus - minusCos
                val plusCos = cosW * ampPlus
                b0 = (upper + shelf) * amp
                b1 = (ampMinus - plusCos) * (2.0f * amp)
                b2 = (upper - shelf) * amp
                val lower = ampPlus + minusCos
                a0 = lower + shelf
                a1 = (ampMinus + plusCos) * -2.0f
                a2 = lower - shelf
            }
            FilterType.PEAKING -> {
                // For a peaking filter the numerator and denominator share -2·cos(w0), which is
                // why a1 simply reuses b1.
                val boosted = alpha * amp
                b0 = boosted + 1.0f
                b1 = cosW * -2.0f
                b2 = 1.0f - boosted
                val damped = alpha / amp
                a0 = damped + 1.0f
                a1 = b1
                a2 = 1.0f - damped
            }
            FilterType.HIGH_SHELF -> {
                // The mirror of the low shelf: the cosine terms swap signs so the gain applies
                // above the corner frequency.
                val shelf = sqrt(amp) * 2.0f * alpha
                val ampPlus = amp + 1.0f
                val ampMinus = amp - 1.0f
                val minusCos = ampMinus * cosW
                val upper = ampPlus + minusCos
                val plusCos = cosW * ampPlus
                b0 = (upper + shelf) * amp
                b1 = (ampMinus + plusCos) * (-2.0f * amp)
                b2 = (upper - shelf) * amp
                val lower = ampPlus - minusCos
                a0 = lower + shelf
                a1 = (ampMinus - plusCos) * 2.0f
                a2 = lower - shelf
            }
        }
        // Coefficients stay unnormalised here because applyBiquad divides everything by a0.
        return applyBiquad(samples, floatArrayOf(b0, b1, b2), floatArrayOf(a0, a1, a2))
    }

    /** Second-order low-pass (Q ≈ 0.707) at [f] Hz. */
    fun applyHighCut(f: Float, fs: FloatArray): FloatArray {
        // alpha = sin(w0)/1.4142 is sin(w0)/(2·0.7071), the Butterworth Q.
        val w0 = (f * 6.2831855f / sampleRate).toDouble()
        val cosW = cos(w0).toFloat()
        val alpha = sin(w0).toFloat() / 1.4142f
        // b0 = b2 = (1 - cos)/2 and b1 = 1 - cos give unity gain at DC. Example at 6 kHz: w0 ≈
        // 0.785, cos ≈ 0.707, so b1 ≈ 0.293 and b0 ≈ 0.146.
        val b1 = 1.0f - cosW
        val b0 = b1 / 2.0f
        return applyBiquad(fs, floatArrayOf(b0, b1, b0), floatArrayOf(alpha + 1.0f, cosW * -2.0f, 1.0f - alpha))
    }

    /** 9 s pulse: ±0.15 envelope on a mono buffer. */
    fun applyPulseEnvelope(samples: FloatArray, startMs: Long): FloatArray {
        // A new array is returned; the input is left unchanged.
        val result = FloatArray(samples.size)
        for (i in samples.indices) {
            // Milliseconds are whole numbers from integer division (48 samples per ms). The extra
            // 9,000 keeps the remainder non-negative for any startMs down to -9,000 without moving
            // the phase, since 9,000 % 9,000 is 0.
            val pulseMs = (i * 1000L / sampleRate + (9000 + startMs)) % 9000L
            // The envelope is 0.85 + 0.15·sin(π·phase), so it runs from 0.85 at the start of each
            // 9 s pulse up to 1.0 at 4.5 s and back down to 0.85. Example: startMs 0, sample
            // 216,000 (4,500 ms) gives exactly 1.0.
            val envelope = sin((pulseMs / 9000.0f * 3.1415927f).toDouble()).toFloat() * 0.15f + 0.85f
            result[i] = samples[i] * envelope
        }
        return result
    }

    /**
     * Stereo in-place variant for stereo buffer.
     */
    fun applyStereoPulseInPlace(buffer: FloatArray, startMs: Long) {
        // Frames are counted in pairs; a trailing odd sample is left untouched.
        val frames = buffer.size / 2
        for (f in 0 until frames) {
            // renderCycle passes the session-level cycleStartMs, so the pulse phase follows
            // session time rather than restarting in each cycle.
            val pulseMs = (f * 1000L / sampleRate + startMs) % 9000L
            val envelope = sin((pulseMs / 9000.0f * 3.1415927f).toDouble()).toFloat() * 0.15f + 0.85f
            // Both channels get the same factor, so the stereo image is unchanged.
            buffer[f * 2] *= envelope
            buffer[f * 2 + 1] *= envelope
        }
    }

    /** Loudest 6 s window (2 s hop) in dB RMS. */
    fun peakMomentaryDb(fs: FloatArray): Float {
        // Window and hop are counted in array elements, so on an interleaved stereo buffer a
        // 288,000-element window spans 144,000 frames.
        val rate = sampleRate
        val window = rate * 6
        // Input shorter than one window is measured as a whole; an empty array gives -80 dB
        // through rmsDb.
        if (fs.size < window) return rmsDb(fs, 0, fs.size)
        val hop = rate * 2
        var peak = Float.NEGATIVE_INFINITY
        var offset = 0
        // Only complete windows are measured. A full 2,592,000-sample buffer gives offsets 0,
        // 96,000, … 2,304,000, which is 25 windows, and the loudest one is returned.
        while (offset + window <= fs.size) {
            val db = rmsDb(fs, offset, window)
            if (db > peak) { peak = db }
            offset += hop
        }
        return peak
    }

    /**
     * Band-limited (200 Hz – 4 kHz) RMS of the mid signal, scaled so that an RMS of 0.25 maps to 1.0.
     */
    fun measureLoudness(fs: FloatArray): Float {
        // The pair loop reads fs[i + 1], so only whole frames are counted and an odd last sample
        // is ignored; an empty buffer returns 0.
        val frames = fs.size / 2
        if (frames == 0) return 0f
        val rate = sampleRate.toFloat()
        // 200 Hz high-pass
        val highW = (1256.6371f / rate).toDouble()
        // 1256.6371 is 2π·200, so this is a 200 Hz high-pass with Q ≈ 0.707 and coefficients
        // already divided by a0.
        val highCos = cos(highW).toFloat()
        val highAlpha = sin(highW).toFloat() / 1.4142f
        val highCosPlus = highCos + 1.0f
        val highA0 = highAlpha + 1.0f
        val hb0 = highCosPlus / 2.0f / highA0
        val hb1 = -highCosPlus / highA0
        val ha1 = highCos * -2.0f / highA0
        val ha2 = (1.0f - highAlpha) / highA0
        // 4 kHz low-pass
        val lowW = (25132.742f / rate).toDouble()
        // 25132.742 is 2π·4000, so this is a 4 kHz low-pass with the same Q and normalisation.
        val lowCos = cos(lowW).toFloat()
        val lowAlpha = sin(lowW).toFloat() / 1.4142f
        val lowCosMinus = 1.0f - lowCos
        val lowA0 = lowAlpha + 1.0f
        val lb0 = lowCosMinus / 2.0f / lowA0
        val lb1 = lowCosMinus / lowA0
        val la1 = lowCos * -2.0f / lowA0
        val la2 = (1.0f - lowAlpha) / lowA0
        var sum = 0.0
        var highZ1 = 0f
        var highZ2 = 0f
        var lowZ1 = 0f
        var lowZ2 = 0f
        for (frame in 0 until frames) {
            val i = frame * 2
            // The mid signal (L + R) / 2 is measured, so content that is equal and opposite in the
            // two channels cancels out and counts as silence.
            val x = (fs[i] + fs[i + 1]) * 0.5f
            // For this high-pass b2 equals b0, so highIn also serves as the b2·x term in the
            // highZ2 update; the same holds for lowIn and the low-pass b2.
            val highIn = hb0 * x
            val highOut = highIn + highZ1
            // The two filters run in series per sample: the low-pass takes the high-pass output,
            // which is why highOut is computed before the low-pass state is touched.
            val lowIn = lb0 * highOut
            val lowOut = lowIn + lowZ1
            lowZ1 = highOut * lb1 - la1 * lowOut + lowZ2
            lowZ2 = lowIn - la2 * lowOut
            val filtered = lowOut.toDouble()
            sum += filtered * filtered
            highZ1 = x * hb1 - ha1 * highOut + highZ2
            highZ2 = highIn - ha2 * highOut
        }
        // Scaling by 1/0.25 and clamping gives a 0..1 figure: a band-limited RMS of 0.125 reports
        // 0.5 and anything from 0.25 up reports 1.0.
        return (sqrt(sum / frames).toFloat() / 0.25f).coerceIn(0.0f, 1.0f)
    }

    /**
     * Whether murmuration is applied per layer instead of to the whole subliminal mix
     * (heavy density with 5, 8 or 12 tiers, from cycle 3 on).
     */
    fun shouldSkipMurmur(cycleIndex: Int, journey: JourneyConfig): Boolean {
        // renderCycle uses this both to pass murmurStaged to each subliminal placement and to skip
        // the whole-mix murmuration; since the whole-mix test repeats the first three conditions,
        // the two forms are never applied to the same cycle.
        val engine = murmurationEngine
        return engine.isDeepBreathing() &&
               journey.murmurationEnabled &&
               cycleIndex >= 3 &&
               engine.density == NeuroacousticArchetype.HEAVY &&
               setOf(5, 8, 12).contains(engine.tierCount)
    }

    /**
     * Mixes the call segment, delayed by 9 s and placed behind the listener, into the given buffer.
     * Adds a +1.5 semitone pitch shift (with formant restoration) when comfort mode is active.
     */
    fun mixPrimaryVoice(
        cycle: CrrfCycle,
        decodedSegments: Map<String, DecodedSegment>,
        spatialAudio: FloatArray,
        journey: JourneyConfig,
        murStagedDb: Float
    ) {
        // Each guard returns silently: no call segment, a voice that is not a user recording,
        // injection disabled for the cycle, or no decoded audio for the segment.
        val call = cycle.callSegment ?: return
        val segment = call.segment ?: return
        if (!segment.voice.isUserRecording()) return
        if (!cycle.userVoiceSubliminalInject) return
        val decoded = decodedSegments[segment.segmentId] ?: return

        var samples = toFloatSamples(decoded)

        // The isUserRecording test repeats the guard above, so here only
        // voicePitchModulationEnabled decides.
        if (journey.voicePitchModulationEnabled && segment.voice.isUserRecording()) {
            val length = samples.size
            // 2^(1.5/12) ≈ 1.0905, so the length test needs at least 2,792 samples (about 58 ms at
            // 48 kHz); that also covers the 256-sample test.
            if (length >= 256 && (length / 2.0.pow(1.5f / 12.0)).toInt() >= 2560) {
                val shifted = pitchShifter.pitchShift(1.5f, samples)
                samples = resampler.restoreFormants(shifted, sampleRate)
            }
        }

        // The 6 kHz low-pass runs on every path, before any tier-specific processing.
        val filtered = applyHighCut(6000f, samples)

        // Azimuth 180° puts the voice directly behind the listener, with zero elevation and
        // distance 1.2.
        val spatialPos = SpatialPosition(180f, 0f, 1.2f)
        // LOW tier: peak compression and the 9 s pulse, then the full applySpatial path; MID: the
        // same processing with renderBasic; every other tier places the filtered voice through
        // renderBasic without compression or pulse.
        val rendered = when (journey.deviceTier) {
            DeviceTier.LOW -> {
                val envelope = applyPulseEnvelope(compressPeaks(filtered), cycle.startMs.toLong())
                spatialEngine.applySpatial(envelope, spatialPos, journey.deviceTier, true, null, false)
            }
            DeviceTier.MID -> {
                val processed = applyPulseEnvelope(compressPeaks(filtered), cycle.startMs.toLong())
                spatialEngine.renderBasic(processed, spatialPos, 1.0f)
            }
            else -> spatialEngine.renderBasic(filtered, spatialPos, 1.0f)
        }

        // When both subliminalActive and _warmUp are set the voice enters at 0 dB, far louder than
        // the usual -30..-24 dB.
        val effectiveCallGainDb = if (subliminalActive && _warmUp) {
            0f
        } else {
            val echoDepth = journey.echoDepth
            val headPos = cycle.startMs
            // Six dB per unit of bed loudness, clamped: loudness 0 gives -30 dB, 0.5 gives -27 dB
            // and anything from 1.0 up gives -24 dB.
            val baseMix = (6.0f * murStagedDb + -30.0f).coerceIn(-30f, -24f)
            val deepOverlap = (echoDepth == EchoDepth.RICH || echoDepth == EchoDepth.MAXIMUM) &&
                (headPos + 9000).toLong() - headPos < 3000L
            (if (deepOverlap) -3.0f else 0.0f) + baseMix
        }
        // Decibels to linear amplitude: -27 dB becomes about 0.0447.
        val internalGain = 10.0.pow(effectiveCallGainDb / 20.0).toFloat()

        // 48,000 × 9,000 / 1,000 = 432,000 frames, so the voice always enters 9 s into the cycle
        // buffer.
        val startFrame = (sampleRate * 9000L / 1000).toInt()
        val renderedFrames = rendered.size / 2
        // Frames are capped at the end of the buffer: a 20 s render (960,000 frames) writes only
        // 1,296,000 - 432,000 = 864,000 frames, and the last 2 s are dropped.
        val frames = minOf(renderedFrames, minOf(startFrame + renderedFrames, BUFFER_SIZE / 2) - startFrame)
        for (frame in 0 until frames) {
            val li = (startFrame + frame) * 2
            val ri = frame * 2
            // Extra bounds check, so a target buffer shorter than BUFFER_SIZE is written only as
            // far as it reaches.
            if (li + 1 < spatialAudio.size && ri + 1 < rendered.size) {
                spatialAudio[li] = rendered[ri] * internalGain + spatialAudio[li]
                spatialAudio[li + 1] = rendered[ri + 1] * internalGain + spatialAudio[li + 1]
            }
        }
    }

    /**
     * Builds both buffers in a fixed order: bed segments, echoes and gap fills into the main
     * buffer, then the entry envelope, the optional pulse and a loudness reading, then subliminal
     * placements and the delayed call voice into the subliminal buffer, then optional whole-mix
     * murmuration, soft clipping, validation and the manifest. The loudness must be measured after
     * the bed is final, because it sets the MIST and call-voice levels. A stop request ends the
     * render with CancellationException at the checkpoints between stages.
     */
    fun renderCycle(
        cycle: CrrfCycle,
        decodedSegments: Map<String, DecodedSegment>,
        subliminalPlacements: List<SegmentPlacement>,
        echoPlacements: List<EchoPlacement>,
        gapFillPlacements: List<SegmentPlacement>,
        config: JourneyConfig,
        sdkVersion: String,
        cycleStartMs: Long
    ): RenderedNugget {
        // The tier is set again for every cycle, so a change in deviceTier or measuredHrtfEnabled
        // takes effect from the next render.
        SpatialEngine.configureTier(spatialEngine, config.deviceTier, config.measuredHrtfEnabled)

        // Configure the murmuration schedule for this cycle
        if (config.soloMode) {
            // Only solo mode with a LIGHT or HEAVY archetype reconfigures murmuration; otherwise
            // the engine keeps whatever configuration it had from earlier.
            val mode = config.neuroacousticArchetype
            if (mode == NeuroacousticArchetype.LIGHT || mode == NeuroacousticArchetype.HEAVY) {
                // HEAVY uses at least 8 tiers (a configured 5 becomes 8, 12 stays 12); LIGHT
                // always uses 3.
                val tiers = if (mode == NeuroacousticArchetype.HEAVY) {
                    if (config.subliminalTierCount < 8) 8 else config.subliminalTierCount
                } else 3
                murmurationEngine.configure(
                    config.murmurationEnabled,
                    config.deepBreathingEnabled,
                    null,
                    config.durationMs,
                    tiers
                )
                murmurationEngine.density = mode
                val murmurationMode = cycle.acoustic?.murmurationMode
                val entries = if (murmurationMode == null) {
                    emptyList()
                } else {
                    val s = cycle.startMs
                    // A single entry covers this cycle's 27,000 ms; until excludes the end, so the
                    // next cycle's first millisecond is not included.
                    listOf((s until s + 27000) to murmurationMode)
                }
                // A cycle without a murmuration mode clears the entries left by an earlier cycle
                // rather than keeping them.
                murmurationEngine.modeEntries = entries
            }
        }

        try {
            // Two fresh zero-filled buffers of 2,592,000 floats (about 10.4 MB each) are allocated
            // per call, so every placement mixes into silence.
            val renderBuffer = FloatArray(BUFFER_SIZE)
            val subliminalBuffer = FloatArray(BUFFER_SIZE)

            // The first cancellation checkpoint comes after allocation but before any mixing.
            if (stopRequested) throw CancellationException("P2-1: Render cancelled by stop()")

            // Quieter entry for the first two cycles and the last two cycles of the session
            val cycleIndex = cycle.cycleIndex
            // Integer division: a 30-minute target gives 1,800 / 27 = 66 cycles, indices 0 to 65.
            val totalCycles = config.targetDurationMinutes * 60 / 27
            // The first matching branch wins. With 66 cycles, index 0 → 0.7, 1 → 0.85, 64 → 0.85,
            // 65 → 0.7, and the rest → 1.0; with 3 or fewer cycles only the first two are reduced.
            val entryEnvelope = when {
                cycleIndex == 0 -> 0.7f
                cycleIndex == 1 -> 0.85f
                totalCycles > 3 && cycleIndex == totalCycles - 1 -> 0.7f
                totalCycles > 3 && cycleIndex == totalCycles - 2 -> 0.85f
                else -> 1.0f
            }
            // Null roles are dropped, so the list holds up to four placements in call, response,
            // reflection, flow order.
            val cycleSegments = listOfNotNull(cycle.callSegment, cycle.responseSegment,
                                              cycle.reflectionSegment, cycle.flowSegment)
            logger.logStage("RENDERER", "crrf")
            try {
                for (placement in cycleSegments) {
                    // isUserVoice = false sends bed segments down the bed path in renderSegment:
                    // no whisper or entrainment processing, but the per-recording pitch and pan
                    // variation applies.
                    renderSegment(placement, decodedSegments, renderBuffer, cycle.startMs.toLong(), config, isUserVoice = false)
                }
            } finally {
                logger.logEvent("RENDERER", "crrf")
            }
            if (stopRequested) throw CancellationException("P2-1: Render cancelled by stop()")

            // Voice of each cycle segment, looked up by echo source id
            val segmentVoiceMap = LinkedHashMap<String, ReferenceVoice>()
            // Keyed by segment id, so a later segment with the same id replaces the earlier voice;
            // an echo whose source is not a cycle segment gets no voice and no voice calibration.
            for (placement in cycleSegments) {
                val s = placement.segment ?: continue
                segmentVoiceMap[s.segmentId] = s.voice
            }

            logger.logStage("RENDERER", "echo")
            try {
                println("[ECHO] NuggetRenderer: ${echoPlacements.size} echo placements for cycle startMs=${cycle.startMs.toLong()}, decodedSegments keys=${decodedSegments.keys.size}")
                // An echo whose source is missing from decodedSegments is logged and skipped; the
                // rest still render.
                for (echo in echoPlacements) {
                    val source = decodedSegments[echo.sourceSegmentId]
                    if (source == null) { println("[ECHO] NuggetRenderer: SKIP echo[${echo.echoIndex}] \u2014 source ${echo.sourceSegmentId} NOT in decoded map"); continue }
                    renderEchoPlacement(echo, source, renderBuffer, cycle.startMs.toLong(), segmentVoiceMap[echo.sourceSegmentId])
                }
            } finally {
                logger.logEvent("RENDERER", "echo")
            }
            if (stopRequested) throw CancellationException("P2-1: Render cancelled by stop()")

            logger.logStage("RENDERER", "gapfill")
            try {
                for (placement in gapFillPlacements) {
                    renderSegment(placement, decodedSegments, renderBuffer, cycle.startMs.toLong(), config, isUserVoice = false)
                }
            } finally {
                logger.logEvent("RENDERER", "gapfill")
            }
            if (stopRequested) throw CancellationException("P2-1: Render cancelled by stop()")

            // The entry envelope scales only the main bed (segments, echoes and gap fills), never
            // the subliminal buffer; because it runs before measureLoudness, the reduced level
            // also lowers the MIST and call-voice gains.
            if (entryEnvelope < 1.0f) {
                for (i in 0 until BUFFER_SIZE) {
                    renderBuffer[i] *= entryEnvelope
                }
            }

            // The stereo pulse starts at cycle index 3 and is timed from the cycleStartMs
            // argument, not from cycle.startMs.
            if (config.vbmEnabled && cycle.cycleIndex >= 3) {
                logger.logStage("RENDERER", "vbm")
                try {
                    applyStereoPulseInPlace(renderBuffer, cycleStartMs)
                } finally {
                    logger.logEvent("RENDERER", "vbm")
                }
            }

            if (stopRequested) throw CancellationException("P2-1: Render cancelled by stop()")

            // Measured after every main-bed stage, so the reading includes the entry envelope and
            // the pulse.
            val bedLoudness = measureLoudness(renderBuffer)

            logger.logStage("RENDERER", "subliminal")
            try {
                for (sp in subliminalPlacements) {
                    // mixGainDb goes to renderSegment as microphaseBoostDb, which applies only
                    // values below -0.1 dB; the 0 dB entries and the +8 dB ECHO entry therefore
                    // leave gain at unity. Example: SUBLIMINAL_FOLLOW at -4 dB scales by about
                    // 0.631.
                    val mixGainDb: Float = if (subliminalActive) {
                        when (sp.layer) {
                            LayerType.SUBLIMINAL_LEAD -> 0.0f
                            LayerType.SUBLIMINAL_FOLLOW -> -4.0f
                            LayerType.ECHO -> 8.0f
                            LayerType.WHISPER -> 0.0f
                            LayerType.SUBSTRATE -> -8.0f
                            else -> -4.0f
                        }
                    } else {
                        when (sp.layer) {
                            LayerType.MIST -> {
                                val echoDepth = config.echoDepth
                                val volume = sp.volume
                                // MIST: an explicit volume below -0.1 dB is the base, otherwise
                                // -12 dB; add 2 dB per unit of bed loudness and clamp to -14..-11.
                                // Example: no volume and loudness 0.25 give -11.5 dB; with the -2
                                // dB early offset it becomes -13.5 dB.
                                val base = if (volume < -0.1f) volume else -12.0f
                                val deepOffset = if ((echoDepth == EchoDepth.RICH || echoDepth == EchoDepth.MAXIMUM) &&
                                    sp.startMs - cycle.startMs.toLong() < 3000L) -2.0f else 0.0f
                                (base + 2.0f * bedLoudness + deepOffset).coerceIn(-14.0f, -11.0f)
                            }
                            else -> sp.volume.let { if (it < -0.1f) it else when (sp.layer) {
                                // The placement's own volume wins whenever it is below -0.1 dB;
                                // these layer defaults apply only to placements at or near 0 dB.
                                LayerType.GUIDE -> -8.0f
                                LayerType.SUBLIMINAL_FOLLOW -> -12.0f
                                LayerType.LIBRARY_REACTIVATION -> -14.0f
                                LayerType.SUBLIMINAL_LEAD -> -11.0f
                                LayerType.BREATH -> -15.0f
                                else -> -10.0f
                            } }
                        }
                    }
                    // Only this path passes whisperState; renderSubliminalOnly leaves it null, so
                    // its placements take the voice-based whisper branches.
                    renderSegment(sp, decodedSegments, subliminalBuffer,
                        cycle.startMs.toLong(), config, isUserVoice = true, microphaseBoostDb = mixGainDb,
                        whisperState = cycle.acoustic?.whisper,
                        murmurStaged = shouldSkipMurmur(cycle.cycleIndex, config),
                        motionPattern = cycle.acoustic?.motionPattern)
                }
            } finally {
                logger.logEvent("RENDERER", "subliminal")
            }
            // The delayed call voice goes into the subliminal buffer after all subliminal
            // placements, at a level derived from the bed loudness.
            mixPrimaryVoice(cycle, decodedSegments, subliminalBuffer, config, bedLoudness)

            // Whole-mix murmuration, unless it is applied per layer
            if (murmurationEngine.isDeepBreathing() &&
                config.murmurationEnabled &&
                cycle.cycleIndex >= 3 &&
                !shouldSkipMurmur(cycle.cycleIndex, config)
            ) {
                // The murmuration engine receives the session elapsed time in milliseconds, and
                // describe receives the same value in seconds.
                val cycleElapsedTime: Float
                logger.logStage("RENDERER", "murmur_amp")
                try {
                    cycleElapsedTime = cycleStartMs.toFloat()
                    murmurationEngine.applyGuide(subliminalBuffer, cycleElapsedTime)
                } finally {
                    logger.logEvent("RENDERER", "murmur_amp")
                }
                // Diagnostics print at cycle 3 and at every later multiple of 9 (9, 18, 27 …),
                // since this block only runs from cycle 3 on.
                if (cycle.cycleIndex == 3 || cycle.cycleIndex % 9 == 0) {
                    println("[NuggetRenderer] MURMUR-DIAG cycle=${cycle.cycleIndex} applied=true ${murmurationEngine.describe(cycleElapsedTime / 1000.0f)}")
                }
            }

            // Soft clip both buffers, keeping the peaks measured before clipping
            logger.logStage("RENDERER", "softclip")
            // Both buffers are clipped only after all mixing; the pair holds the peaks measured
            // before clipping, so values above 1.0 are possible.
            val peaks = try {
                Pair(softClipInPlace(renderBuffer), softClipInPlace(subliminalBuffer))
            } finally {
                logger.logEvent("RENDERER", "softclip")
            }
            val mainPeak = peaks.first
            val subliminalPeak = peaks.second

            // Diagnostics receive the pre-clip subliminal peak and whether a toneEngine is
            // present.
            RenderDiagnostics.log(cycle.cycleIndex, subliminalPlacements, decodedSegments,
                cycle.startMs.toLong(), entrainmentEnabled, toneEngine != null, subliminalActive, subliminalPeak)

            logger.logStage("RENDERER", "validate")
            val validated = try {
                // Only the main buffer is validated: its pre-clip peak against 0.95 and the
                // momentary level of the clipped buffer. True means flagged.
                validateRender(mainPeak, renderBuffer)
            } finally {
                logger.logEvent("RENDERER", "validate")
            }

            logger.logStage("RENDERER", "manifest")
            val manifest = try {
                val voiceMap = buildVoiceMap(cycle)
                val placementPans = buildPlacementPans(cycle)
                // Distinct affirmation ids in first-seen order; placements without a segment or id
                // are skipped.
                val engineIds = subliminalPlacements.mapNotNull { it.segment?.affirmationId }.distinct()
                val affirmationId = cycle.affirmationId
                val murSeed = ComfortMode.calculateMurSeed(cycleSegments.firstOrNull()?.circuit, affirmationId)
                // take(6) keeps strings shorter than six characters whole.
                val sdkPrefix = sdkVersion.take(6)
                val presetIndex = if (config.murmurationEnabled) config.neuroacousticArchetype.ordinal else -1
                // Example: sdkVersion "1.2.3-beta" with murmuration disabled and no deep breathing
                // gives "1.2.3-" + "h2m1a" + "-1" = "1.2.3-h2m1a-1"; with murmuration on, the
                // archetype's ordinal replaces -1.
                val sequenceTag = sdkPrefix + "h2m1a" + presetIndex + (if (config.deepBreathingEnabled) "d" else "")
                // The consent hash covers the cycle's arrangement (affirmation, voices, circuit,
                // pans, pattern, delivery mode, sequence tag, fingerprint) and is then combined
                // with the subliminal inputs into the nugget hash.
                val consentHash = ComfortMode.computeConsentHash(
                    cycle.affirmationId,
                    voiceMap,
                    cycleSegments.firstOrNull()?.circuit,
                    placementPans,
                    cycle.callResponsePattern,
                    cycle.contentDeliveryMode,
                    sequenceTag,
                    cycle.acoustic?.combinationFingerprint
                )

                val transitionMarkers = subliminalPlacements.map { it.spatialEvent }
                // Both parts of the signature pair feed subscriptionHash below.
                val signature = PlacementSpatializer.resampleSignature(transitionMarkers, config.voicePitchModulationEnabled)

                // The nugget hash depends on the consent hash plus the subliminal ids, the
                // murmuration seed and the signature, so it covers both the conscious and the
                // subliminal layers.
                val subscriptionHash = ComfortMode.subscriptionHash(consentHash, engineIds, murSeed, signature.first, signature.second)

                // createdAt is wall-clock time, so two identical renders still produce manifests
                // that differ; lufs is the peakMomentaryDb value of the clipped main buffer, and
                // isDegraded carries the validateRender flag.
                NuggetManifest(
                    nuggetHash = subscriptionHash,
                    consciousHash = consentHash,
                    sdkVersion = sdkVersion,
                    createdAt = System.currentTimeMillis(),
                    cycleIndex = cycle.cycleIndex,
                    affirmationId = cycle.affirmationId,
                    circuit = cycleSegments.firstOrNull()?.circuit,
                    crrfPattern = cycle.callResponsePattern,
                    contentDeliveryMode = cycle.contentDeliveryMode,
                    voiceAssignments = voiceMap,
                    spatialPositions = placementPans,
                    subliminalAffirmationIds = engineIds,
                    subliminalTierCount = config.subliminalTierCount,
                    murmurationSeed = murSeed,
                    sampleRate = sampleRate,
                    channels = channelCount,
                    peakAmplitude = mainPeak,
                    lufs = peakMomentaryDb(renderBuffer),
                    isDegraded = validated
                )
            } finally {
                logger.logEvent("RENDERER", "manifest")
            }
            return RenderedNugget(renderBuffer, subliminalBuffer, manifest, mainPeak, subliminalPeak, validated)
        } finally {
            // The spatial budget is closed even when the render is cancelled or throws.
            spatialEngine.finishBudget()
        }
    }

    /**
     * Mixes one echo into fs, using the cached transformed audio for its source. Placement follows
     * the echo's own start and end times relative to cycleStartMs, and the level is volumeDb plus
     * the source voice's calibration.
     */
    fun renderEchoPlacement(
        echo: EchoPlacement,
        decoded: DecodedSegment,
        fs: FloatArray,
        cycleStartMs: Long,
        voice: ReferenceVoice?
    ) {
        val position = echo.spatialPosition
        val echoIndex = echo.echoIndex
        val sourceId = echo.sourceSegmentId
        val volumeDb = echo.volumeDb
        val azimuth = position.azimuth
        println("[ECHO] NuggetRenderer.renderEchoPlacement: echo[$echoIndex] source=$sourceId vol=${volumeDb}dB az=$azimuth voice=$voice")
        val echoStart = echo.startMs
        // An echo that starts before the cycle is moved to frame 0 but keeps its full duration, so
        // it runs later than scheduled instead of being trimmed at the front.
        val offsetMs = (echoStart - cycleStartMs).coerceAtLeast(0L)
        val durationMs = echo.endMs - echoStart
        val rate = sampleRate
        // Example: an echo 2,500 ms into the cycle starts at frame 120,000; a 1,000 ms echo then
        // ends at frame 168,000.
        val startFrame = (offsetMs * rate / 1000).toInt()
        val endFrame = minOf(durationMs * rate / 1000 + startFrame, BUFFER_SIZE / 2)
        // Nothing is written when the start is past the buffer or the duration is zero or
        // negative.
        if (startFrame >= BUFFER_SIZE / 2 || endFrame <= startFrame) return

        var echoSamples = toFloatSamples(decoded)
        // The key holds only decay, low-pass cutoff, source length and source id, so echoes that
        // agree on these share one cached result.
        val cacheKey = EchoCacheKey(echo.reverbDecayS, echo.lowpassHz, echoSamples.size, sourceId)
        // Built lazily so the transform runs only on a cache miss.
        val computeEcho = { EchoTransformer.transform(echoSamples, echo, sampleRate) }

        // Processed echoes are cached by source and echo parameters
        val lock = EchoCacheState.cacheLock
        // The lock is held only for the lookup and the insert, not for the transform, so other
        // threads are not blocked while an echo is being computed.
        lock.lock()
        val cache = EchoCacheState.cache
        var processed: FloatArray?
        try {
            processed = cache[cacheKey] as FloatArray?
        } finally {
            lock.unlock()
        }
        // Two threads that miss the same key can both compute it; putIfAbsent keeps the first
        // result, and each thread mixes the array it computed.
        if (processed != null) {
            EchoCacheState.hitCounter.increment()
        } else {
            EchoCacheState.missCounter.increment()
            val computed = computeEcho()
            processed = computed
            lock.lock()
            try {
                // loadCounter grows by 4 bytes per float only when this call actually inserted the
                // entry, so duplicate computations are not double-counted.
                if (cache.putIfAbsent(cacheKey, computed) == null) {
                    EchoCacheState.loadCounter.add(computed.size.toLong() * 4)
                }
            } finally {
                lock.unlock()
            }
        }
        echoSamples = processed!!

        // Example: -12 dB gives about 0.251, multiplied by the voice's calibration gain (as a
        // non-user voice) when the source voice is known.
        val gain = 10.0.pow(volumeDb / 20.0).toFloat() *
            (if (voice != null) voiceGainCalibration.gainFor(voice, false) else 1.0f)

        // With the travel arc on, the echo is cut into four slices placed progressively further
        // from its origin; a source of fewer than 4 samples is placed as a whole at the origin.
        if (binauralConfig.hrtfTravelArc) {
            val mono = echoSamples
            val monoLen = mono.size
            echoArcCounter.incrementAndGet()
            EchoArcMetrics.arcRenders.increment()
            if (monoLen >= 4) {
                // Spread the echo over four slices travelling 20° per slice away from its origin
                val azOriginSign: Float = if (azimuth >= 0.0f) 1.0f else -1.0f
                // The first three slices are a quarter each and the last takes the remainder: 10
                // samples split as 2, 2, 2, 4.
                val granule = monoLen / 4
                val span = endFrame - startFrame
                var sliceStart = 0
                var writeFrame = startFrame
                var win = 0
                while (win < 4) {
                    val sliceLen = if (win == 3) monoLen - sliceStart else granule
                    if (sliceLen <= 0) break
                    val sliceEnd = sliceStart + sliceLen
                    val slice = mono.copyOfRange(sliceStart, sliceEnd)
                    // Progress 0, 1/3, 2/3, 1 moves azimuth by 0, 6.7, 13.3 and 20° away from the
                    // centre, and elevation up by 0, 2, 4 and 6°. Example: origin 30° gives 30,
                    // 36.7, 43.3, 50.
                    val progress = win.toFloat() / 3
                    // The ±90° clamp also applies to the origin itself, so an echo at 120° is
                    // rendered at 90° for every slice.
                    val scatterAz = (azOriginSign * 20.0f * progress + azimuth).coerceIn(-90.0f, 90.0f)
                    val scatterEl = (6.0f * progress + position.elevation).coerceIn(-45.0f, 45.0f)
                    val scatterPos = SpatialPosition(scatterAz, scatterEl, position.distance)
                    val sR = spatialEngine.renderBasic(slice, scatterPos, 1.0f)
                    val limit = startFrame + span
                    // Each slice writes as many frames as renderBasic returned, cut at the echo's
                    // end frame.
                    val frames = minOf(sR.size / 2, limit - writeFrame)
                    for (fr in 0 until frames) {
                        val li = (writeFrame + fr) * 2; val ri = fr * 2
                        if (li + 1 < fs.size && ri + 1 < sR.size) {
                            fs[li] = sR[ri] * gain + fs[li]
                            fs[li + 1] = sR[ri + 1] * gain + fs[li + 1]
                        }
                    }
                    // The next slice starts where the previous slice's rendered frames ended, and
                    // the loop stops once the echo's span is filled.
                    writeFrame += frames
                    if (writeFrame >= limit) break
                    win++
                    sliceStart = sliceEnd
                }
            } else {
                // Sources of fewer than 4 samples are placed as a whole at the origin.
                val sR = spatialEngine.renderBasic(mono, position, 1.0f)
                val frames = minOf(sR.size / 2, endFrame - startFrame)
                for (fr in 0 until frames) {
                    val li = (startFrame + fr) * 2; val ri = fr * 2
                    if (li + 1 < fs.size && ri + 1 < sR.size) {
                        fs[li] = sR[ri] * gain + fs[li]
                        fs[li + 1] = sR[ri + 1] * gain + fs[li + 1]
                    }
                }
            }
            echoArcCounter.incrementAndGet()
            return
        }
        // Without the travel arc the whole transformed echo is placed once at its position and cut
        // to the echo's duration.
        val sR = spatialEngine.renderBasic(echoSamples, position, 1.0f)
        val frames = minOf(sR.size / 2, endFrame - startFrame)
        for (fr in 0 until frames) {
            val li = (startFrame + fr) * 2; val ri = fr * 2
            if (li + 1 < fs.size && ri + 1 < sR.size) {
                fs[li] = sR[ri] * gain + fs[li]
                fs[li + 1] = sR[ri + 1] * gain + fs[li + 1]
            }
        }
    }

    /**
     * Mixes one placement additively into buffer. The samples come from decoded audio or, for the
     * substrate id, are synthesised; then voice EQ, pitch handling, optional whisper and
     * entrainment processing, a chain of position overrides, spatial rendering, gain staging,
     * optional per-layer murmuration and a fade-in follow in that order. isUserVoice selects the
     * subliminal behaviours; bed callers pass false.
     */
    fun renderSegment(
        placement: SegmentPlacement,
        decoded: Map<String, DecodedSegment>,
        buffer: FloatArray,
        cycleStartMs: Long,
        journey: JourneyConfig,
        isUserVoice: Boolean,
        microphaseBoostDb: Float = 0f,
        whisperState: WhisperState? = null,
        murmurStaged: Boolean = false,
        motionPattern: MotionPattern? = null
    ) {
        val segment = placement.segment ?: return
        // Placements that start before the cycle are moved to its start with their full duration
        // kept.
        val offsetMs = (placement.startMs - cycleStartMs).coerceAtLeast(0L)
        // This reserved segment id needs no decoded audio; any other segment without a decoded
        // entry is skipped.
        val breathingCue = segment.segmentId == "__entrainment_substrate__"
        val dec = if (breathingCue) null else decoded[segment.segmentId]
        if (!breathingCue && dec == null) return
        // A positive durationMs wins; otherwise the decoded length is used: 96,000 stereo samples
        // at 48 kHz are 48,000 frames, or 1,000 ms. A synthesised cue with no duration gives 0 ms
        // and is skipped by the check below.
        val durMs: Long = when {
            segment.durationMs > 0 -> segment.durationMs.toLong()
            dec != null -> dec.samples.size / dec.channelCount * 1000L / dec.sampleRate
            else -> 0L
        }
        val rate = sampleRate.toLong()
        val startFrame = (offsetMs * rate / 1000).toInt()
        // The end is clamped to the buffer; stereo output longer than the slot is cut.
        val endFrame = minOf((durMs * rate / 1000).toInt() + startFrame, BUFFER_SIZE / 2)
        if (startFrame >= BUFFER_SIZE / 2 || endFrame <= startFrame) return

        var samples: FloatArray
        if (breathingCue) {
            // Synthesized entrainment substrate: 200 Hz carrier with an 8 Hz beat, normalised to -30 dB RMS
            val cueMs = durMs.toInt()
            // At least 1 ms is synthesised, which is 48 samples; 2,000 ms gives 96,000 samples.
            val clampedMs = if (cueMs < 1) 1 else cueMs
            val sr = sampleRate
            // Always the first declared EntrainmentWaveform constant, so reordering that enum
            // changes which waveform is generated.
            val waveform = EntrainmentWaveform.values()[0]
            var count = (clampedMs.toLong() * sr / 1000L).toInt()
            if (count < 0) count = 0
            if (count == 0) {
                samples = FloatArray(0)
            } else {
                // The constant 8 Hz is already inside the 1..20 Hz clamp.
                val beatHz = 8.0f.coerceIn(1.0f, 20.0f)
                samples = FloatArray(count)
                val srF = sr.toFloat()
                // 1256.6371 / 48,000 radians per sample is a 200 Hz carrier.
                val carrierStep = 1256.6371f / srF
                when (waveform) {
                    // A raised cosine from 0 to 1 at 8 Hz multiplies the 200 Hz sine, so the
                    // carrier swells and fades eight times a second.
                    EntrainmentWaveform.AMPLITUDE_MODULATED -> {
                        val beatStep = beatHz * 6.2831855f / srF
                        for (i in 0 until count) {
                            val t = i.toFloat()
                            samples[i] = (0.5f - cos((beatStep * t).toDouble()).toFloat() * 0.5f) * sin((t * carrierStep).toDouble()).toFloat()
                        }
                    }
                    // Sums 200 Hz and 208 Hz at half level each; their 8 Hz difference is heard as
                    // the beat.
                    EntrainmentWaveform.DUAL_TONE -> {
                        val beatStep = (200.0f + beatHz) * 6.2831855f / srF
                        for (i in 0 until count) {
                            val t = i.toFloat()
                            samples[i] = (sin((carrierStep * t).toDouble()).toFloat() + sin((t * beatStep).toDouble()).toFloat()) * 0.5f
                        }
                    }
                }
                // RMS normalisation: 10^-1.5 ≈ 0.0316 is -30 dB, and samples are clamped to ±1
                // after scaling. A near-silent buffer (RMS ≤ 1e-9) is left unscaled.
                var sum = 0.0
                for (i in 0 until count) {
                    val s = samples[i]
                    sum += (s * s).toDouble()
                }
                val rms = sqrt(sum / count).toFloat()
                if (!(rms <= 1e-09f)) {
                    val scale = 10.0.pow(-1.5).toFloat() / rms
                    for (i in 0 until count) {
                        samples[i] = (samples[i] * scale).coerceIn(-1.0f, 1.0f)
                    }
                }
            }
        } else {
            samples = toFloatSamples(dec!!)
        }

        val voice = segment.voice
        // Voices with ordinals 4 to 7 get the user-recording EQ, so this depends on the
        // declaration order of ReferenceVoice.
        val treatment = when (voice.ordinal) {
            4, 5 -> VoiceTreatment.USER_RECORDING
            6, 7 -> VoiceTreatment.USER_RECORDING
            else -> VoiceTreatment.STANDARD
        }
        if (treatment == VoiceTreatment.USER_RECORDING) {
            // Applied in series, each returning a new array: +1 dB shelf below 250 Hz, +4 dB peak
            // at 1.5 kHz (Q 1), then -2 dB shelf above 6 kHz.
            samples = applyEq(applyEq(applyEq(samples, FilterType.LOW_SHELF, 250.0f, 0.7f, 1.0f),
                FilterType.PEAKING, 1500.0f, 1.0f, 4.0f), FilterType.HIGH_SHELF, 6000.0f, 0.7f, -2.0f)
        }

        // Both pitch paths need isUserVoice, voice pitch modulation and a user recording; a
        // non-zero quiet pitch takes the first path, otherwise the fixed +1.5 semitone shift runs.
        val semitoneShift = placement.quietPitchSemitones
        if (isUserVoice && journey.voicePitchModulationEnabled && segment.voice.isUserRecording() && semitoneShift != 0.0f) {
            // Limited to ±1 semitone; the ratio 2^(s/12) is about 1.0595 for +1.
            val semitones = semitoneShift.coerceIn(-1.0f, 1.0f)
            // Below 0.01 semitones, or with fewer than 2 samples, the audio is copied unchanged
            // instead of resampled.
            samples = if (!(abs(semitones) < 0.01f) && samples.size >= 2) {
                pitchShifter.resampleLinear(2.0.pow(semitones / 12.0).toFloat(), samples)
            } else {
                samples.copyOf()
            }
        } else if (isUserVoice && journey.voicePitchModulationEnabled && segment.voice.isUserRecording()) {
            val length = samples.size
            // Same threshold as mixPrimaryVoice: at least 2,792 samples are needed before the
            // shift and formant restoration run.
            if (length >= 256 && (length / 2.0.pow(1.5f / 12.0)).toInt() >= 2560) {
                val shifted = pitchShifter.pitchShift(1.5f, samples)
                samples = resampler.restoreFormants(shifted, sampleRate)
            }
        }

        val filters = toneEngine
        // Whisper and entrainment processing apply only to user-voice placements while
        // entrainmentEnabled is set and a toneEngine exists.
        if (isUserVoice && entrainmentEnabled && filters != null) {
            // A missing circuit defaults to 1.
            val circuit = placement.circuit ?: 1
            // This path requires a spatial position; a user-voice placement without one throws
            // here.
            val distance = placement.spatialPosition!!.distance
            if (whisperState != null) {
                // An explicit whisper state decides the processing on its own; the voice-based
                // branches below run only when it is null.
                samples = when (whisperState) {
                    WhisperState.CARRIER_ONLY -> filters.applyCarrier(samples.copyOf())
                    WhisperState.CIRCUIT -> {
                        val invert = invertFlag
                        // The carrier is high-passed at 250 Hz before the formant stage.
                        val carrier = filters.applyHighPass(filters.applyCarrier(samples.copyOf()), 250.0f, 2.5f)
                        val profiles = AudioFilters.circuitProfiles
                        // Circuits are clamped to 1..9; a circuit without a profile falls back to
                        // profile 1.
                        val profile = profiles[circuit.coerceIn(1, 9)] ?: profiles[1]!!
                        // Only half the profile's formant gain is applied: a 6 dB profile boosts
                        // by 3 dB, followed by a 6 kHz low-pass.
                        val formantGain = profile.gainDb * 0.5f
                        val shaped = filters.applyLowPass(filters.applyFormant(carrier, profile.centerFrequency, formantGain, profile.q), 6000.0f, 1.0f)
                        // Envelope-follower compressor: -15 dB threshold, 2:1
                        val compressed = shaped.copyOf()
                        // 10^-0.75 ≈ 0.178, the -15 dB threshold.
                        val threshold = 10.0.pow(-0.75).toFloat()
                        val filterRate = filters.sampleRate
                        // The time constants are 0.3 s and 0.8 s in samples, truncated to whole
                        // samples; with a filter rate of 48,000 that is 14,400 and 38,400 samples,
                        // giving coefficients very close to 1.
                        val attack = exp(-1.0f / (0.3f * filterRate).toInt())
                        val release = exp(-1.0f / (filterRate * 0.8f).toInt())
                        var envelope = 0.0f
                        for (i in compressed.indices) {
                            val level = abs(compressed[i])
                            // The envelope rises with the attack coefficient and falls with the
                            // release coefficient, one sample at a time.
                            envelope = if (level > envelope) {
                                (1.0f - attack) * level + attack * envelope
                            } else {
                                (1.0f - release) * level + release * envelope
                            }
                            if (envelope > threshold) {
                                // 2:1 ratio: an envelope 6 dB above threshold (about 0.356) is
                                // reduced by 3 dB, a factor of about 0.708.
                                val reduction = 10.0.pow((-(log10(envelope / threshold) * 20.0f * 0.5f) / 20.0f).toDouble()).toFloat()
                                compressed[i] *= reduction
                            }
                        }
                        var out = compressed.copyOf()
                        // Low-level smoothed noise bed, seeded for reproducibility
                        val noiseLevel = 10.0.pow((-2.1f).toDouble()).toFloat()
                        // The fixed seed yields the same noise sequence on every call, so
                        // identical input produces identical output. Noise amplitude is 10^-2.1 ≈
                        // 0.0079.
                        val random = Random(42)
                        val noise = FloatArray(compressed.size)
                        for (i in noise.indices) {
                            noise[i] = (random.nextFloat() * 2.0f - 1.0f) * noiseLevel
                        }
                        val filteredNoise = filters.applyCarrier(noise)
                        // A one-pole smoother whose coefficient is exp(-2π·4000 / rate); at 48,000
                        // it is about 0.592. The noise is added and each result is clamped to ±1.
                        val smoothing = exp(-25132.742f / filterRate)
                        var smoothed = 0.0f
                        for (i in filteredNoise.indices) {
                            smoothed = smoothed * smoothing + (1.0f - smoothing) * filteredNoise[i]
                            out[i] += smoothed
                            out[i] = out[i].coerceIn(-1.0f, 1.0f)
                        }
                        // Inversion runs last, after the noise bed has been added.
                        if (invert) {
                            out = filters.applyProfileInversion(out, profile)
                        }
                        out
                    }
                    WhisperState.SOFT -> filters.processSoftWhisper(samples, circuit, invertFlag, distance)
                    WhisperState.FULL -> filters.processWhisper(samples, circuit, mirrorFlag, true, distance)
                }
            } else if (journey.whisperSfVoiceOnly && segment.voice != ReferenceVoice.SF) {
                samples = filters.applyCarrier(samples.copyOf())
            } else if (segment.voice == ReferenceVoice.SF) {
                // The SF voice always takes the soft whisper path here, whether or not the SF-only
                // option is set.
                samples = filters.processSoftWhisper(samples, circuit, invertFlag, distance)
            } else {
                // The default full whisper receives both mirrorFlag and invertFlag.
                samples = filters.processWhisper(samples, circuit, mirrorFlag, invertFlag, distance)
            }
        }

        var position: SpatialPosition? = placement.spatialPosition
        // Repeated recordings of the same voice get a pitch offset and a 5° pan step
        if (!isUserVoice && segment.voice.isUserRecording()) {
            // Only bed placements of user recordings with a recording attached are varied; the
            // count is bumped before use.
            val recording = placement.userRecording
            if (recording != null) {
                val recordingId = recording.id
                val count = voiceCounts.getOrDefault(recordingId, 0)
                voiceCounts[recordingId] = count + 1
                // Example: the third use (count 2) is shifted -0.3 semitones and panned +10°.
                val pitchOffset = VOICE_PITCH_OFFSETS[count % 3]
                if (pitchOffset != 0.0f) {
                    samples = pitchShifter.pitchShift(pitchOffset, samples)
                }
                if (count > 0 && position != null) {
                    // The step is count × 5° and is clamped, not wrapped, so a recording used 40
                    // times sits at 180° instead of wrapping round.
                    position = position.copy(azimuth = (position.azimuth + count * 5.0f).coerceIn(-180.0f, 180.0f))
                }
            }
        }
        // A pan override replaces any earlier azimuth with pan × 90°: -0.5 gives -45°. Nothing
        // happens without a position.
        val panOverride = placement.ce2SpatialPan
        if (panOverride != null && position != null) {
            position = position.copy(azimuth = panOverride * 90.0f)
        }
        // In toroidal bed mode, user-voice and DANCING_NINE placements take the toroidal position;
        // a null result keeps the position chosen so far.
        if ((isUserVoice || placement.layer == LayerType.DANCING_NINE) && journey.bedSpatialMode == MotionMode.TOROIDAL) {
            val toroidalPosition = PlacementSpatializer.toroidalPosition(placement, journey, placement.startMs)
            if (toroidalPosition != null) {
                position = toroidalPosition
            }
        }
        if (journey.prominenceOscillation && !isUserVoice) {
            val fulcrumVoice = segment.voice
            // Only bed placements of these four voices take part in the fulcrum movement.
            if (fulcrumVoice == ReferenceVoice.PM || fulcrumVoice == ReferenceVoice.FF ||
                fulcrumVoice == ReferenceVoice.US || fulcrumVoice == ReferenceVoice.UM) {
                // The absolute placement start is used, not the offset in the cycle, and it is
                // read once, so one position holds for the whole segment.
                val elapsedMs = placement.startMs.toLong().coerceAtLeast(0L)
                val home = FulcrumPositions.home
                val state: FulcrumState
                if (elapsedMs < 0L) {
                    state = FulcrumState(FulcrumPhase.INACTIVE, home)
                } else {
                    // Timeline within each period: 0–3 s crossfade in, then hold for holdMs, then
                    // 3 s crossfade out, and inactive from activeMs onward.
                    val phaseMs = elapsedMs % FulcrumPositions.periodMs
                    if (phaseMs >= FulcrumPositions.activeMs) {
                        state = FulcrumState(FulcrumPhase.INACTIVE, home)
                    } else {
                        val hold = FulcrumPositions.holdPosition
                        if (phaseMs < 3000L) {
                            // The crossfades use smoothstep 3t² − 2t³: t = 0.25 gives 0.156, t =
                            // 0.5 gives 0.5.
                            val t = (phaseMs / 3000.0f).coerceIn(0.0f, 1.0f)
                            state = FulcrumState(FulcrumPhase.CROSSFADE_IN,
                                FulcrumPositions.interpolate(home, hold, (3.0f - 2.0f * t) * (t * t)))
                        } else {
                            val holdMs = FulcrumPositions.holdMs
                            if (phaseMs < holdMs + 3000L) {
                                state = FulcrumState(FulcrumPhase.HOLD, hold)
                            } else {
                                val t = ((phaseMs - 3000L - holdMs) / 3000.0f).coerceIn(0.0f, 1.0f)
                                state = FulcrumState(FulcrumPhase.CROSSFADE_OUT,
                                    FulcrumPositions.interpolate(hold, home, (3.0f - 2.0f * t) * (t * t)))
                            }
                        }
                    }
                }
                val fulcrumPosition = state.position
                // An inactive phase keeps the earlier position rather than moving to home.
                if (state.phase != FulcrumPhase.INACTIVE) {
                    position = fulcrumPosition
                }
            }
        }
        // Same condition as the toroidal override above; it is passed to applySpatial and turns on
        // the diagnostics below.
        val toroidal = (journey.bedSpatialMode == MotionMode.TOROIDAL) && (isUserVoice || placement.layer == LayerType.DANCING_NINE)
        // An explicit anchor index wins over the spatializer's default.
        val anchorIndex = placement.toroidalAnchorIndex ?: PlacementSpatializer.defaultAnchorIndex(placement)
        val layer = placement.layer
        val isLeadOrFollow = layer == LayerType.SUBLIMINAL_LEAD || layer == LayerType.SUBLIMINAL_FOLLOW
        if (isUserVoice && position != null && motionPattern != null && isLeadOrFollow) {
            // Lead sweeps clockwise, follow counter-clockwise, over the 27 s cycle
            val progress = ((placement.startMs - cycleStartMs).toFloat() / 27000).coerceIn(0.0f, 1.0f)
            // Progress is the offset within the 27 s cycle, clamped to 0..1.
            val isFollow = placement.layer == LayerType.SUBLIMINAL_FOLLOW
            val sign = if (isFollow) -1.0f else 1.0f
            val direction = if (isFollow) OrbitalDirection.COUNTER_CLOCKWISE else OrbitalDirection.CLOCKWISE
            // Lead sweeps +120° in azimuth and +12° in elevation over the cycle, follow sweeps
            // -120° and -12°; distance stays fixed.
            val sweep = 120.0f * sign
            val az = position.azimuth
            val el = position.elevation
            val dist = position.distance
            val profile = MotionProfile(
                pattern = motionPattern,
                azimuthStart = az,
                azimuthEnd = sweep + az,
                elevationStart = el,
                elevationEnd = sign * 12.0f + el,
                distanceStart = dist,
                distanceEnd = dist,
                orbitalDirection = direction
            )
            val moved = MotionProfiles.computePosition(profile, progress)
            // The profile result is wrapped into -180..180: 200° becomes -160°.
            var wrapped = moved.azimuth
            while (wrapped > 180.0f) wrapped -= 360.0f
            while (wrapped < -180.0f) wrapped += 360.0f
            position = position.copy(azimuth = wrapped, elevation = moved.elevation)
        } else if (isUserVoice && position != null) {
            // Placements without a motion pattern, or outside the lead and follow layers, rotate
            // by their orbit instead.
            if (placement.subliminalOrbit != RotationDirection.NONE) {
                val progress = ((placement.startMs - cycleStartMs).toFloat() / 27000).coerceIn(0.0f, 1.0f)
                var az = position.azimuth
                val orbit = placement.subliminalOrbit
                if (orbit != RotationDirection.NONE) {
                    // Clockwise adds progress × 360° and any other direction subtracts it.
                    // Example: 90° clockwise at progress 0.5 gives 270°, which wraps to -90°.
                    val sweep = progress.coerceIn(0.0f, 1.0f) * 360.0f
                    az += if (orbit != RotationDirection.CLOCKWISE) -sweep else sweep
                    while (az > 180.0f) az -= 360.0f
                    while (az < -180.0f) az += 360.0f
                }
                position = position.copy(azimuth = az)
            }
        }

        val stereo: FloatArray
        if (position != null) {
            // Layers outside these five pass a null role.
            val role = when (placement.layer) {
                LayerType.GUIDE -> "guide"
                LayerType.MIST -> "mist"
                LayerType.SUBSTRATE -> "substrate"
                LayerType.SUBLIMINAL_LEAD -> "lead"
                LayerType.SUBLIMINAL_FOLLOW -> "follow"
                else -> null
            }
            stereo = spatialEngine.applySpatial(samples, position, journey.deviceTier, isUserVoice, role, toroidal,
                journey.bedSpatialMode, anchorIndex, placement.startMs.toLong(), placement.layer, placement.subAnchorJitterDeg)
        } else {
            // Without a position the mono signal is copied to both channels at equal level.
            stereo = FloatArray(samples.size * 2)
            for (i in samples.indices) {
                val j = i * 2
                stereo[j] = samples[i]
                stereo[j + 1] = samples[i]
            }
        }

        if (toroidal) {
            // These diagnostics read values left by the most recent spatial render; the route
            // histogram is updated under SpatialMetrics.lock.
            val route = spatialEngine.lastRoute ?: "unknown"
            synchronized(SpatialMetrics.lock) {
                val counts = SpatialMetrics.spatialRouteHistogram
                val current = counts[route] as Int?
                counts[route] = (current ?: 0) + 1
            }
            if (route.startsWith("measured")) {
                SpatialMetrics.measuredBedSegmentCounter.increment()
            } else if (route == "anchor_itd") {
                SpatialMetrics.anchorItdBedSegmentCounter.increment()
            } else if (route == "simplified_subliminal") {
                SpatialMetrics.simplifiedBedSegmentCounter.increment()
            }
            val engine = spatialEngine
            val preAz = engine.lastAzimuth
            val finalAz = engine.azimuth
            val finalEl = engine.elevation
            val dist = engine.distance
            val lateralAz = engine.wrappedAzimuth
            val rear = if (engine.behindListener) 1 else 0
            val hero = if (engine.measuredRoute) 1 else 0
            val ildDb = SpatialEngine.itdSamples(finalAz)
            // The interaural delay in samples is converted to milliseconds with the engine's own
            // sample rate.
            val itdMs = engine.interauralDelay(engine.azimuth) / engine.sampleRate * 1000.0f
            // A logged estimate only: 0.15 dB per degree below the horizon, down to -6 dB. Behind
            // the listener (|az| > 90) the rear term is -5 dB at or above the horizon; at -20°
            // elevation the parts are -3 and -3, so the total reaches the -6 dB floor.
            val elevationCut = if (finalEl < 0.0f) (finalEl * 0.15f).coerceIn(-6.0f, 0.0f) else 0.0f
            val rearCut = if (abs(finalAz) > 90.0f) {
                max(-5.0f, -6.0f - (if (finalEl < 0.0f) (finalEl * 0.15f).coerceIn(-6.0f, 0.0f) else 0.0f))
            } else 0.0f
            val hfCutDb = (elevationCut + rearCut).coerceAtLeast(-6.0f)
            val anchor = anchorIndex ?: -1
            // The remaining budget is clamped into Int range; without an active budget
            // Int.MAX_VALUE is logged.
            val budgetMs = if (engine.budgetActive) {
                engine.remainingMs.coerceIn(0L, 2147483647L).toInt()
            } else Int.MAX_VALUE
            println(
                "[SPATIAL-DIAG] mode=${journey.bedSpatialMode} layer=${placement.layer} seg=${segment.segmentId}" +
                    " anchor=$anchor preAz=${"%.1f".format(preAz)} finalAz=${"%.1f".format(finalAz)}" +
                    " finalEl=${"%.1f".format(finalEl)} latAz=${"%.1f".format(lateralAz)} route=$route" +
                    " rear=$rear hero=$hero ild=${"%.1f".format(ildDb)} itd_ms=${"%.2f".format(itdMs)}" +
                    " hf_cut_db=${"%.1f".format(hfCutDb)} jitter=${"%.1f".format(placement.subAnchorJitterDeg)}" +
                    " dist=${"%.2f".format(dist)} budget_ms=$budgetMs"
            )
        }

        // Only cuts are applied: a boost of -0.1 dB or more, including positive values, leaves
        // gain at 1.0.
        val boostGain = if (microphaseBoostDb < -0.1f) 10.0.pow(microphaseBoostDb / 20.0).toFloat() else 1.0f
        // An optional per-placement gain offset, applied regardless of sign.
        val gainOffset = placement.ce2GainDb?.toFloat()
        val offsetGain = if (gainOffset != null) 10.0.pow(gainOffset / 20.0).toFloat() else 1.0f
        // Calibration depends on whether the placement is rendered as user voice.
        val calibrationGain = voiceGainCalibration.gainFor(segment.voice, isUserVoice)
        // User recordings are levelled towards -6 dB RMS (±18 dB)
        val recordingGain = if (segment.voice.isUserRecording()) {
            val recording = placement.userRecording
            val rmsDb = recording?.rmsDb
            if (rmsDb != null) {
                // Example: a recording at -20 dB RMS gets +14 dB (about 5.01×); one at -30 dB
                // would need +24 dB and is limited to +18 dB (about 7.94×). Without a stored RMS
                // the gain is 1.0.
                10.0.pow((-6.0f - rmsDb).coerceIn(-18.0f, 18.0f) / 20.0).toFloat()
            } else 1.0f
        } else 1.0f
        // The four factors multiply, so their decibel values add.
        val totalGain = boostGain * offsetGain * calibrationGain * recordingGain
        // Compared with the frame's position in the buffer, so the fade-in start is in
        // milliseconds from the buffer start.
        val fadeInStartMs = placement.bedEntranceMs
        val msPerFrame = 1000.0f / sampleRate
        // Per-layer murmuration runs on the rendered stereo array before mixing, only when
        // renderCycle or renderSubliminalOnly staged it.
        if (murmurStaged && isUserVoice) {
            val murmurRole = when (placement.layer) {
                LayerType.SUBLIMINAL_LEAD -> "lead"
                LayerType.SUBLIMINAL_FOLLOW -> "follow"
                LayerType.ECHO -> "echo"
                LayerType.WHISPER -> "whisper"
                // Substrate uses the substrate role only with at least 8 tiers, and the ghost role
                // below that.
                LayerType.SUBSTRATE -> if (murmurationEngine.tierCount >= 8) "substrate" else "ghost"
                else -> "guide"
            }
            murmurationEngine.applyLayer(stereo, placement.startMs.toFloat(), murmurRole, true)
        }
        // Frames are limited by both the rendered length and the placement's slot, so any rendered
        // tail past endFrame is dropped.
        val frames = minOf(stereo.size / 2, endFrame - startFrame)
        for (k in 0 until frames) {
            val frame = startFrame + k
            val li = frame * 2
            val ri = k * 2
            if (li + 1 < buffer.size && ri + 1 < stereo.size) {
                // Optional 1.5 s smoothstep fade-in from fadeInStartMs
                val fade = if (fadeInStartMs != null) {
                    // Frame times are whole milliseconds.
                    val frameMs = (frame * msPerFrame).toInt()
                    // Up to and including the fade start the placement is silent; it then rises
                    // over 1.5 s and stays at full level.
                    if (frameMs <= fadeInStartMs) {
                        0.0f
                    } else if (frameMs < fadeInStartMs + 1500) {
                        // Example: fade start 1,000 ms and a frame at 1,750 ms give t = 0.5 and a
                        // smoothstep gain of 0.5.
                        val t = (frameMs - fadeInStartMs).toFloat() / 1500
                        (3.0f - 2.0f * t) * (t * t)
                    } else {
                        1.0f
                    }
                } else 1.0f
                // The fade multiplies the combined gain, so a silent fade mutes the placement
                // whatever its level.
                val gain = fade * totalGain
                buffer[li] = stereo[ri] * gain + buffer[li]
                buffer[li + 1] = stereo[ri + 1] * gain + buffer[li + 1]
            }
        }
    }

    /**
     * Reuses an already rendered main buffer and rebuilds only the subliminal side, with the
     * conscious hash supplied by the caller. The main buffer is only read: its loudness sets the
     * MIST and call-voice levels, and its raw peak and momentary level go into validation and the
     * manifest. Subliminal gains always follow the table used when subliminalActive is off, there
     * are no stop checkpoints, and the caller's array itself is returned as the main buffer.
     */
    fun renderSubliminalOnly(
        buffer: FloatArray,
        cycle: CrrfCycle,
        decodedSegments: Map<String, DecodedSegment>,
        subliminalPlacements: List<SegmentPlacement>,
        config: JourneyConfig,
        sdkVersion: String,
        consciousHash: String
    ): RenderedNugget {
        val cycleIndex = cycle.cycleIndex
        // The tier is reconfigured for every call, as in renderCycle.
        SpatialEngine.configureTier(spatialEngine, config.deviceTier, config.measuredHrtfEnabled)
        try {
            // Only the subliminal buffer is freshly allocated.
            val subliminalBuf = FloatArray(BUFFER_SIZE)
            // The caller's buffer is measured as given, with no entry envelope or pulse applied
            // here.
            val measuredLoudness = measureLoudness(buffer)
            try {
                for (sp in subliminalPlacements) {
                    val volume = sp.volume
                    // Same MIST and layer-default rules as renderCycle's inactive table, with no
                    // separate branch for subliminalActive.
                    val boostDb = when (sp.layer) {
                        LayerType.MIST -> {
                            val echoDepth = config.echoDepth
                            val base = if (volume < -0.1f) volume else -12.0f
                            val deepOffset = if ((echoDepth == EchoDepth.RICH || echoDepth == EchoDepth.MAXIMUM) &&
                                sp.startMs - cycle.startMs.toLong() < 3000L) -2.0f else 0.0f
                            (base + 2.0f * measuredLoudness + deepOffset).coerceIn(-14.0f, -11.0f)
                        }
                        else -> if (volume < -0.1f) volume else when (sp.layer) {
                            LayerType.GUIDE -> -8.0f
                            LayerType.SUBLIMINAL_FOLLOW -> -12.0f
                            LayerType.LIBRARY_REACTIVATION -> -14.0f
                            LayerType.SUBLIMINAL_LEAD -> -11.0f
                            LayerType.BREATH -> -15.0f
                            else -> -10.0f
                        }
                    }
                    // No whisperState is passed, so placements take the voice-based whisper
                    // branches when entrainment is on.
                    renderSegment(sp, decodedSegments, subliminalBuf,
                        cycle.startMs.toLong(), config, isUserVoice = true, microphaseBoostDb = boostDb,
                        murmurStaged = shouldSkipMurmur(cycleIndex, config),
                        motionPattern = cycle.acoustic?.motionPattern)
                }
            } finally {
                logger.logEvent("RENDERER", "subliminal_only")
            }
            // The delayed call voice is mixed into the new subliminal buffer at a level set by the
            // main buffer's loudness.
            mixPrimaryVoice(cycle, decodedSegments, subliminalBuf, config, measuredLoudness)

            var mainPeak: Float
            try {
                // The main buffer is not soft-clipped here, so this is the raw absolute peak of
                // the caller's samples.
                mainPeak = 0.0f
                for (i in buffer.indices) {
                    val level = abs(buffer[i])
                    if (level > mainPeak) mainPeak = level
                }
            } finally {
                logger.logEvent("RENDERER", "peak_scan")
            }

            // Only the subliminal buffer is clipped; its pre-clip peak is kept.
            val sidePeak = try {
                softClipInPlace(subliminalBuf)
            } finally {
                logger.logEvent("RENDERER", "softclip_sub")
            }

            val clipValidated = try {
                // Validation uses the raw peak and the momentary level of the unclipped main
                // buffer.
                validateRender(mainPeak, buffer)
            } finally {
                logger.logEvent("RENDERER", "validate")
            }

            val manifest = try {
                val voiceMap = buildVoiceMap(cycle)
                val placementPans = buildPlacementPans(cycle)
                val engineIds = subliminalPlacements.mapNotNull { it.segment?.affirmationId }.distinct()
                val cycleSegments = listOfNotNull(cycle.callSegment, cycle.responseSegment,
                                                  cycle.reflectionSegment, cycle.flowSegment)
                val murSeed = ComfortMode.calculateMurSeed(cycleSegments.firstOrNull()?.circuit, cycle.affirmationId)
                val markers = subliminalPlacements.map { it.spatialEvent }
                val signature = PlacementSpatializer.resampleSignature(markers, config.voicePitchModulationEnabled)
                // The nugget hash combines the caller's conscious hash with this render's
                // subliminal inputs, so only the subliminal part is hashed again.
                val murmurationHash = ComfortMode.subscriptionHash(consciousHash, engineIds, murSeed, signature.first, signature.second)
                NuggetManifest(
                    nuggetHash = murmurationHash,
                    consciousHash = consciousHash,
                    sdkVersion = sdkVersion,
                    createdAt = System.currentTimeMillis(),
                    cycleIndex = cycle.cycleIndex,
                    affirmationId = cycle.affirmationId,
                    circuit = cycleSegments.firstOrNull()?.circuit,
                    crrfPattern = cycle.callResponsePattern,
                    contentDeliveryMode = cycle.contentDeliveryMode,
                    voiceAssignments = voiceMap,
                    spatialPositions = placementPans,
                    subliminalAffirmationIds = engineIds,
                    subliminalTierCount = config.subliminalTierCount,
                    murmurationSeed = murSeed,
                    sampleRate = sampleRate,
                    channels = channelCount,
                    peakAmplitude = mainPeak,
                    lufs = peakMomentaryDb(buffer),
                    isDegraded = clipValidated
                )
            } finally {
                logger.logEvent("RENDERER", "manifest")
            }
            // The caller's buffer object is returned unchanged as the main buffer.
            return RenderedNugget(buffer, subliminalBuf, manifest, mainPeak, sidePeak, clipValidated)
        } finally {
            spatialEngine.finishBudget()
        }
    }

    /**
     * Returns true when the render is flagged: peak above 0.95, unexpected buffer size,
     * or momentary loudness outside -30..-8 dB.
     */
    fun validateRender(peak: Float, samples: FloatArray): Boolean {
        // The peak is usually the pre-clip value, so a buffer that tanh has kept below 1.0 can
        // still be flagged.
        val clipped = peak > 0.95f
        // Any buffer whose length differs from BUFFER_SIZE is flagged whatever its peak.
        val flagged = if (samples.size != BUFFER_SIZE) true else clipped
        val momentary = peakMomentaryDb(samples)
        // A momentary level outside -30..-8 dB always flags; inside that range the peak and size
        // result stands. Example: peak 0.9 at -12 dB gives false, the same peak at -35 dB gives
        // true.
        return if (!(momentary < -30.0f) && !(momentary > -8.0f)) flagged else true
    }
}
