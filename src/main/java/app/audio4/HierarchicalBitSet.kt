/*
 * One class fills several roles, chosen by which constructor built it, and the kind tag fixes how
 * the shared bits and payload fields are read. In the bit-set role, each instance holds 64 bits
 * and links the next 64 through payload. Any index of 64 or more is forwarded to that child as
 * index − 64, and inserts and removes carry bits across word boundaries. In the header-reader
 * role, bits is a remaining byte budget and payload is the source that readHeaders drains up to a
 * blank line. In the timeline role, bits is the journey length in milliseconds and payload is the
 * plan; buildJourney derives its events from both and returns them sorted by trigger time.
 */
package app.audio4

import app.audio.spatial.CrrfPattern
import okhttp3.Headers
import app.journey3.BlendMode2
import app.journey3.EventType
import app.journey3.JourneyEventTimeline
import app.journey3.JourneyPhase
import app.journey3.JourneyPlan
import app.journey3.PerceptualLayer
import app.journey3.ReferenceVoice
import app.journey3.TimelineEvent
import app.pipeline.EngineCatalog
import app.pipeline.PhaseEdge
import okio.BufferedSource
import kotlin.math.abs

/**
 * State holder used in several roles selected by [kind]: a long/bytes pair (0), a header
 * reader over a [BufferedSource] (1), a chained 64-bit bit set (2) and a journey timeline
 * builder (3).
 */
class HierarchicalBitSet private constructor(
    val kind: Int,
    var bits: Long,
    var payload: Any?
) {
    /**
     * An empty bit-set word with no child. ensureChild builds every chained word with this
     * constructor, so every child word has kind 2.
     */
    constructor() : this(kind = 2, bits = 0L, payload = null)

    /**
     * The plan's total duration is stored in bits, and buildJourney reads it back as totalMs.
     */
    constructor(plan: JourneyPlan) : this(kind = 3, bits = plan.totalDurationMs, payload = plan)

    /**
     * 262_144 is the starting byte budget that readHeaders passes to readUtf8LineStrict and
     * reduces after each line.
     */
    constructor(source: BufferedSource) : this(kind = 1, bits = 262_144L, payload = source)

    /**
     * A plain pairing of a long and a byte array, which longValue and getBytes read back.
     */
    constructor(bits: Long, bytes: ByteArray) : this(kind = 0, bits = bits, payload = bytes)

    /**
     * Works only in the timeline role: totalMs comes from bits, and the plan is cast from payload.
     * Each feature section appends its events to one list in a fixed order. The cathedral section
     * reads echo bursts back out of that list, so it depends on the echo section running first.
     */
    fun buildJourney(): JourneyEventTimeline {
        val totalMs = bits
        val events = mutableListOf<TimelineEvent>()

        // ── Phase transition events ─────────────────────────────
        val phaseDefs = listOf(
            PhaseEdge(JourneyPhase.OPENING,      0.00f),
            PhaseEdge(JourneyPhase.RISING,       0.20f),
            PhaseEdge(JourneyPhase.PEAK,         0.50f),
            PhaseEdge(JourneyPhase.INTEGRATION,  0.70f),
            PhaseEdge(JourneyPhase.CLOSURE,      0.90f)
        )
        // Phase starts are fractions of the total. For totalMs = 600_000 the five transitions land
        // at 0, 120_000, 300_000, 420_000 and 540_000 ms. The label falls back to the enum name
        // when phaseLabels has no entry for the phase.
        val phasePlans = phaseDefs.map { def ->
            TimelineEvent(
                id = "phase-${def.phase.name.lowercase()}",
                type = EventType.PHASE_TRANSITION,
                triggerMs = (totalMs * def.startPct).toLong(),
                durationMs = null,
                source = "${EngineCatalog.phaseLabels.get(def.phase) ?: def.phase.name} Phase",
                description = "Journey enters the ${EngineCatalog.phaseLabels.get(def.phase) ?: def.phase.name} phase",
                technicalDetail = "${def.phase.name} phase at ${(def.startPct * 100).toInt()}% (${(totalMs * def.startPct).toLong()}ms)",
                layer = PerceptualLayer.CONSCIOUS,
                engines = listOf("CrrfEngine", "SubliminalEngine"),
                active = true
            )
        }
        events.addAll(phasePlans)

        // ── Density changes ─────────────────────────────────────
        val plan = payload as JourneyPlan
        val config = plan.config
        val crrfCycles = plan.crrfCycles
        // Only cycles that start inside the 50–70% window, with both ends inclusive, get a density
        // event; for 600_000 ms that window is 300_000..420_000.
        val plans = if (!config.dancingNineEnabled) {
            emptyList()
        } else {
            // Cycles starting between 50% and 70% of the journey
            val peakPoints = crrfCycles.filter { cycle ->
                cycle.startMs >= (totalMs * 0.5f).toLong() &&
                        cycle.startMs <= (totalMs * 0.7f).toLong()
            }
            // Each density event fires 6 s after its cycle starts and lasts 8 s, so a cycle
            // starting at 300_000 yields 306_000..314_000.
            peakPoints.map { cycle ->
                TimelineEvent(
                    id = "density-${cycle.cycleIndex}",
                    type = EventType.DENSITY_CHANGE,
                    triggerMs = cycle.startMs + 6_000L,
                    durationMs = 8_000L,
                    source = "Peak Density",
                    description = "9× multi-layer immersion at peak intensity",
                    technicalDetail = "D9→9D9 at cycle ${cycle.cycleIndex}, RESPONSE phase, ${cycle.startMs + 6000L}ms",
                    layer = PerceptualLayer.DUAL,
                    engines = listOf("DancingNineEngine"),
                    active = true
                )
            }
        }
        events.addAll(plans)

        // ── Pattern reversal events ─────────────────────────────
        val patternEvents = mutableListOf<TimelineEvent>()
        if (config.crrfPatternReversal) {
            // Each cycle is compared with the one before it, so the first cycle only seeds
            // previousPattern and never emits a reversal.
            var previousPattern: CrrfPattern? = null
            for (cycle in crrfCycles) {
                val hasCall = cycle.callSegment?.segment != null
                val hasResponse = cycle.responseSegment?.segment != null
                val hasReflection = cycle.reflectionSegment?.segment != null

                // The branch order matters. No call but both response and reflection gives
                // FEMALE_ONLY, and no call with only a response gives FULCRUM_REVERSAL. A call
                // voiced SF gives REVERSED. Every other case is STANDARD, including a cycle with
                // no segments at all.
                val currentPattern = if (!hasCall && hasResponse && hasReflection) {
                    CrrfPattern.FEMALE_ONLY
                } else if (!hasCall && hasResponse) {
                    CrrfPattern.FULCRUM_REVERSAL
                } else if (hasCall) {
                    if (cycle.callSegment?.segment?.voice == ReferenceVoice.SF) {
                        CrrfPattern.REVERSED
                    } else {
                        CrrfPattern.STANDARD
                    }
                } else {
                    CrrfPattern.STANDARD
                }

                // An event is emitted only where the pattern differs from the previous cycle. For
                // example, STANDARD, STANDARD, REVERSED, REVERSED, STANDARD emits events at the
                // third and fifth cycles only.
                if (previousPattern != null && currentPattern != previousPattern) {
                    patternEvents.add(
                        TimelineEvent(
                            id = "reversal-${cycle.cycleIndex}",
                            type = EventType.PATTERN_REVERSAL,
                            triggerMs = cycle.startMs.toLong(),
                            durationMs = 27_000L,
                            source = "Pattern Shift",
                            description = "CRRF voice pattern changes",
                            technicalDetail = "Pattern ${previousPattern.name}→${currentPattern.name} at cycle ${cycle.cycleIndex} (${cycle.startMs}ms)",
                            layer = PerceptualLayer.CONSCIOUS,
                            engines = listOf("CrrfEngine"),
                            active = true
                        )
                    )
                }
                previousPattern = currentPattern
            }
        }
        events.addAll(patternEvents)

        // ── Voice muting events ─────────────────────────────────
        val muteEvents = if (config.voiceMutingEnabled) {
            // Every third cycle starting at index 2 (2, 5, 8, …) gets a 27 s mute that begins at
            // the cycle start.
            crrfCycles.filter { it.cycleIndex % 3 == 2 }
                .map { cycle ->
                    TimelineEvent(
                        id = "mute-${cycle.cycleIndex}",
                        type = EventType.VOICE_MUTE,
                        triggerMs = cycle.startMs.toLong(),
                        durationMs = 27_000L,
                        source = "Voice Muting",
                        description = "Brief voice muting for cognitive reset",
                        technicalDetail = "VBM mute at cycle ${cycle.cycleIndex} (macro boundary), D9 fill active",
                        layer = PerceptualLayer.DUAL,
                        engines = listOf("CrrfEngine", "DancingNineEngine"),
                        active = true
                    )
                }
        } else {
            emptyList()
        }
        events.addAll(muteEvents)

        // ── Subliminal tier activation ──────────────────────────
        val tierEvents = if (config.subliminalTierCount == 5) {
            // Emitted only when the tier count is exactly 5. It triggers at 0 and is marked
            // inactive, as is the dual-sync event below.
            listOf(
                TimelineEvent(
                    id = "tier-shift-init",
                    type = EventType.SUBLIMINAL_TIER_SHIFT,
                    triggerMs = 0L,
                    durationMs = null,
                    source = "Deep Flock Active",
                    description = "Subliminal flock operating at maximum density",
                    technicalDetail = "SubliminalEngine dense bed from t=0; config 5 → 8 or 12 tiers " +
                            "(SubliminalPhaseTierCount), tiers: Guide(-22dB), Mist(-30dB), " +
                            "Substrate(-38dB). Lead/Follow are NOT emitted (O-18).",
                    layer = PerceptualLayer.SUBLIMINAL,
                    engines = listOf("SubliminalEngine"),
                    active = false
                )
            )
        } else {
            emptyList()
        }
        events.addAll(tierEvents)

        // ── Dual voice sync ─────────────────────────────────────
        val dualSyncMode = config.dualSyncMode
        val dualSyncEvents = if (dualSyncMode != null) {
            // The when is used as an expression with no else, so it must name every BlendMode2
            // value; a new value needs a label here before this compiles.
            val mode = when (dualSyncMode) {
                BlendMode2.PARALLEL -> "Parallel"
                BlendMode2.STEM_PHRASE -> "Stem-Phrase"
                BlendMode2.STEM_CROSSFADE -> "Stem-Crossfade"
            }
            listOf(
                TimelineEvent(
                    id = "dual-sync-init",
                    type = EventType.DUAL_SYNC_ENTRY,
                    triggerMs = 0L,
                    durationMs = null,
                    source = "Dual Voice: $mode",
                    description = "PF + SF voices synchronized in $mode mode",
                    technicalDetail = "DualSyncEngine ${dualSyncMode.name} mode from t=0, 260ms crossfade window",
                    layer = PerceptualLayer.CONSCIOUS,
                    engines = listOf("DualSyncEngine"),
                    active = false
                )
            )
        } else {
            emptyList()
        }
        events.addAll(dualSyncEvents)

        // ── Motion pattern changes ──────────────────────────────
        val motionEvents = if (!config.motionPatternEnabled) {
            emptyList()
        } else {
            // Uses the same five fractions as the phase transitions, so each motion event shares
            // its trigger time with a phase event.
            listOf(
                JourneyPhase.OPENING to 0.0f,
                JourneyPhase.RISING to 0.2f,
                JourneyPhase.PEAK to 0.5f,
                JourneyPhase.INTEGRATION to 0.7f,
                JourneyPhase.CLOSURE to 0.9f
            ).map { (phase, intensity) ->
                val triggerMs = (totalMs * intensity).toLong()
                // The arguments here are positional, so they must follow the TimelineEvent
                // parameter order that the named calls elsewhere spell out.
                TimelineEvent(
                    "motion-${phase.name.lowercase()}",
                    EventType.MOTION_CHANGE,
                    triggerMs,
                    null,
                    "Motion: ${EngineCatalog.phaseLabels.get(phase) ?: phase.name}",
                    "Spatial motion pattern adapts to ${EngineCatalog.phaseLabels.get(phase) ?: phase.name} intensity",
                    "MotionPatternEngine circuit profile update at ${phase.name}, ${triggerMs}ms",
                    PerceptualLayer.CONSCIOUS,
                    listOf("MotionPatternEngine", "SpatialEngine"),
                    true
                )
            }
        }
        events.addAll(motionEvents)

        // ── Echo placements grouped by source segment ───────────
        val echoEvents = if (!config.carryingWaveEnabled || plan.echoPlacements.isEmpty()) {
            emptyList()
        } else {
            // groupBy keeps source ids in first-seen order, which fixes the index i used in each
            // echo-burst id. Each burst runs from its group's earliest start to its latest end.
            // For example, echoes at 10_000–12_000 and 11_000–15_000 give trigger 10_000 and
            // duration 5_000.
            plan.echoPlacements
                .groupBy { it.sourceSegmentId }
                .entries
                .mapIndexed { i, (sourceId, echoes) ->
                    val firstStart = echoes.minOf { it.startMs }
                    val lastEnd = echoes.maxOf { it.endMs }
                    TimelineEvent(
                        id = "echo-burst-$i",
                        type = EventType.ECHO_BURST,
                        triggerMs = firstStart.toLong(),
                        durationMs = (lastEnd - firstStart).toLong(),
                        source = "Echo Cascade",
                        description = "Carrying wave echo reinforcement",
                        technicalDetail = "CarryingWaveEngine ${echoes.size}-echo chain from segment $sourceId at ${firstStart}ms",
                        layer = PerceptualLayer.SUBLIMINAL,
                        engines = listOf("CarryingWaveEngine"),
                        active = true
                    )
                }
        }
        events.addAll(echoEvents)

        // ── Cathedral moments (echo + harmony overlap) ──────────
        val cathedralEvents = if (!config.carryingWaveEnabled) {
            emptyList()
        } else {
            // Reads the bursts back from events, so this section must stay after the echo section.
            // When carrying wave produced no placements, nothing is found and no cathedral events
            // follow.
            val echoBursts = events.filter { it.type == EventType.ECHO_BURST }
            val harmonyTimes = plan.crrfCycles
                .filter { it.harmonyPairId != null }
                .map { it.startMs.toLong() }

            if (echoBursts.isEmpty() || harmonyTimes.isEmpty()) {
                emptyList()
            } else {
                // A burst becomes a cathedral moment when any harmony-paired cycle starts within
                // 500 ms of its trigger, inclusive. For example, a burst at 10_000 matches a cycle
                // at 10_400 but not one at 10_600. The index i counts every burst, so skipped
                // bursts leave gaps in the cathedral ids.
                echoBursts.mapIndexedNotNull { i, echo ->
                    if (harmonyTimes.any { abs(echo.triggerMs - it) <= 500L }) {
                        TimelineEvent(
                            id = "cathedral-$i",
                            type = EventType.HARMONY_CONVERGENCE,
                            triggerMs = echo.triggerMs,
                            durationMs = echo.durationMs,
                            source = "✦ Cathedral Moment",
                            description = "Harmony pair and echo trail converge — voices merged and echoed in 3D",
                            technicalDetail = "CATHEDRAL: Harmony pair + 4 echo layers = 8 simultaneous spatial instances",
                            layer = PerceptualLayer.CONSCIOUS,
                            engines = listOf("CarryingWaveEngine", "HarmonyScheduler"),
                            active = true
                        )
                    } else {
                        null
                    }
                }
            }
        }
        events.addAll(cathedralEvents)

        // ── Content nugget transitions ──────────────────────────
        val nuggetEvents = if (!config.thematicMatching) {
            emptyList()
        } else {
            // Cycles 3, 6, 9, … get an 81 s theme transition; index 0 is excluded even though 0 %
            // 3 == 0.
            crrfCycles
                .filter { it.cycleIndex % 3 == 0 && it.cycleIndex > 0 }
                .map { cycle ->
                    TimelineEvent(
                        id = "nugget-${cycle.cycleIndex}",
                        type = EventType.NUGGET_TRANSITION,
                        triggerMs = cycle.startMs.toLong(),
                        durationMs = 81_000L,
                        source = "Theme Transition",
                        description = "Thematic content shifts to new focus area",
                        technicalDetail = "NuggetTemplateEngine theme boundary at cycle ${cycle.cycleIndex} (${cycle.startMs}ms)",
                        layer = PerceptualLayer.SUBLIMINAL,
                        engines = listOf("NuggetTemplateEngine", "ContentSelector"),
                        active = true
                    )
                }
        }
        events.addAll(nuggetEvents)

        // ── Journey landing (final 60 seconds) ──────────────────
        val landingStart = maxOf(0L, totalMs - 60_000)
        events.add(
            TimelineEvent(
                id = "journey-landing",
                type = EventType.JOURNEY_LANDING,
                triggerMs = landingStart,
                durationMs = 60_000L,
                source = "Journey Landing",
                description = "Gentle descent to completion",
                technicalDetail = "CLOSURE final 60s from ${landingStart}ms, engines wind down, subliminal intensity reduces",
                layer = PerceptualLayer.CONSCIOUS,
                engines = listOf("CrrfEngine", "SubliminalEngine", "MotionPatternEngine"),
                active = true
            )
        )

        // ── Sort all events by triggerMs ────────────────────────
        val sortedEvents = events.sortedBy { it.triggerMs }

        // sortedBy is stable, so events with equal trigger times keep the order they were added
        // in, for example phase-opening before motion-opening at 0.
        return JourneyEventTimeline(sortedEvents)
    }

    /**
     * Indexes past this word go to the child. With no child the call does nothing, because missing
     * words already read as zeros, and unlike setBit it never creates a child.
     */
    fun clearBit(index: Int) {
        if (index >= 64) {
            (payload as HierarchicalBitSet?)?.clearBit(index - 64)
        } else {
            bits = bits and (1L shl index).inv()
        }
    }

    /** Number of set bits below [index], across chained words. */
    fun rank(index: Int): Int {
        val child = payload as HierarchicalBitSet?
        return if (child == null) {
            // With no child, any index of 64 or more counts the whole word. For example, with bits
            // = 0b1011, rank(2) masks with 0b11 and returns 2.
            if (index >= 64) bits.countOneBits()
            else (bits and (1L shl index) - 1L).countOneBits()
        } else if (index < 64) {
            (bits and (1L shl index) - 1L).countOneBits()
        } else {
            // Counts this whole word and adds the child's rank of the remaining index, so rank(70)
            // is this word's popcount plus child.rank(6).
            bits.countOneBits() + child.rank(index - 64)
        }
    }

    /**
     * Appends a zero word only when none exists. getBit, setBit, insertBit and removeBit all call
     * it before forwarding, so any of them can lengthen the chain.
     */
    fun ensureChild() {
        if (payload == null) {
            payload = HierarchicalBitSet()
        }
    }

    fun getBit(index: Int): Boolean {
        // Reading past this word creates the child, so even a read can grow the chain.
        if (index >= 64) {
            ensureChild()
            return (payload as HierarchicalBitSet).getBit(index - 64)
        }
        // Infix and binds tighter than !=, so this tests the masked word against zero.
        return bits and (1L shl index) != 0L
    }

    fun longValue(): Long = bits

    fun getBytes(): ByteArray? = payload as ByteArray?

    /** Inserts a bit at [index], shifting higher bits up; the top bit spills into the child word. */
    fun insertBit(index: Int, value: Boolean) {
        if (index >= 64) {
            ensureChild()
            (payload as HierarchicalBitSet).insertBit(index - 64, value)
            return
        }

        // The shift below would drop bit 63, so it is saved first and later pushed into the
        // child's bit 0.
        val topBit = bits and Long.MIN_VALUE != 0L
        val shiftMask = (1L shl index) - 1L
        // Bits at index and above move up one place while lower bits stay. For example, bits =
        // 0b101 with insertBit(1, true): 0b100 shifted gives 0b1000, or-ing 0b1 gives 0b1001, and
        // setBit(1) then makes 0b1011.
        bits = (bits and shiftMask.inv()).shl(1) or (bits and shiftMask)

        if (value) setBit(index) else clearBit(index)

        // An existing child must shift even when the spilled bit is 0. Otherwise its bits would no
        // longer line up one place above this word's.
        if (topBit || payload != null) {
            ensureChild()
            (payload as HierarchicalBitSet).insertBit(0, topBit)
        }
    }

    /**
     * Reads header lines until the first empty line. bits is a budget shared by all lines: each
     * readUtf8LineStrict call may read only what remains, and it throws EOFException if no line
     * break comes within that limit. After each line the budget shrinks by line.length, excluding
     * the line break.
     */
    fun readHeaders(): Headers {
        val builder = Headers.Builder()
        while (true) {
            val line = (payload as BufferedSource).readUtf8LineStrict(bits)
            bits -= line.length.toLong()
            if (line.isEmpty()) break

            // Search from index 1 so a leading ':' is kept with the value
            val colonIndex = line.indexOf(':', 1)
            // The name is the text before the first colon found from position 1, and the value is
            // everything after it, untrimmed. For example, "Host:a" gives name Host and value a.
            if (colonIndex != -1) {
                builder.addUnchecked(
                    line.substring(0, colonIndex),
                    line.substring(colonIndex + 1)
                )
            } else if (line[0] == ':') {
                builder.addUnchecked("", line.substring(1))
            } else {
                builder.addUnchecked("", line)
            }
        }
        return builder.build()
    }

    /** Removes the bit at [index], shifting higher bits down and pulling bit 0 of the child into bit 63. */
    fun removeBit(index: Int): Boolean {
        if (index >= 64) {
            ensureChild()
            return (payload as HierarchicalBitSet).removeBit(index - 64)
        }

        val mask = 1L shl index
        // The removed bit is recorded before it is cleared, so the return value reports what was
        // at index.
        val wasSet = bits and mask != 0L
        bits = (bits and mask.inv())

        val shiftMask = mask - 1L
        val lowPart = bits and shiftMask
        val highPart = bits and shiftMask.inv()
        // With bit index cleared, highPart has a clear low bit, so rotating right moves it down
        // one place and leaves bit 63 at 0 for the child's bit. For example, bits = 0b1011 with
        // removeBit(1): clearing gives 0b1001, low is 0b1, high 0b1000 becomes 0b100, and the
        // result is 0b101.
        bits = lowPart or highPart.rotateRight(1)

        val child = payload as HierarchicalBitSet?
        if (child != null) {
            // The child's bit 0 moves into the freed bit 63, then the child removes its own bit 0,
            // which cascades down the chain. Words that end up all zero stay attached.
            if (child.getBit(0)) setBit(63)
            child.removeBit(0)
        }
        return wasSet
    }

    fun clearAll() {
        // Zeroes every word in the chain but keeps its length.
        bits = 0L
        (payload as HierarchicalBitSet?)?.clearAll()
    }

    /**
     * Creates child words as needed, one for each 64 positions past this word.
     */
    fun setBit(index: Int) {
        if (index >= 64) {
            ensureChild()
            (payload as HierarchicalBitSet).setBit(index - 64)
        } else {
            bits = bits or (1L shl index)
        }
    }

    /**
     * Only the bit-set role gets a custom form: the child's string comes first, then "xx", then
     * this word in binary without leading zeros, so the highest word is leftmost.
     */
    override fun toString(): String {
        return if (kind != 2) {
            super.toString()
        } else {
            payload?.let { "${it}xx${java.lang.Long.toBinaryString(bits)}" }
                ?: java.lang.Long.toBinaryString(bits)
        }
    }
}
