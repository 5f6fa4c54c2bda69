package app.pipeline

import app.coherence.AffirmationOrder
import app.coherence.SpeechPlacement
import app.journey3.CrrfCycle
import app.journey3.NeuroacousticArchetype
import app.journey3.JourneyConfig
import app.journey3.LayerType
import app.journey3.PlacementKind
import app.journey3.Perspective
import app.journey3.ReferenceVoice
import app.journey3.RotationDirection
import app.journey3.Segment
import app.journey3.SegmentPlacement
import app.journey3.SpatialPosition

/**
 * Generates DIRECT voice segment placements for solo-walk mode.
 *
 * Places the user's own I-perspective voice takes in the corridor cycles,
 * one placement per waypoint preset.
 */
object PlacementBuilder {

    /**
     * Waypoint presets for the HEAVY archetype.
     */
    private val primaryPresets = listOf(
        SoloPlacementPreset(LayerType.SUBLIMINAL_LEAD,   -10f, 0,      40f,  5f,  RotationDirection.CLOCKWISE),
        SoloPlacementPreset(LayerType.SUBLIMINAL_FOLLOW, -12f, 200,    -35f, 0f,  RotationDirection.COUNTER_CLOCKWISE),
        SoloPlacementPreset(LayerType.SUBLIMINAL_SUBSTRATE,-14f, 400,   10f,  -5f, RotationDirection.NONE),
        SoloPlacementPreset(LayerType.SUBLIMINAL_GUIDE,  -8f,  100,    135f, 5f,  RotationDirection.NONE),
        SoloPlacementPreset(LayerType.SUBLIMINAL_MIST,   -12f, 300,   -135f, 0f,  RotationDirection.NONE),
        SoloPlacementPreset(LayerType.SUBLIMINAL_GUIDE,  -14f, 500,    0f,   40f, RotationDirection.NONE),
        SoloPlacementPreset(LayerType.SUBLIMINAL_SUBSTRATE,-16f, 600, -60f,  -10f,RotationDirection.NONE),
        SoloPlacementPreset(LayerType.SUBLIMINAL_MIST,   -18f, 700,   180f,  10f, RotationDirection.NONE)
    )

    /**
     * Waypoint presets for all other archetypes.
     */
    private val fallbackPresets = listOf(
        SoloPlacementPreset(LayerType.SUBLIMINAL_GUIDE,  -10f,  0,     40f,   5f,  RotationDirection.CLOCKWISE),
        SoloPlacementPreset(LayerType.SUBLIMINAL_MIST,   -12f,  3000, -35f,   0f,  RotationDirection.COUNTER_CLOCKWISE),
        SoloPlacementPreset(LayerType.SUBLIMINAL_SUBSTRATE,-14f, 6000,  10f,  -5f,  RotationDirection.NONE)
    )

    /**
     * Build solo-walk voice placements for the given sweep cycles.
     *
     * Each corridor cycle selects up to five (HEAVY) or three takes and places
     * them on the waypoint presets, cycling through the selected takes.
     * Voice assets are derived from [iTakes] where perspective == I; takes whose
     * affirmation is already used by the cycle are skipped.
     */
    fun buildPlacements(
        config: JourneyConfig,
        cycles: List<CrrfCycle>,
        iTakes: List<PlayableTake>,
        identityResolver: (String?) -> String?,
        speechPlacements: Map<String, SpeechPlacement> = emptyMap(),
    ): List<SegmentPlacement> {
        val iVoiceTakes = iTakes.filter { it.perspective == Perspective.I }
        // With no cycles or no I-perspective takes, the result is empty and the planner is never
        // called.
        if (cycles.isEmpty() || iVoiceTakes.isEmpty()) return emptyList()

        // Select waypoint path by archetype
        val isHeavy = config.neuroacousticArchetype == NeuroacousticArchetype.HEAVY
        val waypoints = if (isHeavy) primaryPresets else fallbackPresets
        val voicesPerCycle = if (isHeavy) 5 else 3

        // Pitch offsets depend on the archetype
        val pitchOffsets = if (isHeavy) {
            SoloWalkUtils.semitoneOffsets
        } else {
            SoloWalkUtils.triadOffsets
        }

        val result = mutableListOf<SegmentPlacement>()

        // Recordings taken by a transition-ordered slot, tracked across the whole session
        val sessionUsedRecordings = mutableSetOf<String>()

        cycles.forEach { cycle ->
            // Corridor window: cycles 2 through (N-2)
            val inCorridorWindow = cycle.cycleIndex in 2 until (cycles.size - 1)
            // Keeps cycleIndex 2 through size - 2. With 10 cycles that is 2..8, and with fewer
            // than 5 cycles no cycle qualifies.
            if (!inCorridorWindow) return@forEach

            // Affirmations used by this cycle, together with their resolved identities
            val usedIds = listOfNotNull(
                cycle.callSegment?.segment?.affirmationId,
                cycle.responseSegment?.segment?.affirmationId,
                cycle.reflectionSegment?.segment?.affirmationId
            )
            // Holds both the raw and the resolved id of every used affirmation. A used id that
            // the resolver maps to null contributes only its raw id.
            val labUsedIds = usedIds.flatMap { id ->
                listOfNotNull(id, identityResolver(id))
            }.toSet()
            // Keep only takes whose affirmation (raw or resolved) is not used by this cycle
            val candidates = iVoiceTakes.filter { take ->
                identityResolver(take.affirmationId) !in labUsedIds && take.affirmationId !in labUsedIds
            }

            // HEAVY tier — previous affirmation's speechPlacement
            val previousAffirmationId = cycle.callSegment?.segment?.affirmationId
            val prevSpeechPlacement = if (isHeavy && previousAffirmationId != null) {
                speechPlacements[previousAffirmationId]
            } else {
                null
            }

            // Select the takes for this cycle
            val cycleTakes: List<PlayableTake> =
                if (candidates.isEmpty() || voicesPerCycle <= 0) {
                    emptyList()
                } else {
                    val targetCount = minOf(voicesPerCycle, candidates.size)
                    // Rotates the starting take from cycle to cycle. For example, cycle 3 with a
                    // target of 5 and 7 candidates gives seed 15 and start index 1.
                    val seed = cycle.cycleIndex * targetCount
                    val startIdx = seed % candidates.size
                    val selected = mutableListOf<PlayableTake>()
                    val seenIds = mutableSetOf<String>()
                    // The scan runs from startIdx to the end of the list without wrapping. If no
                    // candidate can follow the previous placement, every slot comes from the fill
                    // loop below.
                    if (isHeavy && prevSpeechPlacement != null && speechPlacements.isNotEmpty()) {
                        // First slot uses transition ordering, but rejects
                        // session-wide duplicate recordings.
                        for (i in startIdx until candidates.size) {
                            val candidate = candidates[i]
                            if (candidate.recordingId in sessionUsedRecordings) continue
                            val candidatePlacement = speechPlacements[candidate.affirmationId]
                            if (candidatePlacement != null &&
                                AffirmationOrder.canFollow(prevSpeechPlacement, candidatePlacement) &&
                                candidate.recordingId !in seenIds
                            ) {
                                selected.add(candidate)
                                seenIds.add(candidate.recordingId)
                                sessionUsedRecordings.add(candidate.recordingId)
                                break
                            }
                        }
                    }
                    // Fill remaining slots
                    for (i in 0 until candidates.size) {
                        if (selected.size >= targetCount) break
                        // Wraps from startIdx and visits each candidate once. Takes that share a
                        // recordingId count once, so fewer than targetCount takes can be selected.
                        val candidate = candidates[(startIdx + i) % candidates.size]
                        if (candidate.recordingId !in seenIds) {
                            selected.add(candidate)
                            seenIds.add(candidate.recordingId)
                            // Only within-cycle dedup here; session-wide dedup applies
                            // to the transition-ordering slot above.
                        }
                    }
                    selected
                }

            if (cycleTakes.isEmpty()) return@forEach

            // Cycle bounds; a cycle without a successor ends 27 s after its start.
            val cycleStart = cycle.startMs
            // Indexes the list by cycleIndex + 1, so this relies on cycleIndex matching the
            // cycle's list position.
            val nextCycleStart = cycles.getOrNull(cycle.cycleIndex + 1)?.startMs
                ?: (cycleStart + 27000)

            waypoints.indices.forEach { waypointIndex ->
                val take = cycleTakes[waypointIndex % cycleTakes.size]
                val preset = waypoints[waypointIndex]
                val chromaticOffset = if (config.voicePitchModulationEnabled) {
                    pitchOffsets[waypointIndex % pitchOffsets.size].toFloat()
                } else {
                    0f
                }

                // Compute actual playback duration after pitch shift
                val rawDurationMs = take.durationMs ?: 5000
                // A shift of n semitones scales the playback rate by 2^(n/12). A 4000 ms take
                // lasts 2000 ms at +12 and 8000 ms at -12. The result is kept at least 1 ms.
                val shiftedDurationMs = if (chromaticOffset != 0f) {
                    (rawDurationMs / Math.pow(2.0, chromaticOffset.toDouble() / 12.0)).toInt()
                        .coerceAtLeast(1)
                } else {
                    rawDurationMs.coerceAtLeast(1)
                }

                val rawStart = cycleStart + preset.staggerMs
                // Pulls the start earlier so the take ends by the next cycle's start, but never
                // before cycleStart. For example, with cycleStart 10000, next 37000, stagger 6000
                // and a 25000 ms take, the raw start 16000 becomes 12000.
                val actualStart = rawStart.coerceAtMost(nextCycleStart - shiftedDurationMs)
                val clampedStart = actualStart.coerceAtLeast(cycleStart)

                // This is false only when nextCycleStart <= cycleStart, because clampedStart is
                // already at least cycleStart. Such a cycle gets no placement for this waypoint.
                if (clampedStart < nextCycleStart) {
                    val fittedDurationMs = (nextCycleStart - clampedStart)
                        .coerceAtLeast(1).let { maxAvailable ->
                            shiftedDurationMs.coerceAtMost(maxAvailable)
                        }

                    val segment = Segment(
                        id = "solo-${take.recordingId}",
                        affirmationId = take.affirmationId,
                        referenceVoice = ReferenceVoice.US,
                        perspective = Perspective.I,
                        fileUri = take.filePath,
                        durationMs = fittedDurationMs,
                        sampleRate = 48_000,
                        mime = take.filePath.substringAfterLast('.', "ogg").let {
                            if (it.isBlank()) "ogg" else it
                        }
                    )

                    val placement = SegmentPlacement(
                        segment = segment,
                        layer = preset.layer,
                        startMs = clampedStart,
                        endMs = clampedStart + fittedDurationMs,
                        baseGainDb = preset.baseGainDb,
                        spatialPosition = SpatialPosition(
                            azimuthDegrees = preset.azimuthDegrees,
                            elevationDegrees = preset.elevationDegrees,
                            distanceM = 1.0f
                        ),
                        placementKind = PlacementKind.DIRECT,
                        rotationDirection = preset.orbit,
                        chromaticOffset = chromaticOffset
                    )
                    result += placement
                }
            }
        }

        // Resolve the placements with the planner
        if (result.isNotEmpty()) {
            // The planner only runs when there are placements. The interval is kept at least 1 ms.
            val durationMs = PacingSchedule.slotStartMs(cycles.size).coerceAtLeast(1)
            // Gathers the segments of every cycle, including cycles outside the corridor window.
            val mutableCycles = cycles.flatMap { cycle ->
                listOfNotNull(
                    cycle.callSegment,
                    cycle.responseSegment,
                    cycle.reflectionSegment,
                )
            }.toMutableList()
            val planner = PlacementPlanner(
                cycles = mutableCycles,
                waypoints = emptyList(),
                supplementaryCount = voicesPerCycle,
                supplementaryIntervalMs = durationMs,
                archetypeConfig = PlacementPlanner.placementsFor(config.neuroacousticArchetype),
            )
            // Every placement built here is DIRECT, so loudFirst is true for all of them.
            return planner.resolvePlacements(result, preferDirectAndLouder = ::loudFirst)
        }
        return result
    }

    /** Priority used by the planner: DIRECT placements come first. */
    private fun loudFirst(placement: SegmentPlacement): Boolean =
        placement.placementKind == PlacementKind.DIRECT
}
