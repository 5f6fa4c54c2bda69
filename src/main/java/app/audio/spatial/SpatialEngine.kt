/*
 * Turns mono PCM into interleaved stereo frames placed by azimuth, elevation and distance.
 * applySpatial is the entry point: for each call it picks a renderer from the device tier, the
 * subliminal flags, the anchor-bed mode and the elevation. It records the chosen route and pose in
 * the public fields and returns that renderer's output. renderConvolved convolves with per-ear
 * impulse responses from hrtfProvider or the anchor presets, while renderItd, renderBasic and
 * monoToStereo build the image from delays, level differences and filters. configureTier arms the
 * millisecond budgets that renderConvolved spends, and finishBudget reports the renders that fell
 * back; the convolver history and tail buffers persist, so consecutive calls are treated as
 * consecutive audio.
 */
package app.audio.spatial

import app.journey3.DeviceTier
import app.journey3.LayerType
import app.journey3.MotionMode
import app.journey3.ReferenceVoice
import app.journey3.SpatialPosition
import app.journey3.copy
import app.pipeline.PipelineTracer
import bundle.MultiTypeAdapter
import eq.MasterKeyBuilder
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * sampleRate turns angles into delays in samples and sets every filter's corner. A null
 * hrtfProvider leaves convolver and anchorPresets null and routes every call through the formula
 * renderers. withEqualizer only decides whether the table-driven elevation equalizer exists.
 */
class SpatialEngine(
    internal val sampleRate: Int = 48000,
    private val hrtfProvider: SurfaceCache? = null,
    withEqualizer: Boolean = false,
    private val profiling: PipelineTracer = PipelineTracer()
) {
    /**
     * Used here only through applyFractionalDelay(delay, source, destination), which writes the
     * delayed signal into the destination array.
     */
    private val gainMixer = MultiTypeAdapter(7, 0.toByte())
    private val channelLevels = mutableMapOf<ReferenceVoice, Float>()
    private val filterStates = mutableMapOf<ReferenceVoice, List<FloatArray>>()
    /**
     * Exists only with a provider; its frameSize must equal the impulse-response length, and its
     * historyA/historyB hold the direct-convolution tail carried between calls.
     */
    private val convolver = hrtfProvider?.let { PartitionedConvolver(it.irLength) }
    /**
     * Destination buffers for the fractional delay in renderConvolved, reused across calls and
     * reallocated only when the convolved block length changes.
     */
    private var leftTail = FloatArray(0)
    private var rightTail = FloatArray(0)
    /**
     * All three start at Long.MAX_VALUE, so before configureTier runs, the anchor path's
     * bedRemainingMs > 0 check always passes; configureTier replaces them with a per-tier
     * millisecond budget or with zero.
     */
    private var consciousRemainingMs = Long.MAX_VALUE
    private var bedRemainingMs = Long.MAX_VALUE
    internal var remainingMs = Long.MAX_VALUE
    /**
     * Number of anchor renders sent to the measured route since the last configureTier;
     * applySpatial compares it with the per-tier cap, and nothing else resets it.
     */
    private var measuredAnchorCount = 0
    /**
     * Counts renderConvolved calls that fell back to renderItd because their budget was spent;
     * finishBudget reports and configureTier clears it.
     */
    private var budgetSkips = 0
    private var spatialEnabled = true
    internal var budgetActive = false
    /**
     * These public fields describe the most recent applySpatial call and are overwritten at its
     * start and end.
     */
    var behindListener = false
    var measuredRoute = false
    var lastAzimuth = 0f
    var azimuth = 0f
    var elevation = 0f
    var distance = 1f
    var wrappedAzimuth = 0f
    /**
     * routeNote is a per-call override of the route label, set by the anchor branch or by a
     * renderConvolved fallback and cleared before and after each applySpatial.
     */
    var lastRoute: String? = null
    private var routeNote: String? = null
    /**
     * Per-slot tables of precomputed impulse-response pairs, indexed as surfaces[slot][step] in
     * renderConvolved.
     */
    private val anchorPresets = hrtfProvider?.let(::SurfaceGrid)
    private val equalizer = if (withEqualizer) MasterKeyBuilder(sampleRate) else null

    fun hasProvider(): Boolean = hrtfProvider != null

    /**
     * Reports skipped measured renders only when a budget was armed, one counter increment per
     * skip, so three fallbacks give three increments. budgetActive is cleared either way, which
     * stops renderConvolved from charging time until configureTier arms it again.
     */
    fun finishBudget() {
        if (budgetActive && budgetSkips > 0) {
            mapOf("remaining_ms" to remainingMs, "conscious_remaining_ms" to consciousRemainingMs, "bed_remaining_ms" to bedRemainingMs)
            repeat(budgetSkips) { SpatialMetrics.hrtfBudgetDowngradeCounter.increment() }
        }
        budgetActive = false
    }

    /**
     * Zeroes the per-voice levels and filter states in place; the convolver history and the ITD
     * tail buffers are not touched.
     */
    fun reset() {
        channelLevels.keys.forEach { channelLevels[it] = 0f }
        filterStates.values.forEach { states -> states.forEach { state -> state.fill(0f) } }
    }

    /**
     * Returns interleaved stereo samples (twice pcm.size in the formula routes). Anchor-bed
     * rendering applies only when anchorBedEnabled is set and bedSpatialMode is spatial.
     * anchorSlot, layer, epochMs and excursionDeg matter only in that case.
     */
    fun applySpatial(
            pcm: FloatArray,
            position: SpatialPosition,
            tier: DeviceTier,
            isSubliminal: Boolean,
            style: String? = null,
            anchorBedEnabled: Boolean = false,
            bedSpatialMode: MotionMode = MotionMode.FLAT,
            anchorSlot: Int? = null,
            epochMs: Long = 0L,
            layer: LayerType? = null,
            excursionDeg: Float = 0f
    ): FloatArray {
        channelLevels.size
        mapOf("elevationStates" to filterStates.size)
        profiling
        // Cleared first so a label left by an earlier call cannot be taken for this call's route.
        routeNote = null
        lastAzimuth = position.azimuth
        azimuth = position.azimuth
        elevation = position.elevation
        distance = position.distance
        behindListener = false
        measuredRoute = false
        // Minimum absolute elevation for the measured route: on HIGH, 12° qualifies; on other
        // non-LOW tiers it needs more than 15°, and LOW never qualifies.
        val threshold =
                when (tier) {
                    DeviceTier.HIGH -> 10f
                    DeviceTier.LOW -> Float.MAX_VALUE
                    else -> 15f
                }
        // Decides the anchor branch below and its default label.
        val anchorBed = anchorBedEnabled && bedSpatialMode.isSpatial()
        // Only feeds the default route label; the branch further down tests the same condition
        // itself.
        val wantsMeasured = hrtfProvider != null && spatialEnabled && abs(position.elevation) > threshold
        val processed =
                when {
                    // LOW is tested first, so a low-tier device gets renderBasic even with the
                    // anchor bed enabled.
                    tier == DeviceTier.LOW -> renderBasic(pcm, position, 1f)
                    anchorBed -> {
                        // An explicit slot is clamped to 0..7. Otherwise the layer's ordinal is
                        // mapped, e.g. ordinal 5 → slot 0 and ordinal 9 → slot 6, and any ordinal
                        // outside 3..9 falls back to slot 0.
                        val slotIndex = when {
                            anchorSlot != null -> anchorSlot.coerceIn(0, 7)
                            // Default slot per layer, by the layer's declaration order
                            else -> when ((layer ?: LayerType.SUBLIMINAL_MIST).ordinal) {
                                3 -> 2
                                4 -> 3
                                5 -> 0
                                6 -> 1
                                7 -> 4
                                8 -> 5
                                9 -> 6
                                else -> null
                            } ?: 0
                        }
                        // In ANCHOR_MOTION the pose comes from the slot and the epoch time, so the
                        // caller's position is ignored; other spatial modes keep the caller's
                        // position.
                        val basePosition = when (bedSpatialMode) {
                            MotionMode.ANCHOR_MOTION -> LayerAngles.layerPose(slotIndex, epochMs)
                            else -> position
                        }
                        // The excursion is added to the azimuth and renormalized through
                        // LayerAngles, leaving elevation and distance unchanged.
                        val pos = if (excursionDeg != 0f) {
                            LayerAngles.layers
                            basePosition.copy(azimuth = LayerAngles.normalizeAngle(basePosition.azimuth + excursionDeg))
                        } else basePosition
                        // The public pose fields take the anchor pose, so wrappedAzimuth and
                        // behindListener below describe where the anchor was actually rendered.
                        azimuth = pos.azimuth
                        elevation = pos.elevation
                        distance = pos.distance
                        // Only guide anchors may use measured responses. In FOCUSED_DIRECTIONAL
                        // these are the guide layer, plus the lead layer on HIGH. In ANCHOR_MOTION
                        // they are the guide layer or slots 0 and 6. Without a layer there is
                        // never a guide.
                        val isGuide = if (layer != null) {
                            when (bedSpatialMode) {
                                MotionMode.FOCUSED_DIRECTIONAL ->
                                    layer == LayerType.SUBLIMINAL_GUIDE || (layer == LayerType.SUBLIMINAL_LEAD && tier == DeviceTier.HIGH)
                                MotionMode.ANCHOR_MOTION ->
                                    layer == LayerType.SUBLIMINAL_GUIDE || slotIndex == 0 || slotIndex == 6
                                else -> false
                            }
                        } else false
                        // Cap on measured anchor renders per configureTier cycle: 4 on HIGH, 2 on
                        // other tiers.
                        val budget = when (tier) {
                            DeviceTier.HIGH -> 4
                            DeviceTier.LOW -> 0
                            else -> 2
                        }
                        if (isGuide && spatialEnabled && hrtfProvider != null) {
                            // Both the count cap and the remaining bed time must allow it. The
                            // fifth guide anchor on HIGH, or any anchor once bedRemainingMs has
                            // reached zero, falls back to renderItd.
                            if (measuredAnchorCount < budget && bedRemainingMs > 0L) {
                                ++measuredAnchorCount
                                routeNote = "measured_anchor"
                                renderConvolved(pcm, pos, 1f, true, slotIndex, epochMs)
                            } else {
                                routeNote = "anchor_itd"
                                renderItd(pcm, pos, 1f)
                            }
                        } else {
                            routeNote = "anchor_itd"
                            renderItd(pcm, pos, 1f)
                        }
                    }
                    // The style match ignores case, so "Guide" and "GUIDE" also take the formula
                    // route.
                    isSubliminal && style?.lowercase() == "guide" -> renderItd(pcm, position, 1f)
                    isSubliminal -> monoToStereo(pcm, position, 1f)
                    // Same test as wantsMeasured. renderConvolved may still fall back to renderItd
                    // and set routeNote, which then overrides the "measured" label.
                    hrtfProvider != null && spatialEnabled && abs(position.elevation) > threshold ->
                            renderConvolved(pcm, position, 1f, false, null, 0L)
                    else -> renderItd(pcm, position, 1f)
                }
        // A routeNote from the anchor branch or a renderConvolved fallback wins. Otherwise the
        // label follows the same order as the branch choice above, e.g. a budget fallback reports
        // "formula_budget" rather than "measured".
        val route =
                routeNote
                        ?: when {
                            tier == DeviceTier.LOW -> "simplified"
                            anchorBed -> "anchor_itd"
                            isSubliminal && style?.lowercase() == "guide" -> "formula_guide"
                            isSubliminal -> "simplified_subliminal"
                            wantsMeasured -> "measured"
                            else -> "formula"
                        }
        lastRoute = route
        routeNote = null
        // Folded into the front hemisphere, e.g. 120° → 60°; behindListener, below, tests the
        // unfolded value.
        wrappedAzimuth = wrapDegrees(azimuth)
        behindListener = abs(azimuth) > 90f
        // True for both "measured" and "measured_anchor", and false for every fallback label.
        measuredRoute = "measured" in route
        mapOf("route" to route, "tier" to tier.name, "subliminal" to isSubliminal, "samples" to pcm.size, "toroidal_bed" to anchorBedEnabled, "anchor" to (anchorSlot ?: -1), "bed_mode" to bedSpatialMode.name)
        return processed
    }

    companion object {
        /**
         * Fixed placement per reference voice; several voices share the same position.
         */
        val voicePositions =
                mapOf(
                        ReferenceVoice.PM to SpatialPosition(0f, 5f, 0.8f),
                        ReferenceVoice.PF to SpatialPosition(30f, 0f, 0.9f),
                        ReferenceVoice.SF to SpatialPosition(-30f, -5f, 1.1f),
                        ReferenceVoice.FF to SpatialPosition(0f, 0f, 1f),
                        ReferenceVoice.US to SpatialPosition(0f, 5f, 0.8f),
                        ReferenceVoice.UY to SpatialPosition(-30f, -5f, 1.1f),
                        ReferenceVoice.UM to SpatialPosition(0f, 5f, 0.8f),
                        ReferenceVoice.UF to SpatialPosition(0f, 5f, 0.8f)
                )

        /**
         * Motion parameters per reference voice; voices differ mainly in the last value and in the
         * first two.
         */
        val voiceMotionPaths =
                mapOf(
                        ReferenceVoice.PM to MotionPath(8f, 4f, 27f, 0f),
                        ReferenceVoice.PF to MotionPath(12f, 5f, 27f, 1.0471976f),
                        ReferenceVoice.SF to MotionPath(12f, 5f, 27f, 2.0943952f),
                        ReferenceVoice.FF to MotionPath(5f, 2f, 27f, 0f),
                        ReferenceVoice.US to MotionPath(8f, 4f, 27f, 0f),
                        ReferenceVoice.UY to MotionPath(12f, 5f, 27f, 2.0943952f),
                        ReferenceVoice.UM to MotionPath(8f, 4f, 27f, 0f),
                        ReferenceVoice.UF to MotionPath(8f, 4f, 27f, 0f)
                )

        // Folds rear azimuths onto the front hemisphere (-90..90)
        fun wrapDegrees(value: Float): Float {
            // Inputs are clamped to ±180 first, e.g. 200 → 180 → 0, 120 → 60 and -150 → -30.
            val safe = value.coerceIn(-180f, 180f)
            return if (abs(safe) <= 90f) safe else (if (safe >= 0f) 1f else -1f) * (180f - abs(safe))
        }

        /**
         * Runs the filter as a transposed direct-form recursion with order + 1 taps and a zeroed
         * state per call, so no filter memory carries across blocks. Every caller here passes
         * three-coefficient b and a arrays.
         */
        fun applyIIR(signal: FloatArray, b: FloatArray, a: FloatArray): FloatArray {
            val out = FloatArray(signal.size)
            val order = b.size - 1
            val delay = FloatArray(order)
            // Dividing both coefficient sets by a[0] lets the recursion assume a leading
            // denominator of 1.
            val normB = FloatArray(b.size) { b[it] / a[0] }
            val normA = FloatArray(a.size) { a[it] / a[0] }
            for (n in signal.indices) {
                // The output is the current input's direct tap plus the state accumulated from
                // previous samples.
                out[n] = normB[0] * signal[n] + delay[0]
                for (k in 0 until order - 1) {
                    // Each state slot is refreshed from the next slot, so the loop must run in
                    // increasing k before that slot is overwritten.
                    delay[k] = normB[k + 1] * signal[n] - normA[k + 1] * out[n] + delay[k + 1]
                }
                if (order > 0) {
                    // The last slot has no successor and is built only from the final
                    // coefficients.
                    delay[order - 1] = normB[order] * signal[n] - normA[order] * out[n]
                }
            }
            return out
        }

        /**
         * Cheap panning with no delay or filters: a level difference plus a distance gain, with
         * each channel clamped to ±1 before interleaving. blend scales the azimuth between centre
         * (0) and full (1).
         */
        fun monoToStereo(
                monoPcm: FloatArray,
                position: SpatialPosition,
                blend: Float
        ): FloatArray {
            val samples = monoPcm.size
            val applied = blend.coerceIn(0f, 1f)
            // Despite the name, this is a level difference in dB, e.g. azimuth 30° → 4 dB, which
            // gives about 0.794 on the left and 1.259 on the right.
            val levelDb = itdSamples(position.azimuth * applied)
            val leftGain = 10.0.pow((-levelDb / 2f / 20f).toDouble()).toFloat()
            val rightGain = 10.0.pow((levelDb / 2f / 20f).toDouble()).toFloat()
            // Inverse-distance gain capped at 1: distance 0.8 → 1, distance 2 → 0.5. Distances
            // below 0.1 are treated as 0.1, so zero does not divide.
            val distanceGain = minOf(1f / maxOf(position.distance, 0.1f), 1f)
            val left = FloatArray(samples) { (monoPcm[it] * leftGain * distanceGain).coerceIn(-1f, 1f) }
            val right = FloatArray(samples) { (monoPcm[it] * rightGain * distanceGain).coerceIn(-1f, 1f) }
            val interleaved = FloatArray(samples * 2)
            for (i in 0 until samples) {
                interleaved[i * 2] = left[i]
                interleaved[i * 2 + 1] = right[i]
            }
            return interleaved
        }

        /**
         * Must run before a batch of renders. It resets the skip count and the anchor count, then
         * either arms the budgets (HIGH: 200 + 150 = 350 ms; other tiers: 90 + 90 = 180 ms) or
         * zeroes them and disarms budgeting.
         */
        fun configureTier(engine: SpatialEngine, tier: DeviceTier, enabled: Boolean) {
            engine.spatialEnabled = enabled
            engine.budgetSkips = 0
            engine.measuredAnchorCount = 0
            // With no provider, LOW tier or spatial disabled, the budgets are zeroed.
            // renderConvolved checks budgets only when budgetActive, but the anchor branch checks
            // bedRemainingMs regardless, so anchors then stay on renderItd.
            if (engine.hrtfProvider == null || tier == DeviceTier.LOW || !enabled) {
                engine.budgetActive = false
                engine.consciousRemainingMs = 0L
                engine.bedRemainingMs = 0L
                engine.remainingMs = 0L
            } else {
                engine.budgetActive = true
                engine.consciousRemainingMs = when (tier) {
                    DeviceTier.HIGH -> 200L
                    else -> 90L
                }
                engine.bedRemainingMs = when (tier) {
                    DeviceTier.HIGH -> 150L
                    else -> 90L
                }
                engine.remainingMs = engine.consciousRemainingMs + engine.bedRemainingMs
            }
        }

        // Interaural level difference in dB, up to ±8 dB at the sides
        fun itdSamples(azimuth: Float): Float {
            // Positive azimuth gives a positive dB value, i.e. the right ear louder; ±90° gives ±8
            // dB, and rear angles fold first, so 150° gives the same value as 30°.
            return sin(Math.toRadians(wrapDegrees(azimuth).toDouble()).toFloat()) * 8f
        }
    }

    // Interaural time difference in samples
    fun interauralDelay(azimuth: Float): Float {
        // Grows with both the angle and its sine: at 90° and 48 kHz, (1.5708 + 1) × 0.000255 ×
        // 48000 ≈ 31.5 samples. A positive result delays the left ear.
        val azimuthRadians = Math.toRadians(wrapDegrees(azimuth).toDouble()).toFloat()
        return (azimuthRadians + sin(azimuthRadians)) * 0.0002551020408163265f * sampleRate
    }

    // Distance gain, plus a one-pole low-pass beyond 1 m
    fun lowPass(distance: Float, x: FloatArray): FloatArray {
        // The gain is the same capped inverse-distance gain as elsewhere, applied into a new
        // array, so the input is never modified.
        val conf = minOf(1f / maxOf(distance, 0.1f), 1f)
        val y = FloatArray(x.size) { x[it] * conf }

        if (distance > 1f) {
            // The corner falls with distance, clamped to 2–20 kHz: at distance 4 it is 5 kHz,
            // which gives alpha ≈ 0.40 at 48 kHz; at distance 20 it would be 1 kHz and becomes 2
            // kHz.
            val fc = (20000f / distance).coerceIn(2000f, 20000f)
            val RC = 1f / (2f * PI.toFloat() * fc)
            val dt = 1f / sampleRate
            val alpha = dt / (RC + dt)

            var filterState = 0f
            for (i in y.indices) {
                // The filter state starts at zero on every call, so each block is filtered
                // independently.
                filterState = alpha * y[i] + (1f - alpha) * filterState
                y[i] = filterState
            }
        }
        return y
    }

    // Render spatial audio using convolution with HRTF impulse responses
    fun renderConvolved(
            pcm: FloatArray,
            position: SpatialPosition,
            blend: Float,
            anchorBed: Boolean,
            anchorSlot: Int?,
            epochMs: Long
    ): FloatArray {
        // Measured rendering. When spatial is disabled it falls back to renderItd and labels the
        // route, so applySpatial reports the fallback instead of the measured route.
        if (!spatialEnabled) {
            routeNote = if (!anchorBed) "formula" else "anchor_itd"
            return renderItd(pcm, position, blend)
        }
        val budgetMs = if (anchorBed) bedRemainingMs else consciousRemainingMs
        // Bed anchors and conscious sources draw on separate budgets; a spent budget counts a skip
        // for finishBudget and renders with the formula instead.
        if (budgetActive && budgetMs <= 0L) {
            budgetSkips++
            routeNote = if (!anchorBed) "formula_budget" else "anchor_itd"
            return renderItd(pcm, position, blend)
        }
        // Timing starts after the fallbacks, so only real convolutions are charged to the budget.
        val t0 = System.nanoTime()
        checkNotNull(hrtfProvider) {
            "No HrtfProvider configured. Use SpatialEngine(hrtfProvider=...) or call applySpatial() instead."
        }
        val convolver = convolver!!
        val factor = blend.coerceIn(0f, 1f)
        val az = position.azimuth * factor
        val el = position.elevation * factor

        val coeffs = run {
            if (anchorSlot != null && anchorPresets != null) {
                val slot = anchorSlot.coerceIn(0, 7)
                require(slot in 0 until 8) { "anchorIndex must be 0..7, got $slot" }
                val pad = anchorPresets.surfaces[slot]
                // Position within the 81 s cycle, in 12 steps
                val phase = epochMs.mod(81_000L).toDouble() / 81_000L
                val idx = Math.round(phase * 12).toInt() % 12
                pad[idx]
            } else {
                // Direction lookup uses the blend-scaled angles; with blend 0.5, a source at 60°
                // is looked up at 30°.
                hrtfProvider!!.sampleAt(az, el)
            }
        }
        val hrtfLeft = coeffs.leftIr
        val hrtfRight = coeffs.rightIr

        val irLength = convolver.frameSize
        // Both responses must match the convolver's frame size, because the direct path below
        // indexes them up to irLength and sizes the carried tail from it.
        require(hrtfLeft.size == irLength) {
            "Left IR size (${hrtfLeft.size}) must match irLength ($irLength)"
        }
        require(hrtfRight.size == irLength) {
            "Right IR size (${hrtfRight.size}) must match irLength ($irLength)"
        }
        val convResult = run {
            // The large-frame convolver is fed up to 512 samples at a time; from each block only
            // the first blockSize outputs are kept, so the result has pcm.size samples.
            val (l, r) = if (convolver.isLarge) {
                // Partitioned convolution, fed in blocks of 512 samples
                if (pcm.size > 512) {
                    val leftOut = FloatArray(pcm.size)
                    val rightOut = FloatArray(pcm.size)
                    var offset = 0
                    while (offset < pcm.size) {
                        val blockSize = min(512, pcm.size - offset)
                        val block = pcm.copyOfRange(offset, offset + blockSize)
                        val (latBlock, rightBlock) = convolver.process(block, hrtfLeft, hrtfRight)
                        latBlock.copyInto(leftOut, offset, 0, blockSize)
                        rightBlock.copyInto(rightOut, offset, 0, blockSize)
                        offset += blockSize
                    }
                    Pair(leftOut, rightOut)
                } else {
                    // Short inputs go to the convolver whole, and the output length is whatever
                    // process returns.
                    convolver.process(pcm, hrtfLeft, hrtfRight)
                }
            } else {
                // Direct convolution, carrying the tail over to the next call
                val outLength = pcm.size + irLength - 1
                // Full linear convolution of length pcm.size + irLength - 1; zero input samples
                // are skipped because they add nothing.
                val l = FloatArray(outLength)
                val r = FloatArray(outLength)
                for (i in pcm.indices) {
                    val sample = pcm[i]
                    if (sample == 0f) continue
                    for (j in 0 until irLength) {
                        val idx = i + j
                        l[idx] += sample * hrtfLeft[j]
                        r[idx] += sample * hrtfRight[j]
                    }
                }
                // Every stored history sample is added back, including those past pcm.size, so a
                // pcm shorter than the stored tail carries the rest forward.
                val hist = minOf(convolver.historyA.size, l.size)
                for (i in 0 until hist) {
                    l[i] += convolver.historyA[i]
                    r[i] += convolver.historyB[i]
                }
                val simpleLeft = l.copyOfRange(0, pcm.size)
                val simpleRight = r.copyOfRange(0, pcm.size)
                // The part of the output past pcm.size, irLength - 1 samples, becomes the next
                // call's history. Example: pcm of 4 and irLength 3 give outLength 6, so l[4..5]
                // are stored and l[0..4] are returned.
                val newLength = irLength - 1
                convolver.historyA = FloatArray(newLength)
                convolver.historyB = FloatArray(newLength)
                for (i in 0 until newLength) {
                    val pos = i + pcm.size
                    if (pos < l.size) {
                        convolver.historyA[i] = l[pos]
                        convolver.historyB[i] = r[pos]
                    }
                }
                Pair(simpleLeft, simpleRight)
            }
            // The l and r here are the pair chosen by the branch above, not the full-length arrays
            // of the direct path.
            Pair(l, r)
        }
        val leftConv = convResult.first
        val rightConv = convResult.second

        val leftItdMs = coeffs.leftItdSamples
        val rightItdMs = coeffs.rightItdSamples

        // The per-ear delays come from the response data; values at or below 0.001 count as no
        // delay, so the convolved signal passes through as is.
        val delayedLeft =
                if (leftItdMs > 0.001f || rightItdMs > 0.001f) {
                    if (leftTail.size != leftConv.size) {
                        leftTail = FloatArray(leftConv.size)
                        rightTail = FloatArray(leftConv.size)
                    }
                    val leftDelayed =
                            if (leftItdMs > 0.001f) {
                                gainMixer.applyFractionalDelay(leftItdMs, leftConv, leftTail)
                                leftTail
                            } else {
                                leftConv
                            }
                    val rightDelayed =
                            if (rightItdMs > 0.001f) {
                                gainMixer.applyFractionalDelay(rightItdMs, rightConv, rightTail)
                                rightTail
                            } else {
                                rightConv
                            }
                    Pair(leftDelayed, rightDelayed)
                } else {
                    Pair(leftConv, rightConv)
                }

        // lowPass returns a new array, so the interleaved result never aliases leftTail or
        // rightTail, even when the delay stage handed them on.
        val leftFiltered = lowPass(position.distance, delayedLeft.first)
        val rightFiltered = lowPass(position.distance, delayedLeft.second)

        // The peak is found across both channels, and both are scaled together only if it exceeds
        // 1, e.g. a peak of 2 halves both, keeping the level balance between ears.
        var maxVal = 0f
        for (i in leftFiltered.indices) {
            val l = abs(leftFiltered[i])
            val r = abs(rightFiltered[i])
            if (l > maxVal) maxVal = l
            if (r > maxVal) maxVal = r
        }
        var normFactor = 1f
        if (maxVal > 1f) {
            normFactor = 1f / maxVal
            for (i in leftFiltered.indices) {
                leftFiltered[i] *= normFactor
                rightFiltered[i] *= normFactor
            }
        }

        require(leftFiltered.size == rightFiltered.size) { "L/R channels must have same length" }
        val interleaved = FloatArray(leftFiltered.size * 2)
        for (i in leftFiltered.indices) {
            interleaved[i * 2] = leftFiltered[i]
            interleaved[i * 2 + 1] = rightFiltered[i]
        }

        // Elapsed time is truncated to whole milliseconds, so a 0.8 ms render charges nothing; the
        // remaining time stops at zero.
        if (budgetActive) {
            val elapsed = (System.nanoTime() - t0) / 1_000_000
            if (anchorBed) bedRemainingMs = maxOf(bedRemainingMs - elapsed, 0L)
            else consciousRemainingMs = maxOf(consciousRemainingMs - elapsed, 0L)
            remainingMs = consciousRemainingMs + bedRemainingMs
        }
        return interleaved
    }

    /**
     * Elevation colouring, applied to one channel at a time. Below 2° of absolute elevation the
     * input is returned unchanged. With the equalizer table it applies interpolated peaking
     * stages; without it, a 4 kHz high shelf plus a pinna notch.
     */
    fun applyEqualization(elevationDeg: Float, pcm: FloatArray): FloatArray {
        val actualState = equalizer
        return if (kotlin.math.abs(elevationDeg) >= 2f) {
            if (actualState != null) {
                // An empty buffer skips the table work and falls through to the return of pcm
                // below.
                if (pcm.isEmpty()) {
                } else {
                    // Elevations are clamped to the table's range, so anything beyond its ends
                    // uses the end entries. The code assumes entries are in the same order as
                    // elevationGrid, since both are indexed by the same position.
                    val targetDeg =
                            elevationDeg.coerceIn(
                                    actualState.elevationGrid.first(),
                                    actualState.elevationGrid.last()
                            )
                    val exactMatch =
                            actualState.entries.firstOrNull { it.elevationDeg == targetDeg }
                    val stages =
                            if (exactMatch != null) {
                                exactMatch.stages
                            } else {
                                // upper is the first grid point above the target. If none exists
                                // (-1), or if it is the first point, the last entry's stages are
                                // used without interpolation.
                                val upper =
                                        actualState.elevationGrid.indexOfFirst { it > targetDeg }

                                if (upper <= 0) {
                                    actualState.entries.last().stages
                                } else {
                                    val elowEntry = actualState.entries[upper - 1]
                                    val ehighEntry = actualState.entries[upper]
                                    // Example: grid points 15 and 30 with a target of 20 give frac
                                    // = 1/3, so each matched stage lies a third of the way from
                                    // the lower to the upper values.
                                    val frac =
                                            (targetDeg - elowEntry.elevationDeg) /
                                                    (ehighEntry.elevationDeg -
                                                            elowEntry.elevationDeg)
                                    // Stages are matched by label; a label found at only one end
                                    // fades its gain towards zero at the other end, keeping its
                                    // frequency and Q.
                                    val elowStages = elowEntry.stages.associateBy { it.label }
                                    val ehighStages = ehighEntry.stages.associateBy { it.label }
                                    val allLabels =
                                            (elowStages.keys + ehighStages.keys).distinct()
                                    allLabels.map { label ->
                                        val low = elowStages[label]
                                        val high = ehighStages[label]
                                        if (low != null && high != null) {
                                            BiquadStage(
                                                    label = label,
                                                    freqHz = (high.freqHz - low.freqHz) * frac + low.freqHz,
                                                    gainDb = (high.gainDb - low.gainDb) * frac + low.gainDb,
                                                    q = (high.q - low.q) * frac + low.q
                                            )
                                        } else {
                                            if (low != null) {
                                                low.copy(gainDb = low.gainDb * (1f - frac))
                                            } else {
                                                high!!.copy(gainDb = high.gainDb * frac)
                                            }
                                        }
                                    }
                                }
                            }
                    // This return leaves the whole method, so the trailing pcm below is reached
                    // only for an empty buffer.
                    return if (stages.isEmpty()) pcm
                    else {
                        val sampleRate = actualState.sampleRate
                        val nyquist = sampleRate / 2f
                        var current = pcm
                        for (stage in stages) {
                            // Stages whose frequency is at or above 95% of Nyquist, or whose gain
                            // is under 0.3 dB in magnitude, are skipped rather than filtered.
                            if (stage.freqHz >= nyquist * 0.95f) {
                            } else if (kotlin.math.abs(stage.gainDb) < 0.3f) {
                            } else {
                                val omega = 2f * PI.toFloat() * stage.freqHz / sampleRate
                                // Peaking biquad with amplitude 10^(gainDb/40); the numerator and
                                // denominator swap alpha·A and alpha/A, so a negative gain gives a
                                // cut of the same shape.
                                val gainFactor = 10.0.pow((stage.gainDb / 40f).toDouble()).toFloat()
                                val alpha =
                                        kotlin.math.sin(omega.toDouble()).toFloat() / (2f * stage.q)
                                val cosOmegaVal = kotlin.math.cos(omega.toDouble()).toFloat()

                                val bCoeff0 = 1f + alpha * gainFactor
                                val bCoeff1 = -2f * cosOmegaVal
                                val bCoeff2 = 1f - alpha * gainFactor
                                val aCoeff0 = 1f + alpha / gainFactor
                                val aCoeff1 = -2f * cosOmegaVal
                                val aCoeff2 = 1f - alpha / gainFactor

                                val b = floatArrayOf(bCoeff0, bCoeff1, bCoeff2)
                                val a = floatArrayOf(aCoeff0, aCoeff1, aCoeff2)
                                current = applyIIR(current, b, a)
                            }
                        }
                        current
                    }
                }
                pcm
            } else {
                // High-shelf tilt for elevation, ±6 dB max
                val gainDb = (elevationDeg * 0.15f).coerceIn(-6f, 6f)

                // Skip if Nyquist is below the shelf corner
                val nyquistFreq = sampleRate / 2f
                // At 8 kHz or lower sample rates the 4 kHz shelf corner is at or above Nyquist, so
                // no elevation filtering is done at all, including the notch.
                if (4000f >= nyquistFreq) {
                    pcm
                } else {
                    // The shelf gain is 0.15 dB per degree, capped at ±6: 30° → +4.5 dB, -50° → -6
                    // dB.
                    val A = 10.0.pow((gainDb / 40f).toDouble()).toFloat()
                    // 2π · 4 kHz
                    val omega = 25132.742f / sampleRate
                    val alpha = kotlin.math.sin(omega.toDouble()).toFloat() / 2f * sqrt(2.0).toFloat()
                    val cosOmega = kotlin.math.cos(omega.toDouble()).toFloat()
                    val sqrtA = sqrt(A)
                    val ap1 = A + 1f
                    val am1 = A - 1f
                    val amCos = am1 * cosOmega
                    val twoSqrtAAlpha = sqrtA * 2f * alpha
                    val apCos = cosOmega * ap1

                    // High-shelf coefficients with the same structure as applyPeakingEq, fixed at
                    // 4 kHz.
                    var output =
                            applyIIR(
                                    pcm,
                                    floatArrayOf(
                                            (ap1 + amCos + twoSqrtAAlpha) * A,
                                            (am1 + apCos) * (-2f * A),
                                            (ap1 + amCos - twoSqrtAAlpha) * A
                                    ),
                                    floatArrayOf(
                                            ap1 - amCos + twoSqrtAAlpha,
                                            (am1 - apCos) * 2f,
                                            ap1 - amCos - twoSqrtAAlpha
                                    ),
                            )

                    // Pinna notch: centre from a cubic fit over elevation
                    val notchHz: Float? =
                            if (elevationDeg < -10f) null
                            else {
                                // The fit's input is clamped to -40..90° and its output to 5–13
                                // kHz; sources below -10° get no notch.
                                val e = elevationDeg.toDouble().coerceIn(-40.0, 90.0)
                                val c = AudioUtils.coefficients
                                val cubic = c[0] * e * e * e
                                val quadratic = c[1] * e * e + cubic
                                (c[2] * e + quadratic + c[3]).toFloat().coerceIn(5000f, 13000f)
                            }

                    if (notchHz != null) {
                        // Notch depth rises with elevation: -5° → 0.4 dB, 15° → about 4 dB, 45° →
                        // about 8 dB, 75° → about 11 dB, and 90° → capped at 12 dB.
                        val notchDb =
                                if (elevationDeg < -10f) 0f
                                else (
                                        if (elevationDeg < 0f) {
                                            (elevationDeg + 10f).coerceIn(0f, 2f) * 0.2f
                                        } else if (elevationDeg < 30f) {
                                            elevationDeg * 0.133f + 2f
                                        } else if (elevationDeg < 60f) {
                                            (elevationDeg - 30f) * 0.133f + 6f
                                        } else (elevationDeg - 60f) * 0.067f + 10f
                                        ).coerceIn(0f, 12f)

                        // The notch Q widens from 3 at -10° to 7 at 90°, e.g. 40° → t = 0.5 → Q 5.
                        val t = ((elevationDeg + 10f) / 100f).coerceIn(0f, 1f)
                        val qShelf = t * 4f + 3f

                        // This check matters only at low sample rates: at 16 kHz, Nyquist is 8
                        // kHz, so a notch clamped to 5–13 kHz is applied only below 8 kHz.
                        if (notchHz < nyquistFreq) {
                            val omegaShelf = 2f * PI.toFloat() * notchHz / sampleRate
                            val alphaShelf = kotlin.math.sin(omegaShelf.toDouble()).toFloat() / (qShelf * 2f)
                            // The negative exponent makes this peaking stage a cut of notchDb.
                            val notchA = 10.0.pow((-notchDb / 40f).toDouble()).toFloat()
                            val cosOmegaShelf = kotlin.math.cos(omegaShelf.toDouble()).toFloat()
                            val num = alphaShelf * notchA
                            val twoCos = cosOmegaShelf * -2f
                            val den = alphaShelf / notchA

                            output =
                                    applyIIR(
                                            output,
                                            floatArrayOf(num + 1f, twoCos, 1f - num),
                                            floatArrayOf(den + 1f, twoCos, 1f - den),
                                    )
                        }
                    }
                    output
                }
            }
        } else {
            pcm
        }
    }

    // High-shelf biquad at fc with the given gain
    fun applyPeakingEq(x: FloatArray, fc: Float, gainDb: Float): FloatArray {
        // The input is returned as is when the corner is at or above Nyquist or the gain is below
        // 0.01 dB in magnitude; otherwise it returns a newly filtered array.
        val nyquistFreq = sampleRate / 2f
        if (fc >= nyquistFreq || abs(gainDb) < 0.01f) return x

        // A is the shelf amplitude, 10^(gainDb/40), e.g. -6 dB → about 0.708.
        val A = 10.0.pow((gainDb / 40f).toDouble()).toFloat()
        val omega = 2f * PI.toFloat() * fc / sampleRate
        val cosOmega = cos(omega.toDouble()).toFloat()
        val sinOmega = sin(omega.toDouble()).toFloat()
        val alpha = sinOmega / 2f * sqrt(2.0).toFloat()
        val sqrtA = sqrt(A)
        val ap1 = A + 1f
        val am1 = A - 1f
        val amCos = am1 * cosOmega
        val twoSqrtAAlpha = sqrtA * 2f * alpha
        val apCos = cosOmega * ap1

        val b0 = (ap1 + amCos + twoSqrtAAlpha) * A
        val b1 = (am1 + apCos) * (-2f * A)
        val b2 = (ap1 + amCos - twoSqrtAAlpha) * A
        val a0 = ap1 - amCos + twoSqrtAAlpha
        val a1 = (am1 - apCos) * 2f
        val a2 = ap1 - amCos - twoSqrtAAlpha

        return applyIIR(x, floatArrayOf(b0, b1, b2), floatArrayOf(a0, a1, a2))
    }

    // Ground reflection cue for rear sources
    fun addReflection(elevationDeg: Float, pcm: FloatArray): FloatArray {
        // High-frequency attenuation (ground absorption)
        val elevationMod = if (elevationDeg < 0f) (elevationDeg * 0.15f).coerceIn(-6f, 0f) else 0f
        // The shelf cut at 5 kHz shrinks as the source goes lower: elevations 0 and above → -5 dB,
        // -20° → -3 dB, and -40° → 0 dB, which applyPeakingEq then skips.
        var filtered = applyPeakingEq(pcm, 5000f, maxOf(-5f, -6f - elevationMod))

        // Add reflection delay and attenuation
        val reflectionDelayMs = 0.6f // 0.6ms delay
        // 0.6 ms at 48 kHz is 28.8 samples, truncated to 28; very low rates still get at least one
        // sample.
        var delaySamples = (sampleRate * reflectionDelayMs / 1000f).toInt()
        if (delaySamples < 1) delaySamples = 1
        val attenuation = 0.18f

        // Buffers no longer than the delay get only the shelf filter, with no echo.
        if (delaySamples < filtered.size) {
            val output = FloatArray(filtered.size)
            for (i in filtered.indices) {
                // Each output adds the filtered signal from delaySamples earlier at 0.18 gain; the
                // first delaySamples outputs have no echo, since nothing from an earlier call is
                // kept.
                output[i] = filtered[i] + if (i >= delaySamples) filtered[i - delaySamples] * attenuation else 0f
            }
            filtered = output
        }

        return filtered
    }

    // Formula rendering: ITD, ILD, head shadow, elevation, distance and rear cues
    fun renderItd(pcm: FloatArray, position: SpatialPosition, spatialAmount: Float): FloatArray {
        // Full formula renderer. spatialAmount scales azimuth and elevation towards centre, while
        // distance is always used in full. The output length is twice pcm.size.
        val samples = pcm.size
        val amount = spatialAmount.coerceIn(0f, 1f)
        val azimuth = position.azimuth * amount
        val elevation = position.elevation * amount

        // Calculate interaural time delay (ITD)
        val delaySamples = interauralDelay(azimuth)

        // Only one ear is delayed: a positive delay, for a source on the right, holds back the
        // left channel, and the other ear gets zero delay.
        val leftDelay = maxOf(0f, delaySamples)
        val rightDelay = maxOf(0f, -delaySamples)

        var leftBuf = FloatArray(samples)
        var rightBuf = FloatArray(samples)

        // Apply fractional delay
        gainMixer.applyFractionalDelay(leftDelay, pcm, leftBuf)
        gainMixer.applyFractionalDelay(rightDelay, pcm, rightBuf)

        // Apply interaural level difference (ILD)
        val itdDb = itdSamples(azimuth)
        // Each ear gets half the level difference with opposite sign; at 30°, 4 dB gives the left
        // about 0.794 and the right about 1.259.
        val leftGain = 10.0.pow((-(itdDb / 2f) / 20f).toDouble()).toFloat()
        val rightGain = 10.0.pow(((itdDb / 2f) / 20f).toDouble()).toFloat()

        for (i in 0 until samples) {
            leftBuf[i] *= leftGain
            rightBuf[i] *= rightGain
        }

        // Head-shadow cut at 2.5 kHz on one side
        val shadowDb = abs(sin(Math.toRadians(wrapDegrees(azimuth).toDouble()).toFloat())) * -6f
        // The cut is up to -6 dB at the sides and is skipped when it would be weaker than -0.2 dB.
        // It is applied to the ear away from the source, i.e. the left ear for positive azimuth.
        if (shadowDb < -0.2f) {
            if (azimuth > 0f) {
                leftBuf = applyPeakingEq(leftBuf, 2500f, shadowDb)
            } else {
                rightBuf = applyPeakingEq(rightBuf, 2500f, shadowDb)
            }
        }

        // Apply elevation EQ
        val leftEq = applyEqualization(elevation, leftBuf)
        val rightEq = applyEqualization(elevation, rightBuf)

        // Apply distance low-pass filter (high-frequency attenuation with distance)
        val leftFiltered = lowPass(position.distance, leftEq)
        val rightFiltered = lowPass(position.distance, rightEq)

        // Add reflections for rear sources
        val behind = abs(azimuth) > 90f
        // Rear cues use the scaled azimuth; with spatialAmount below 1, a source at 120° scaled by
        // 0.7 sits at 84° and gets no reflection.
        val leftFinal = if (behind) addReflection(elevation, leftFiltered) else leftFiltered
        val rightFinal = if (behind) addReflection(elevation, rightFiltered) else rightFiltered

        // Normalize to prevent clipping
        var maxVal = 0f
        // The same joint peak normalization as in renderConvolved, so both ears keep their
        // relative level.
        for (i in leftFinal.indices) {
            val l = abs(leftFinal[i])
            val r = abs(rightFinal[i])
            if (l > maxVal) maxVal = l
            if (r > maxVal) maxVal = r
        }
        if (maxVal > 1f) {
            val scale = 1f / maxVal
            for (i in leftFinal.indices) {
                leftFinal[i] *= scale
                rightFinal[i] *= scale
            }
        }

        // Interleave L/R
        require(leftFinal.size == rightFinal.size) { "L/R channels must have same length" }
        // Interleaving puts left samples at even indices and right samples at odd indices.
        val interleaved = FloatArray(leftFinal.size * 2)
        for (i in leftFinal.indices) {
            interleaved[i * 2] = leftFinal[i]
            interleaved[i * 2 + 1] = rightFinal[i]
        }
        return interleaved
    }

    // Low-tier rendering: ITD, ILD and distance gain, plus rear reflections
    fun renderBasic(pcm: FloatArray, position: SpatialPosition, blend: Float): FloatArray {
        // Cheaper renderer for LOW tier: delay, level difference and distance gain, with no head
        // shadow, elevation EQ or distance low-pass. Output length is twice pcm.size.
        val samples = pcm.size
        val amount = blend.coerceIn(0f, 1f)
        val azimuth = position.azimuth * amount
        val delaySamples = interauralDelay(azimuth)

        val leftBuf = FloatArray(samples)
        val rightBuf = FloatArray(samples)

        // Apply delay
        val leftDelay = maxOf(0f, delaySamples)
        val rightDelay = maxOf(0f, -delaySamples)
        gainMixer.applyFractionalDelay(leftDelay, pcm, leftBuf)
        gainMixer.applyFractionalDelay(rightDelay, pcm, rightBuf)

        // Apply level difference
        val itdDb = itdSamples(azimuth)
        val leftGain = 10.0.pow((-(itdDb / 2f) / 20f).toDouble()).toFloat()
        val rightGain = 10.0.pow(((itdDb / 2f) / 20f).toDouble()).toFloat()

        // Uses the same capped inverse-distance gain as monoToStereo, applied together with the
        // ear gains in one pass.
        val distanceGain = minOf(1f / maxOf(position.distance, 0.1f), 1f)
        for (i in leftBuf.indices) {
            leftBuf[i] = leftGain * distanceGain * leftBuf[i]
            rightBuf[i] = rightGain * distanceGain * rightBuf[i]
        }

        // Add reflections for rear sources
        val behind = abs(azimuth) > 90f
        // The reflection's shelf uses the unscaled elevation, while the rear test uses the
        // blend-scaled azimuth.
        val leftFinal = if (behind) addReflection(position.elevation, leftBuf) else leftBuf
        val rightFinal = if (behind) addReflection(position.elevation, rightBuf) else rightBuf

        // Normalize
        var maxVal = 0f
        for (i in leftFinal.indices) {
            val l = abs(leftFinal[i])
            val r = abs(rightFinal[i])
            if (l > maxVal) maxVal = l
            if (r > maxVal) maxVal = r
        }
        // Scaling happens only when the joint peak exceeds 1, so quieter signals keep their level.
        if (maxVal > 1f) {
            val scale = 1f / maxVal
            for (i in leftFinal.indices) {
                leftFinal[i] *= scale
                rightFinal[i] *= scale
            }
        }

        require(leftFinal.size == rightFinal.size) { "L/R channels must have same length" }
        val interleaved = FloatArray(leftFinal.size * 2)
        for (i in leftFinal.indices) {
            interleaved[i * 2] = leftFinal[i]
            interleaved[i * 2 + 1] = rightFinal[i]
        }
        return interleaved
    }
}
