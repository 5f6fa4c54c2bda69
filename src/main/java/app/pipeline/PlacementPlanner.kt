/*
 * Places bed-layer segments one at a time so no instant holds more than maxOverlaps of them,
 * shifting a segment later when its slot is crowded or blocked. resolvePlacements handles priority
 * placements first and earlier starts next, then for each tries its own start and jumps forward up
 * to 150 times, checking concurrency in 50 ms steps against everything accepted so far. Accepted
 * placements build up in placedSoFar across calls on one instance, so a second call sees the first
 * call's results. The companion maps archetypes to the bed layers they use.
 */
package app.pipeline

import app.journey3.NeuroacousticArchetype
import app.journey3.GapOpportunity
import app.journey3.PlacementKind
import app.journey3.SegmentPlacement
import app.journey3.LayerType

class PlacementPlanner(
    private val consciousPlacements: List<SegmentPlacement>,
    private val gaps: List<GapOpportunity>,
    private val maxOverlaps: Int,
    private val maxEnd: Int,
    private val continuousBedLayers: Set<LayerType>,
) {
    /**
     * Every placement accepted by any call on this instance; it is never cleared, and both the
     * concurrency count and the overlap jump read it.
     */
    private val placedSoFar = mutableListOf<SegmentPlacement>()
    /**
     * Counts placements accepted at a start other than their own.
     */
    private var _shiftCount = 0
    /**
     * Counts placements that found no slot before maxEnd or within the attempt limit; they are
     * left out of the result.
     */
    private var _failedSlotCount = 0

    fun resolvePlacements(
        bedPlacements: List<SegmentPlacement>,
        priorityPredicate: (SegmentPlacement) -> Boolean,
    ): List<SegmentPlacement> {
        // A non-positive limit turns resolution off, returning the input unchanged and recording
        // nothing in placedSoFar.
        if (maxOverlaps <= 0) return bedPlacements
        if (bedPlacements.isEmpty()) return bedPlacements

        // compareByDescending puts true before false, so priority placements claim slots first;
        // ties go to the earlier start.
        val sorted = bedPlacements.sortedWith(
            compareByDescending<SegmentPlacement> { priorityPredicate(it) }
                .thenBy { it.startMs }
        )

        val resolved = mutableListOf<SegmentPlacement>()

        for (p in sorted) {
            priorityPredicate(p)
            val rawDuration = p.endMs - p.startMs
            // A zero-length or reversed placement counts as 1 ms long, so start 500 and end 400
            // give duration 1.
            val duration = rawDuration.coerceAtLeast(1)
            // Continuous bed layers ignore conscious placements and never jump to gaps; they only
            // move past accepted overlapping placements.
            val placementIsContinuous = p.layer in continuousBedLayers

            var candidateStart = p.startMs
            var placed: SegmentPlacement? = null

            // Candidate starts only increase, so passing maxEnd or using all 150 tries leaves the
            // placement unplaced.
            for (attempt in 0 until 150) {
                val candidateEnd = candidateStart + duration

                if (candidateEnd > maxEnd) break

                // Samples every 50 ms and counts accepted placements covering that instant plus
                // this one; with placed 1000–2000 and 1500–2500, candidate 1400–1600 peaks at 3 at
                // 1500, so a limit of 2 rejects it.
                var maxConcurrent = 0
                var checkMs = candidateStart
                while (checkMs < candidateEnd) {
                    val concurrent = placedSoFar.count { it.startMs <= checkMs && it.endMs > checkMs }
                    maxConcurrent = maxOf(maxConcurrent, concurrent + 1)
                    checkMs += 50
                }

                // Overlapping a conscious placement blocks the slot, unless a keyword placement
                // starts 2–4 s after the end of some conscious placement
                val faceMaskImpossible = !placementIsContinuous && consciousPlacements.any {
                    it.startMs < candidateEnd && it.endMs > candidateStart
                } && !(p.routingLever == PlacementKind.PF_KEYWORD && consciousPlacements.any {
                    // The candidate must also end within the placement's length plus 4 s after
                    // that conscious end; conscious end 10000 and length 1500 allow start 12000,
                    // end 13500, under 15500.
                    val sinceEnd = candidateStart - it.endMs
                    sinceEnd in 2000..4000 && candidateStart >= it.endMs &&
                        candidateEnd <= it.endMs + rawDuration.coerceAtLeast(1) + 4000
                })

                if (maxConcurrent <= maxOverlaps && !faceMaskImpossible) {
                    // Only a moved placement is copied with a new start and end; an unmoved one is
                    // reused as is.
                    val finalPlacement = if (candidateStart != p.startMs) {
                        _shiftCount++
                        p.copy(startMs = candidateStart, endMs = candidateEnd)
                    } else {
                        p
                    }
                    // Recorded before the next placement is tried, so every later placement in
                    // sorted order counts this one.
                    placedSoFar.add(finalPlacement)
                    placed = finalPlacement
                    break
                }

                // Jump to the nearest gap that fits, otherwise past the overlapping placements
                val nextGapStart = if (!placementIsContinuous) {
                    gaps.filter { it.startMs > candidateStart && it.durationMs >= duration }
                        .minByOrNull { it.startMs }?.startMs
                } else {
                    null
                }
                // With no fitting gap, the next try starts 100 ms after the latest-ending
                // overlapping accepted placement, or 200 ms later when none overlaps, as when only
                // a conscious placement blocked it; overlaps ending at 3000 and 3400 give 3500.
                candidateStart = nextGapStart ?: run {
                    val latestOverlapEnd = placedSoFar
                        .filter { it.startMs < candidateEnd && it.endMs > candidateStart }
                        .maxOfOrNull { it.endMs }
                    if (latestOverlapEnd != null) latestOverlapEnd + 100 else candidateStart + 200
                }
            }

            if (placed != null) {
                resolved.add(placed)
            } else {
                _failedSlotCount++
            }
        }

        // Holds only placed items, re-sorted by start, so the priority order is not kept.
        return resolved.sortedBy { it.startMs }
    }

    companion object {
        /**
         * Every value returned by placementsFor includes these three layers.
         */
        val coreBedLayers = setOf(
            LayerType.SUBLIMINAL_FOLLOW,
            LayerType.SUBLIMINAL_MIST,
            LayerType.SUBLIMINAL_SUBSTRATE,
        )

        /**
         * The core layers plus the lead, guide and dancing-nine layers.
         */
        val allBedLayers = setOf(
            LayerType.SUBLIMINAL_LEAD,
            LayerType.SUBLIMINAL_FOLLOW,
            LayerType.SUBLIMINAL_GUIDE,
            LayerType.SUBLIMINAL_MIST,
            LayerType.SUBLIMINAL_SUBSTRATE,
            LayerType.DANCING_NINE,
        )

        /**
         * Chosen by ordinal, so reordering the NeuroacousticArchetype constants changes which layers each value
         * gets.
         */
        fun placementsFor(archetype: NeuroacousticArchetype): Set<LayerType> = when (archetype.ordinal) {
            // Ordinal 1 adds only the lead layer; ordinal 0 and any ordinal above 2 get just the
            // core set.
            1 -> coreBedLayers + LayerType.SUBLIMINAL_LEAD
            2 -> allBedLayers
            else -> coreBedLayers
        }
    }
}
