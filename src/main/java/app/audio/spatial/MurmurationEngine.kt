package app.audio.spatial

import app.journey3.Density
import app.journey3.NeuroacousticArchetype
import app.journey3.JourneyPhase
import app.journey3.MurmurationConfig
import app.journey3.VbmConfig
import bundle.MultiTypeAdapter
import kotlin.math.max
import kotlin.math.pow

/**
 * MurmurationEngine — applies temporal on/off wave gain to audio buffers.
 *
 * Takes an interleaved stereo FloatArray in digital scale (1.0 = unity) and
 * multiplies it by a time-varying envelope so it fades in and out like a
 * murmuration wave.
 *
 * Layer weights offset each layer in time so layers take turns, creating the
 * sense of loudness moving between layers:
 *
 *   guide     weight 0.0
 *   mist      weight 0.33
 *   substrate weight 0.67
 *
 * ## Temporal smoothing
 *
 * [applyLayer] smooths the per-frame gain with a centred moving average
 * (a 5 ms window) to produce a smooth cross-fade instead of clicks.
 */
class MurmurationEngine {

    /**
     * All millisecond-to-frame timing assumes buffers at this rate.
     */
    private val sampleRate = 48_000

    internal var config: MurmurationConfig
    internal val rhythm: MultiTypeAdapter

    private var tiers: Int = 3

    /** The tier count configure set. */
    val tierCount: Int get() = tiers

    // --- Set by configure() ---
    internal var mode: Density? = null
    private var durationSec: Float = 0f
    private var deepBreathing: Boolean = false

    // Phase table and time-ranged mode overrides
    private var modeTable: MurmurationSchedule? = null
    internal var modeEntries = emptyList<Pair<IntRange, MurmurationMode>>()

    /** The journey's neuroacoustic archetype; SubliminalEngine sizes and stages its layers by it. */
    var density: NeuroacousticArchetype = NeuroacousticArchetype.LIGHT

    init {
        // The config and the rhythm engine share one VbmConfig.
        val vbmConfig = VbmConfig()
        config = MurmurationConfig(0.1f, 0.3f, 0.5f, 0.6666667f, true, vbmConfig, null, false)
        rhythm = MultiTypeAdapter(vbmConfig)
    }

    /**
     * Reconfigure for runtime Density + deep breathing + duration.
     *
     * Maps Density → phase table of MurmurationModes.
     * Passive = breath-only at all phases.
     */
    fun configure(
        enabled: Boolean,
        deepBreathing: Boolean,
        mode: Density?,
        durationMs: Int,
        tiers: Int,
    ) {
        // circadianPreset is cleared on every call, so the three master pulse factors in
        // applyLayer fall back to 1.0.
        config = config.copy(enabled = enabled, circadianPreset = null, deepBreathingEnabled = deepBreathing)
        // Fewer than one tier is raised to 1, and one tier stops applyLayer from promoting a name
        // to several tiers.
        this.tiers = tiers.coerceAtLeast(1)

        this.mode = mode
        // Negative durations become 0.
        this.durationSec = maxOf(durationMs / 1000f, 0f)

        // Map Density → mode table
        modeTable = when (mode) {
            Density.Balanced -> MurmurationSchedule(
                mapOf(
                    JourneyPhase.OPENING     to MurmurationMode.BREATHING,
                    JourneyPhase.RISING      to MurmurationMode.LEAD_FOLLOW,
                    JourneyPhase.PEAK        to MurmurationMode.FLOCK,
                    JourneyPhase.INTEGRATION to MurmurationMode.ECHO,
                    JourneyPhase.CLOSURE     to MurmurationMode.BREATHING,
                ),
                deepBreathing,
            )
            Density.Passive -> MurmurationSchedule(
                JourneyPhase.values().associateWith { MurmurationMode.BREATHING },
                false,
            )
            else -> MurmurationSchedule(
                mapOf(
                    JourneyPhase.OPENING     to MurmurationMode.BREATHING,
                    JourneyPhase.RISING      to MurmurationMode.LEAD_FOLLOW,
                    JourneyPhase.PEAK        to MurmurationMode.CONVERGENCE,
                    JourneyPhase.INTEGRATION to MurmurationMode.LEAD_FOLLOW,
                    JourneyPhase.CLOSURE     to MurmurationMode.BREATHING,
                ),
                false,
            )
        }
        this.deepBreathing = enabled
    }

    /**
     * Mode parameters at [sec]: a time-ranged mode entry covering that moment wins,
     * otherwise the phase table is consulted for the position within the journey.
     */
    fun modeParamsAt(sec: Float): MurmurationModeParams? {
        // Null until configure has run.
        val table = modeTable ?: return null
        // Truncated to whole ms; the first entry whose inclusive range holds it wins over the
        // phase table.
        val ms = (sec * 1000f).toInt()
        val arcMode = modeEntries.firstOrNull { (range, _) ->
            ms in range
        }?.second

        val mode = arcMode ?: run {
            // Position within the journey picks the phase: with durationSec 600, sec 150 gives
            // 0.25, which is RISING. Zero duration maps every moment to OPENING.
            val phaseFrac = if (durationSec <= 0f) 0f else (sec / durationSec).coerceIn(0f, 1f)
            val phase = when {
                phaseFrac < 0.2f -> JourneyPhase.OPENING
                phaseFrac < 0.5f -> JourneyPhase.RISING
                phaseFrac < 0.7f -> JourneyPhase.PEAK
                phaseFrac < 0.9f -> JourneyPhase.INTEGRATION
                else -> JourneyPhase.CLOSURE
            }
            table.byPhase[phase] ?: MurmurationMode.BREATHING
        }

        return AudioUtils.presetFor(mode, deepBreathing = table.deepBreathing)
    }

    /**
     * Phase offset in waveTime units, added to every layer's weight.
     * Value is in the same units as layerWeight (0–1 range = one full cycle).
     */
    internal var phaseOffset = 0f

    /** Time ranges (ms) with multipliers for the circadian preset's three pulse parameters. */
    private var timeline: List<Pair<IntRange, Triple<Float, Float, Float>>> = emptyList()

    /**
     * Multiply interleaved stereo [samples] in-place by the murmuration envelope
     * for [layerName] starting at [startMs].
     *
     * The envelope is smoothed with a per-frame moving average, producing a
     * smooth cross-fade at wave boundaries instead of hard steps.
     *
     * Does nothing when [config.enabled] is false.
     */
    fun applyLayer(
        samples:   FloatArray,
        startMs:   Float,
        layerName: String,
        isTierLabel: Boolean = false,  // true when layerName is a tier key
    ) {
        if (!config.enabled) return

        val nowSec = startMs / 1000f
        val paramsSet = modeParamsAt(nowSec)
        // Mode parameters are read once at startMs and held for the whole buffer; before configure
        // they are null and the config values apply.
        val waveRatio = paramsSet?.waveOnRatio ?: config.waveOnRatio
        // Deep breathing is on if either the config or the current mode asks for it.
        val useDeep = config.deepBreathingEnabled || (paramsSet?.deepBreathing == true)
        val ampModDepth = paramsSet?.amplitudeModDepth ?: config.amplitudeModDepth
        val amplitudeDecayPerTier = paramsSet?.amplitudeDecayPerTier ?: 0f
        // A zero or missing convergence period disables the convergence pulse.
        val convergenceEveryMs = (paramsSet?.convergenceEverySec ?: 0f) * 1000f

        // Frames are stereo pairs; an odd trailing sample is left untouched.
        val frameCount = samples.size / 2

        /** Pre-computed per-sample millisecond value */
        val msPerSample = 1000f / sampleRate

        val mesoCycleMs = config.vbmConfig.mesoCycleMs.toFloat()

        // Pulse shaping for the blooming sine sum; deep breathing widens it
        val pulseDepth = if (useDeep) 3.0f else 1.5f
        val pulseLoomes = if (useDeep) 4.5f else 2.0f
        val pulseBloom = if (useDeep) 6.0f else 3.0f

        // Determine how many "virtual layers" to iterate
        // If not a tier label, and we have multiple tiers, promote to multi-tier
        val virtualLayers = if (isTierLabel || tiers <= 1) {
            listOf(layerName)
        } else {
            // Promote named layer to multi-tier mode
            AudioUtils.tierLabels(tiers).keys.toList()
        }

        val nLayers = virtualLayers.size

        // If caller passed a tier label, find its index for amplitude attenuation
        val tierIdx = if (isTierLabel) {
            // Unknown tier labels fall back to index 0, meaning no decay. With a tier label every
            // virtual layer decays by this index; otherwise layer i decays by i. The result is
            // floored at 0.2, e.g. decay 0.3 at index 3 gives max(0.1, 0.2) × ampModDepth.
            AudioUtils.tierLabels(tiers).keys.toList()
                .indexOf(layerName.lowercase()).takeIf { it >= 0 } ?: 0
        } else 0

        // Compute layer weights
        val layerWeights = FloatArray(nLayers) { lookupLayerWeight(virtualLayers[it]) }

        // Compute gains for each virtual layer
        val layerGains = FloatArray(nLayers) { i ->
            val decayIndex = if (isTierLabel) tierIdx else i
            (1f - decayIndex * amplitudeDecayPerTier).coerceAtLeast(0.2f) * ampModDepth
        }

        val resolvedPhaseOffset = phaseOffset
        // Without a circadian preset all three master factors are 1.0; they multiply the timeline
        // factors.
        val masterPulseDepth = config.circadianPreset?.depth ?: 1.0f
        val masterPulseRate = config.circadianPreset?.rate ?: 1.0f
        val masterPulseOffset = config.circadianPreset?.offset ?: 1.0f

        // Spread local captures
        val timelineSize = timeline.size
        // The timeline is unpacked into parallel arrays once per call; computeGain reads them for
        // every frame.
        val localStarts = IntArray(timelineSize) { timeline[it].first.first }
        val localEnds = IntArray(timelineSize) { timeline[it].first.last }
        val localPeaks = FloatArray(timelineSize) { timeline[it].second.first }
        val localSpans = FloatArray(timelineSize) { timeline[it].second.second }
        val localWeights = FloatArray(timelineSize) { timeline[it].second.third }
        val localConvergence = convergenceEveryMs

        /** Smoothing window in frames: 5 ms, at least 1. */
        val windowSamples = max(1, (sampleRate * 0.005f).toInt())  // 5ms
        if (windowSamples <= 1) {
            // Hard gate path — no smoothing allocation needed
            for (i in 0 until frameCount) {
                val gain = computeGain(startMs, msPerSample,
                    localStarts, localEnds, localPeaks, localSpans, localWeights, localConvergence,
                    virtualLayers, layerWeights, resolvedPhaseOffset,
                    mesoCycleMs, waveRatio, pulseDepth, pulseLoomes,
                    pulseBloom, masterPulseDepth, masterPulseRate, masterPulseOffset, layerGains, i,
                )
                samples[i * 2]     *= gain
                samples[i * 2 + 1] *= gain
            }
            return
        }

        // Rolling average — O(n) using a circular buffer
        val halfW = windowSamples / 2
        // At 48 000 Hz the window is 240 frames, so halfW is 120 and the window spans 241 frames,
        // about 5 ms.
        val windowSize = halfW * 2 + 1

        // The buffer holds exactly 2·halfW+1 raw gains, which is every gain frame i−halfW averages
        // over (i−2·halfW..i). A smaller buffer would overwrite gains still needed.
        val rawGates = FloatArray(windowSize)  // circular buffer of raw gain values

        // A frame is smoothed once the gains up to halfW frames after it are known.
        for (i in 0 until frameCount) {
            rawGates[i % windowSize] = computeGain(startMs, msPerSample,
                localStarts, localEnds, localPeaks, localSpans, localWeights, localConvergence,
                virtualLayers, layerWeights, resolvedPhaseOffset,
                mesoCycleMs, waveRatio, pulseDepth, pulseLoomes,
                pulseBloom, masterPulseDepth, masterPulseRate, masterPulseOffset, layerGains, i,
            )

            if (i >= halfW) {
                // Frame i−halfW is scaled only once the gains halfW frames after it are in the
                // buffer, so output lags the gain calculation by halfW frames.
                smoothPair(halfW, frameCount, rawGates, windowSize, samples, i - halfW)
            }
        }

        // Flush the last halfW frames
        for (j in (frameCount - halfW).coerceAtLeast(0) until frameCount) {
            // These last frames never got all their later neighbours, so their window is clipped
            // at the end. When frameCount ≤ halfW the main loop smoothed nothing and this loop
            // covers every frame.
            smoothPair(halfW, frameCount, rawGates, windowSize, samples, j)
        }
    }

    /** Applies the envelope for the guide layer. */
    fun applyGuide(samples: FloatArray, startMs: Float) =
        applyLayer(samples, startMs, "guide")

    private fun smoothPair(halfW: Int, len: Int, rawGates: FloatArray, windowSize: Int, samples: FloatArray, i: Int) {
        // Average the raw gains within halfW frames of i and apply it to frame i
        var sum = 0f
        var count = 0
        // Near either end the window is clipped, so fewer gains are averaged; count is at least 1
        // for any i in range, so the division never divides by zero.
        for (k in (i - halfW).coerceAtLeast(0)..(i + halfW).coerceAtMost(len - 1)) {
            sum += rawGates[k % windowSize]
            count++
        }
        val smoothed = sum / count

        samples[i * 2]     *= smoothed
        samples[i * 2 + 1] *= smoothed
    }

    private fun computeGain(
        startMs: Float,
        msPerSample: Float,
        timelineStarts: IntArray,
        timelineEnds: IntArray,
        timelinePeaks: FloatArray,
        timelineSpans: FloatArray,
        timelineWeights: FloatArray,
        convergenceEveryMs: Float,
        layerNames: List<String>,
        layerWeights: FloatArray,
        resolvedPhaseOffset: Float,
        mesoCycleMs: Float,
        waveRatio: Float,
        pulseDepth: Float,
        pulseLoomes: Float,
        pulseBloom: Float,
        masterPulseDepth: Float,
        masterPulseRate: Float,
        masterPulseOffset: Float,
        layerGains: FloatArray,
        i: Int
    ): Float {
        // Frame time in ms; truncated to an Int only for the inclusive IntRange timeline match.
        val sampleMs = i * msPerSample + startMs
        val currentMs = sampleMs.toInt()
        // The first timeline range containing the millisecond wins. Outside all ranges the three
        // factors are 1.0.
        val idx = (0 until timelineEnds.size).indexOfFirst { currentMs in timelineStarts[it]..timelineEnds[it] }
        val inTimeline = idx >= 0
        val depth = (if (inTimeline) timelinePeaks[idx] else 1.0f) * masterPulseDepth
        val rate = (if (inTimeline) timelineSpans[idx] else 1.0f) * masterPulseRate
        val offset = (if (inTimeline) timelineWeights[idx] else 1.0f) * masterPulseOffset

        // Convergence pulse: ramps 0→1 over the first 12% of each convergence period
        val pulse = if (convergenceEveryMs <= 0f) 1.0f else {
            // A convergence period starts with pulse 0, which zeroes every weight so all layers
            // share one wave time, then spreads them back over 12% of the period. With an 8 000 ms
            // period, sampleMs 480 gives pPos 0.06 and pulse 0.5.
            val pPos = sampleMs % convergenceEveryMs / convergenceEveryMs
            if (pPos < 0.12f) pPos / 0.12f else 1.0f
        }

        var gain = 0f
        for (k in layerNames.indices) {
            // Weights are fractions of a meso cycle: with a 10 000 ms cycle, weight 0.33 and pulse
            // 1 shift the layer's wave time by 3 300 ms.
            val waveTime = (layerWeights[k] * pulse + resolvedPhaseOffset) * mesoCycleMs + sampleMs
            if (rhythm.fractionB(waveTime) < waveRatio) {
                val bloomingSum = rhythm.weightedSineSum(
                    waveTime, depth, rate, offset, pulseDepth, pulseLoomes, pulseBloom
                )
                // Clamping to ±6 dB bounds the linear factor to about 0.50–2.0, e.g. 6 dB gives
                // 10^(6/20) ≈ 1.995.
                val dBAdjustment = (bloomingSum * layerGains[k]).coerceIn(-6f, 6f)
                val linFactor = 10f.pow(dBAdjustment / 20f)
                // The loudest open layer sets the frame gain; when no layer is open the gain stays
                // 0 and the frame is muted.
                if (linFactor > gain) gain = linFactor
            }
        }

        return gain
    }

    /** Compact one-line description of the murmuration state at [sec]. */
    fun describe(sec: Float): String {
        // Empty string until configure has run.
        val p = modeParamsAt(sec) ?: return ""
        return buildString {
            append("mode=").append(p.id)
            // String.format uses the default locale, so the decimal separator may be a comma.
            append(" waveOn=").append(String.format("%.2f", p.waveOnRatio))
            append(" depth=").append(String.format("%.2f", p.amplitudeModDepth))
            append(" deep=").append(config.deepBreathingEnabled || p.deepBreathing)
            append(" tiers=").append(tiers)
        }
    }

    /** Returns the flag stored by [configure] (its `enabled` argument). */
    fun isDeepBreathing(): Boolean = deepBreathing

    /**
     * Approximate on/off segments in seconds for one layer, from config.waveOnRatio and the layer
     * weight only; mode tables, convergence and smoothing are not applied. A disabled config
     * yields one segment covering the whole duration.
     */
    fun buildLayerSegments(layerName: String, totalDurationSec: Float): List<Pair<Float, Float>> {
        if (!config.enabled) return listOf(0f to totalDurationSec)
        // Only exact LAYER_WEIGHTS names count here; tier labels get weight 0.
        val weight = LAYER_WEIGHTS[layerName] ?: 0f
        val totalWeight = weight + phaseOffset

        val segments = mutableListOf<Pair<Float, Float>>()
        var currentSec = 0f
        var isOn = false
        var segmentStartSec = 0f

        // Transitions are found by sampling every 0.1 s, so segment edges fall on 100 ms steps.
        val checkIntervalSec = 0.1f

        while (currentSec <= totalDurationSec) {
            val localWaveTimeSec = currentSec + totalWeight * (config.vbmConfig.mesoCycleMs / 1000f)
            val fraction = rhythm.fractionB(localWaveTimeSec * 1000f)
            val shouldBeOn = fraction < config.waveOnRatio

            if (shouldBeOn && !isOn) {
                isOn = true
                segmentStartSec = currentSec
            } else if (!shouldBeOn && isOn) {
                isOn = false
                segments.add(segmentStartSec to currentSec)
            }
            currentSec += checkIntervalSec
        }
        // A segment still open at the end is closed at totalDurationSec.
        if (isOn) {
            segments.add(segmentStartSec to totalDurationSec)
        }

        return segments
    }

    fun lookupLayerWeight(layerName: String): Float {
        val tierFrequencyMap = AudioUtils.tierLabels(tiers)

        // Tier labels match case-insensitively and take precedence. LAYER_WEIGHTS needs the exact
        // name. Anything else gets weight 0, the same timing as guide.
        return tierFrequencyMap[layerName.lowercase()]
            ?: LAYER_WEIGHTS[layerName]
            ?: 0.0f
    }

    /**
     * Each Triple holds the depth, rate and offset factors in that order; applyLayer reads the
     * list at the start of every call.
     */
    fun setTimeline(t: ArrayList<Pair<IntRange, Triple<Float, Float, Float>>>) {
        timeline = t
    }

    /** Default wave weights per layer name. */
    companion object {
        /**
         * Weights are fractions of one meso cycle, so mist and substrate sit a third and two
         * thirds of a cycle from guide.
         */
        val LAYER_WEIGHTS = mapOf(
            "guide" to 0.00f,
            "mist" to 0.33f,
            "substrate" to 0.67f,
        )
    }

}
