package app.audio.spatial

import app.db.adapters.JourneyUtils
import app.journey3.CrrfCycle
import app.journey3.LayerType
import app.journey3.Segment
import app.journey3.SegmentPlacement
import app.journey3.SpatialPosition
import kotlin.random.Random

/**
 * Schedules up to two single-word whisper placements: an opening one that ends where the first CRRF cycle's
 * call segment starts, and a closure one placed shortly after the latest segment end of the last cycle.
 */
internal object WhisperScheduler {
    // Layers that count as loud for the anti-stack check.
    val loudLayers = setOf(
        LayerType.CONSCIOUS, LayerType.CONSCIOUS_DUAL,
        LayerType.EMPHASIS_WHISPER, LayerType.SUBLIMINAL_LEAD, LayerType.SUBLIMINAL_GUIDE
    )

    /**
     * Anti-stack check: true if any placement starts or ends within 3000 ms of [centerMs].
     * With [loudOnly], only placements on loud layers count.
     */
    fun hasNearbyPlacement(
        centerMs: Int,
        placements: List<SegmentPlacement>,
        loudOnly: Boolean,
    ): Boolean {
        val windowMs = 3_000
        val windowStart = centerMs - windowMs
        val windowEnd = centerMs + windowMs
        return placements.any { sp ->
            val layerMatch = if (loudOnly) sp.layer in loudLayers else true
            // Only the endpoints are tested, both ends inclusive. For example, a placement of
            // 0..10000 against a center of 5000 (window 2000..8000) does not count.
            layerMatch && (
                (sp.startMs in windowStart..windowEnd) ||
                (sp.endMs in windowStart..windowEnd)
            )
        }
    }

    /**
     * Picks a single-word fragment for the opening and for the closure of the cycles, skipping fragments without
     * a resolved segment, affirmations over the global dedup cap and positions that would stack on existing
     * placements. Returns the new placements only.
     */
    fun WhisperCycle(
        cycles: List<CrrfCycle>,
        placements: List<SegmentPlacement>,
        cycleSet: CycleSet?,
        segments: Map<String, Segment>,
        isAllowed: (String) -> Boolean,
        recordDedup: (String) -> Unit,
        loud: Boolean,
    ): List<SegmentPlacement> {
        val random: Random = Random
        val profile = cycleSet
        val run = profile?.run
        // Both the cycle set and its run are required; either one missing yields no placements.
        if (profile == null || run == null) {
            println("[WHISPER] skipped — no CE2 fragment data available")
            return emptyList()
        }

        if (cycles.isEmpty()) {
            println("[WHISPER] skipped — no CRRF cycles")
            return emptyList()
        }

        val results = ArrayList<SegmentPlacement>()
        // Segment ids and lowercased words already used in this pass.
        val usedFragmentIds = LinkedHashSet<String>()
        val usedWords = LinkedHashSet<String>()
        // One seed serves both picks, so the closure pick differs from the opening only through
        // the ids and words added to the exclusion sets after the opening.
        val seed = random.nextLong()

        // The opening whisper ends where the first cycle's call segment starts.
        val firstCycle = cycles.first()
        // Falls back to the cycle start when the first cycle has no call segment.
        val callStartMs = firstCycle.callSegment?.startMs ?: firstCycle.startMs

        // Reserved ids from the run take precedence over the profile's whenever the run has them.
        val openingFragment = FragmentPicker.pickSingleWord(
            profile.fragments(),
            (run.reservedIds ?: profile.reservedIds) + usedFragmentIds,
            usedWords,
            seed,
        )
        var opening: SegmentPlacement? = null
        if (openingFragment == null) {
            println("[WHISPER] cycle=OPENING — no single-word fragment available")
        } else {
            // The word is marked used before the segment, dedup and anti-stack checks, so a word
            // rejected here is also never offered to the closure.
            usedWords += openingFragment.text.lowercase()
            val fragmentId = openingFragment.id
            val segment = segments[fragmentId]
            if (segment == null) {
                println("[WHISPER] cycle=OPENING — fragment $fragmentId has no resolved segment")
            } else if (!isAllowed(segment.affirmationId)) {
                println("[WHISPER] cycle=OPENING — skipped (global dedup cap for ${segment.affirmationId})")
            } else {
                // Clamped at zero so the whisper cannot start before the timeline. For example, a
                // call at 1200 ms with a 2000 ms segment gives 0..2000, which then ends 800 ms
                // after the call start.
                val startMs = maxOf(0, callStartMs - segment.durationMs)
                val endMs = segment.durationMs + startMs
                // The anti-stack window is centered on the whisper's start, not its end.
                if (hasNearbyPlacement(startMs, placements, loudOnly = loud)) {
                    println("[WHISPER] cycle=OPENING — skipped (anti-stack: existing ${if (loud) "loud " else ""}placement within 3000ms)")
                } else {
                    val gainDb = if (loud) -16f else -38f
                    val placement = SegmentPlacement(
                        segment = segment,
                        startMs = startMs,
                        endMs = endMs,
                        gainDb = gainDb,
                        spatialPosition = SpatialPosition(0f, 0f, 1f),
                        layer = if (loud) LayerType.EMPHASIS_WHISPER else LayerType.SUBLIMINAL_SUBSTRATE
                    )
                    println(
                        "[WHISPER] cycle=OPENING fragmentId=$fragmentId text=\"${openingFragment.text}\" " +
                            "gain=${gainDb}dB layer=${placement.layer} endMs=$endMs " +
                            "callStartMs=$callStartMs startMs=$startMs"
                    )
                    // Dedup is recorded only when the budget check keeps the placement.
                    opening = JourneyUtils.dropIfOverBudget(placement, "WHISPER_OPENING", firstCycle.startMs)
                    if (opening != null) recordDedup(segment.affirmationId)
                }
            }
        }
        if (opening != null) {
            results.add(opening)
            // Only a placed opening's segment id is excluded from the closure pick; a skipped
            // opening adds no id.
            usedFragmentIds += opening.segment?.segmentId ?: ""
        }

        // The closure anti-stack check also sees the opening placement.
        val allPlacements = placements + results

        // The closure whisper follows the latest segment end of the last cycle.
        val lastCycle = cycles.last()
        // Missing segments count as 0. If the last cycle has none, the closure starts 1500 to 2000
        // ms into the timeline.
        val lastCycleEnd = maxOf(
            lastCycle.callSegment?.endMs ?: 0,
            lastCycle.responseSegment?.endMs ?: 0,
            lastCycle.reflectionSegment?.endMs ?: 0,
            lastCycle.flowSegment?.endMs ?: 0
        )

        val closureFragment = FragmentPicker.pickSingleWord(
            profile.fragments(),
            (run.reservedIds ?: profile.reservedIds) + usedFragmentIds,
            usedWords,
            seed,
        )
        var closure: SegmentPlacement? = null
        if (closureFragment == null) {
            println("[WHISPER] cycle=CLOSURE — no single-word fragment available")
        } else {
            usedWords += closureFragment.text.lowercase()
            val fragmentId = closureFragment.id
            val segment = segments[fragmentId]
            if (segment == null) {
                println("[WHISPER] cycle=CLOSURE — fragment $fragmentId has no resolved segment")
            } else if (!isAllowed(segment.affirmationId)) {
                println("[WHISPER] cycle=CLOSURE — skipped (global dedup cap for ${segment.affirmationId})")
            } else {
                // Random offset of 1500 to 2000 ms after the last cycle.
                val offsetMs = random.nextInt(1500, 2001)
                val startMs = lastCycleEnd + offsetMs
                val endMs = startMs + segment.durationMs
                if (hasNearbyPlacement(startMs, allPlacements, loudOnly = loud)) {
                    println("[WHISPER] cycle=CLOSURE — skipped (anti-stack: existing ${if (loud) "loud " else ""}placement within 3000ms)")
                } else {
                    // The closure is 2 dB louder than the opening in both modes.
                    val gainDb = if (loud) -14f else -36f
                    val placement = SegmentPlacement(
                        segment = segment,
                        startMs = startMs,
                        endMs = endMs,
                        gainDb = gainDb,
                        spatialPosition = SpatialPosition(0f, 0f, 1f),
                        layer = if (loud) LayerType.EMPHASIS_WHISPER else LayerType.SUBLIMINAL_SUBSTRATE
                    )
                    println(
                        "[WHISPER] cycle=CLOSURE fragmentId=$fragmentId text=\"${closureFragment.text}\" " +
                                "gain=${gainDb}dB layer=${placement.layer} " +
                                "scheduleOffset=+${offsetMs}ms startMs=$startMs"
                    )
                    // The budget is measured against the last cycle's start, not the closure's own
                    // start.
                    closure = JourneyUtils.dropIfOverBudget(placement, "WHISPER_CLOSURE", lastCycle.startMs)
                    if (closure != null) recordDedup(segment.affirmationId)
                }
            }
        }
        if (closure != null) {
            results.add(closure)
        }

        return results
    }
}
