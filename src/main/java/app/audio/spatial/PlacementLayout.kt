/*
 * Rewrites a timeline of segment placements in two passes. First, bed placements (those not
 * CONSCIOUS or ECHO) are re-timed in priority order so that at most eight overlap at any sampled
 * instant; a bed is moved later or dropped when no slot fits. Then each bed starting inside a
 * 27000 ms cycle window gets one of eight lever indices, and beds forced onto a busy lever get a
 * signed pitch offset.
 */
package app.audio.spatial

import app.journey3.CrrfCycle
import app.journey3.LayerType
import app.journey3.SegmentPlacement
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Placement helpers shared by the engine and sound room.
 *
 * Hosts [placementKey] (stable [SegmentPlacement] keys) and [staggerPlacements], which caps how many
 * bed placements overlap at once and then assigns each bed placement in a cycle to a routing lever.
 */
internal object PlacementLayout {

    val skipIndices = setOf(0, 6) // Levers left out when a fallback lever is picked
    /**
     * Levers proposed in turn to beds starting 350 ms or more into a cycle; the index is clamped,
     * so from the sixth such bed on, lever 7 is proposed.
     */
    val staggerOrder = intArrayOf(3, 1, 4, 5, 2, 7)

    /**
     * Two placements with the same segment id (or none) and the same start share a key, and so
     * share one lever entry.
     */
    fun placementKey(placement: SegmentPlacement): String =
        "${placement.segment?.segmentId ?: "anon"}@${placement.startMs}"

    fun staggerPlacements(
        placements: ArrayList<SegmentPlacement>,
        cycles: List<CrrfCycle>,
    ): List<SegmentPlacement> {
        // The input list itself comes back when there is nothing to re-time or assign.
        if (placements.isEmpty() || cycles.isEmpty()) return placements

        // Each cycle spans 27000 ms from its start.
        val trackMaxMs = max(
            placements.maxOfOrNull { it.endMs } ?: 0,
            cycles.maxOfOrNull { it.startMs + 27000 } ?: 0
        )
        // Holds the input when there are no beds, otherwise spoken placements plus surviving beds
        // re-sorted; dropped beds are absent. trackMaxMs, the later of the last placement end and
        // the last cycle end, bounds how late a bed may be moved.
        val staggered = if (placements.isEmpty() || trackMaxMs <= 0) {
            placements
        } else {
            val spoken = mutableListOf<SegmentPlacement>()
            val bedPlacements = mutableListOf<SegmentPlacement>()
            for (p in placements) {
                when (p.layer) {
                    LayerType.CONSCIOUS,
                    LayerType.ECHO,
                    -> spoken.add(p)
                    else -> bedPlacements.add(p)
                }
            }
            if (bedPlacements.isEmpty()) {
                placements
            } else {
            // At most 8 beds may overlap, the same as the number of levers assigned later.
            val capacity = 8
            // Earlier starts, then higher criticality, are placed first and so claim capacity
            // before the rest.
            val sorted = bedPlacements.sortedWith(
                compareBy<SegmentPlacement> { it.startMs }
                    .thenByDescending { it.criticality }
                    .thenBy { it.segment?.segmentId.orEmpty() }
            )
            val kept = mutableListOf<SegmentPlacement>()
            var deferred = 0
            var dropped = 0
            for (placement in sorted) {
                // Zero or negative lengths become 1 ms; the kept copy is rebuilt as start plus
                // this length, so moving keeps the duration.
                val baseDur = (placement.endMs - placement.startMs).coerceAtLeast(1)
                val maxStartMs = (trackMaxMs - baseDur).coerceAtLeast(0)
                val clampedStart = placement.startMs.coerceAtMost(maxStartMs)
                var resolved: Int? = null
                val searchStepMs = 250
                var t = clampedStart
                var attempts = 0
                // Searches forward from the original start; after 500 tries or once past
                // maxStartMs the bed counts as dropped.
                while (t <= maxStartMs && attempts < 500) {
                    val end = t + baseDur
                    var maxOverlap = 0
                    var sampleMs = t
                    // Overlap is counted at 50 ms steps from t up to end, and only the peak is
                    // kept.
                    while (sampleMs < end) {
                        val overlap = if (kept.isEmpty()) {
                            0
                        } else {
                            kept.count { k ->
                                k.startMs <= sampleMs && k.endMs > sampleMs
                            }
                        }
                        if (overlap > maxOverlap) maxOverlap = overlap
                        sampleMs += 50
                    }
                    // Example: 8 kept beds active at one sample give 8 + 1 > 8, so this start is
                    // rejected.
                    if (maxOverlap + 1 <= capacity) {
                        resolved = t
                        break
                    }
                    // Jumps to 500 ms after the latest end among kept beds overlapping the window;
                    // only with none overlapping does it step 250 ms.
                    val blockers = kept.filter { it.startMs < end && it.endMs > t }
                    if (blockers.isEmpty()) {
                        t += searchStepMs
                    } else {
                        t = blockers.maxOf { it.endMs } + 500
                    }
                    attempts++
                }
                if (resolved == null) {
                    dropped++
                } else {
                    // These counts only feed the log line below.
                    if (resolved != placement.startMs) deferred++
                    kept.add(
                        placement.copy(
                            startMs = resolved,
                            endMs = resolved + baseDur
                        )
                    )
                }
            }
            if (deferred > 0 || dropped > 0) {
                println(
                    "[ToroidalBedConcurrencyStagger] cap=$capacity deferred=$deferred dropped=$dropped/" +
                        "${bedPlacements.size} bed placements"
                )
            }
            val rebuilt = (spoken + kept)
                .sortedWith(
                    compareBy<SegmentPlacement> { it.startMs }
                        .thenByDescending { it.criticality }
                        .thenBy { it.segment?.segmentId.orEmpty() }
                )
            rebuilt
            }
        }

        // Results across all cycles, keyed by placementKey; a placement inside several cycle
        // windows keeps the lever from the last of them.
        val assignedLevers = mutableMapOf<String, Int>()
        val leverQuietPitchOffset = mutableMapOf<String, Float>()
        var leverSplitCycleCount = 0

        for (cycle in cycles) {
            val cycleStart = cycle.startMs
            val cycleEnd = cycleStart + 27000
            // Spoken layers are skipped here, so they never receive a lever.
            val cycleSegments = staggered.filter { p ->
                p.startMs >= cycleStart &&
                    p.startMs < cycleEnd &&
                    p.layer != LayerType.CONSCIOUS &&
                    p.layer != LayerType.ECHO
            }
            if (cycleSegments.isEmpty()) continue
            val sortedSegs = cycleSegments.sortedWith(
                compareBy<SegmentPlacement> { it.startMs }
                    .thenByDescending { it.criticality }
                    .thenBy { it.segment?.segmentId.orEmpty() }
            )
            // Per-cycle state, reset for each cycle: latest end per lever, split count per lever,
            // and this cycle's results.
            val leverEndTime = mutableMapOf<Int, Int>()
            val leverNextHalf = mutableMapOf<Int, Int>()
            val leverAssignments = mutableMapOf<String, Int>()
            val leverPitchHalfSteps = mutableMapOf<String, Float>()
            var cycleSplit = 0
            var flatOrderIndex = 0

            for (seg in sortedSegs) {
                // Default lever for the layer (by enum position); the inner mapping covers the layers
                // the outer one leaves out.
                val pos = when (seg.layer.ordinal) {
                    // Ordinals 3 to 8 map to levers 2, 5, 0, 1, 4, 3; the inner mapping is reached
                    // only by other ordinals, where 9 gives lever 6 and any other lever 0.
                    3 -> 2
                    4 -> 5
                    5 -> 0
                    6 -> 1
                    7 -> 4
                    8 -> 3
                    else -> when (seg.layer.ordinal) {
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

                // Beds within 350 ms of the cycle start, and DANCING_NINE beds, keep their layer's
                // lever; later ones take the next staggerOrder entry.
                val flatLever = when {
                    seg.startMs - cycleStart < 350 ||
                        seg.layer == LayerType.DANCING_NINE ||
                        seg.layer == LayerType.CONSCIOUS -> pos
                    else -> staggerOrder[flatOrderIndex.coerceIn(0, staggerOrder.lastIndex)]
                }

                val needsStagger = seg.startMs - cycleStart >= 350 &&
                    seg.layer != LayerType.DANCING_NINE &&
                    seg.layer != LayerType.CONSCIOUS
                if (needsStagger) flatOrderIndex++

                val lastUsed = leverEndTime[flatLever]
                val lever: Int
                val split: Boolean
                // A lever is free if it is unused in this cycle or 500 ms have passed since its
                // last bed ended.
                if (lastUsed == null || seg.startMs - lastUsed >= 500) {
                    lever = flatLever
                    split = false
                } else {
                    val candidates = (0 until 8).filter { l ->
                        val lastAtLever = leverEndTime[l]
                        lastAtLever == null ||
                            seg.startMs - lastAtLever >= 500
                    }
                    // Takes the free lever whose azimuth is closest to the proposed one, lowest
                    // index on ties: proposed lever 1 (45°) busy with levers 0 (0°) and 2 (110°)
                    // free gives lever 0.
                    if (candidates.isNotEmpty()) {
                        lever = candidates.minBy { c ->
                            abs(
                                LayerAngles.angleDelta(
                                    LayerAngles.layers[flatLever].azimuth,
                                    LayerAngles.layers[c].azimuth,
                                ).toInt()
                            )
                        }
                        split = false
                    } else {
                        // No lever is free: shares whichever of levers other than 0 and 6 ends
                        // earliest, and marks the bed as split.
                        val fallback = (0 until 8).filter { it !in skipIndices }
                        val pick = fallback.minByOrNull { leverEndTime[it] ?: Int.MIN_VALUE }
                            ?: (0 until 8).minBy { leverEndTime[it] ?: Int.MIN_VALUE }
                        lever = pick
                        split = true
                    }
                }

                if (split) {
                    cycleSplit++
                    val half = ((leverNextHalf[lever] ?: 0) + 1).also { leverNextHalf[lever] = it }
                    // Splits on one lever alternate sign, with magnitude 30 and then capped at 40:
                    // +30, -40, +40, -40.
                    val magnitude = min(half.toFloat() * 30f, 40f)
                    val pitch = if (half % 2 == 1) magnitude else -magnitude
                    leverPitchHalfSteps[placementKey(seg)] = pitch
                }
                // Keeps the latest end, so a shorter bed cannot shorten the lever's busy time.
                leverEndTime[lever] = maxOf(leverEndTime.getOrDefault(lever, Int.MIN_VALUE), seg.endMs)
                leverAssignments[placementKey(seg)] = lever
            }

            leverSplitCycleCount += cycleSplit
            assignedLevers.putAll(leverAssignments)
            leverQuietPitchOffset.putAll(leverPitchHalfSteps)
        }

        // Adds the number of split beds summed over all cycles.
        if (leverSplitCycleCount > 0) {
            PublicRoomPlacementTelemetry.leverSplitCounter.add(leverSplitCycleCount)
        }

        // Placements without a lever pass through unchanged; the rest get their lever and split
        // pitch, or 0 when not split.
        return staggered.map { p ->
            val key = placementKey(p)
            val lever = assignedLevers[key]
            if (lever == null) p
            else p.copy(
                toroidalAnchorIndex = lever,
                quietPitchSemitones = leverQuietPitchOffset[key] ?: 0f,
            )
        }
    }

}
