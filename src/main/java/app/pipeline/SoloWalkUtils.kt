/*
 * Builds a cycle-by-cycle solo walk schedule from first-person takes, or returns null when the
 * feature is off or there is nothing to place. Calls rotate through the deduplicated pool, and
 * each cycle gets a slot count from pickPlayerSlot. A single D9Walk instance supplies fillers
 * across all cycles, and each call is marked used before that cycle's picks. DancingNineEngine
 * lays each cycle's voices into its own 27 000 ms block, and those placements are pitch-shifted
 * and trimmed. buildSoloNotes then adds up to three later triad notes, timed from the shifted
 * placements, and toSoloClip turns every take into the Segment both steps use.
 */
package app.pipeline

import app.audio.spatial.DancingNineEngine
import app.audio.spatial.DensityMode
import app.coherence.SpeechPlacement
import app.journey3.JourneyPhase
import app.journey3.D9Schedule
import app.journey3.JourneyConfig
import app.journey3.Perspective
import app.journey3.ReferenceVoice
import app.journey3.Segment
import app.journey3.SegmentPlacement
import app.support.phaseForPosition
import app.support.pickPlayerSlot
import app.walk.D9Walk
import kotlin.math.pow

object SoloWalkUtils {
    val triadOffsets = listOf(0.6f, -0.8f, 0.3f)
    // Fixed pitch offsets in semitones for cycle-participating voice slots.
    // Indexed by (segmentIndex - 1) — segment 0 is always the call (never shifted).
    val semitoneOffsets = listOf(0.4f, -0.6f, 0.8f, -0.3f, 1.0f, -0.9f, 0.5f, -1.0f)

    /**
     * A take with a null id adds a single null entry, and duplicate ids collapse.
     */
    fun recordingIds(takes: List<PlayableTake>): Set<String?> = takes.map { it.recordingId }.toSet()

    /**
     * D9 solo walk schedule builder. Returns null if D9 is disabled or not applicable.
     */
    fun buildSoloWalk(
        journey: JourneyConfig,
        iTakes: List<PlayableTake>,
        YouTakes: List<PlayableTake>,
        cycleCount: Int,
        speechPlacementsMap: Map<String, SpeechPlacement>
    ): Schedule? {
        // Null is also returned for a non-positive cycle count or a pool with no first-person
        // takes, so callers must handle a missing schedule.
        if (!journey.dancingNineEnabled || journey.d9ScheduleMode == D9Schedule.OFF) return null
        if (cycleCount <= 0) return null

        // Pool: deduplicated I takes only
        val allRecordings: List<PlayableTake> = iTakes + YouTakes
        val pool: List<PlayableTake> = allRecordings
            .filter { it.perspective == Perspective.I }
            .distinctBy { it.recordingId }
        if (pool.isEmpty()) return null

        val d9engine = DancingNineEngine()

        // ① Assign call recordings — cycle through the pool
        val cycleCalls: List<PlayableTake> = List(cycleCount) { pool[it % pool.size] }
        // Calls rotate through the pool: a pool of 3 with cycleCount 5 gives pool[0], pool[1],
        // pool[2], pool[0], pool[1], so callIds covers the whole pool once cycleCount reaches
        // pool.size.
        val callIds: Set<String?> = cycleCalls.map { it.recordingId }.toSet()

        // ② Exclusive filler pool (I takes not used as calls)
        val fillerPool: MutableList<PlayableTake> = pool
            .filter { it.recordingId !in callIds }
            .toMutableList()
        val walk: D9Walk = D9Walk(fillerPool, pool)

        val placements = mutableListOf<SegmentPlacement>()
        // Holds the slot count chosen per cycle, used only in the log line; a skipped cycle stays
        // 0.
        val cycleWidths = IntArray(cycleCount)
        val cycleEntrances = mutableListOf<String?>()
        // Tracks the smallest number of pool takes left out of any cycle's voice list, starting
        // from pool.size; it is only logged.
        var maxCycleUnused: Int = pool.size

        cycleCalls.forEachIndexed { cycleIdx, call ->
            // The next cycle's call enters here unless it repeats this call
            val nextCall: PlayableTake? = cycleCalls.getOrNull(cycleIdx + 1)
                ?.takeIf { it.recordingId != call.recordingId }
            // The entrance is the next call's id, or "-" for the last cycle, for a next call that
            // is the same recording (as with a one-take pool), or for a null id.
            val entrance: String = nextCall?.recordingId ?: "-"
            cycleEntrances.add(entrance)
            walk.markUsed(call)

            val phase: JourneyPhase = phaseForPosition(cycleIdx, cycleCount)
            // A null slot count skips the cycle entirely: no width, voice placements or triad
            // notes are recorded for it.
            val slots: Int = pickPlayerSlot(
                journey.d9ScheduleMode,
                phase,
                cycleIdx,
                d9engine,
                journey.dancingNine9d9Enabled,
                cycleCount
            ) ?: return@forEachIndexed
            cycleWidths[cycleIdx] = slots

            // Blocks are laid end to end, so cycle 3 starts at 81 000 ms; the triad filters below
            // rely on this being a multiple of 27 000.
            val blockStartMs: Int = cycleIdx * 27_000

            // Fillers by remaining slots
            val callVoices: List<PlayableTake> = listOfNotNull(call, nextCall).take(slots)
            val preferredTheme = speechPlacementsMap[call.affirmationId]
            // callVoices is the call plus the next call if slots allow (slots 1 keeps only the
            // call); fillers are requested for the remaining slots, with the call's speech
            // placement passed as the preferred theme.
            val cycleFillers: List<PlayableTake> = walk.pickFillers(
                slots - callVoices.size,
                recordingIds(callVoices),
                preferredTheme,
                speechPlacementsMap
            )
            val pool2 = callVoices + cycleFillers
            // pool2 is the cycle's voice list with the call first, and the unused count is
            // pool.size minus its length.
            maxCycleUnused = minOf(maxCycleUnused, pool.size - pool2.size)

            // Cycle width is capped by the number of available voices.
            var effectiveSlots = slots.coerceAtMost(pool2.size)

            // The 9d9 flag needs both the journey setting and at least five voices, the same
            // threshold that selects DensityMode.D9_9 below.
            var shouldRenderD9d: Boolean = journey.dancingNine9d9Enabled && effectiveSlots >= 5

            // Delegate placement building to the D9 engine
            val clips = pool2.map { it.toSoloClip() }
            // The call clip goes first and the other voices follow; the same blockStartMs fills
            // both time arguments, and the tempo is fixed at 96.
            val engPlacements = d9engine.buildPlacements(
                clips[0],
                clips.drop(1),
                blockStartMs,
                blockStartMs,
                if (effectiveSlots >= 5) DensityMode.D9_9 else DensityMode.D9,
                0,
                shouldRenderD9d,
                effectiveSlots,
                feelAvgBpm = 96,
            )
            // Only placements on layers 1 to 8 that map to an existing clip survive; the segIdx <=
            // 8 bound keeps semitoneOffsets[segIdx - 1] in range.
            val shiftedEngPlacements: List<SegmentPlacement> = engPlacements.mapNotNull { placement ->
                val segIdx: Int = placement.layerConfig.layerIndex
                if (segIdx != 0 && segIdx < clips.size && segIdx <= semitoneOffsets.size) {
                    val clip = clips[segIdx]
                    // Every clip from toSoloClip has the US voice, so this test drops only layers
                    // whose segmentId matches the call's.
                    val isUsVoice: Boolean = clip.voice == ReferenceVoice.US && clip.segmentId != clips[0].segmentId
                    if (!isUsVoice) return@mapNotNull null

                    // With modulation off, the shift is 0, and durations change only through the
                    // cap below.
                    val voiceSemitones = if (journey.voicePitchModulationEnabled)
                        semitoneOffsets[segIdx - 1]
                    else 0f

                    var shiftedDuration = clip.durationMs
                    // Duration is divided by 2^(semitones/12): a 10 000 ms clip becomes 9 771 ms
                    // at +0.4 and grows to 10 353 ms at -0.6.
                    if (voiceSemitones != 0f) {
                        shiftedDuration = (shiftedDuration.toDouble() / 2.0.pow(voiceSemitones / 12.0))
                            .toInt().coerceAtLeast(1)
                    }
                    // The cap keeps every shifted voice at or under 26 000 ms, inside the 27 000
                    // ms block.
                    shiftedDuration = shiftedDuration.coerceAtMost(26_000)

                    val shiftedSegment: Segment = clip.copy(durationMs = shiftedDuration)

                    // The engine's start time is kept, and only the segment, end and stored pitch
                    // change; buildSoloNotes reuses that stored pitch.
                    placement.segmentPlacement.copy(
                        segment = shiftedSegment,
                        endMs = placement.segmentPlacement.startMs + shiftedDuration,
                        quietPitchSemitones = voiceSemitones
                    )
                } else {
                    null
                }
            }
            placements += shiftedEngPlacements

            if (pool2.isNotEmpty()) {
                // Up to three extra voices are requested, excluding every id already voiced in
                // this cycle, with no theme preference.
                val extraVoices = walk.pickFillers(3, callIds = recordingIds(pool2), preferredTheme = null, speechPlacementsMap = emptyMap())

                if (extraVoices.isNotEmpty()) {
                    // Triad 1 gets the larger half: 3 voices split 2 and 1, 2 split 1 and 1, and 1
                    // goes to triad 1 alone.
                    val triad1 = (extraVoices.size + 1) / 2
                    val triad1Voices = extraVoices.take(triad1)
                    val triad2Voices = extraVoices.drop(triad1)

                    // Triad notes borrow their fields and pitch from the shifted placements and
                    // aim at 9 000 and 18 000 ms into the block.
                    val triad1Placements = buildSoloNotes(triad1Voices, shiftedEngPlacements, blockStartMs, 9_000)
                    val triad2Placements = buildSoloNotes(triad2Voices, shiftedEngPlacements, blockStartMs, 18_000)
                    val callClip = pool2[0].toSoloClip()

                    // Because blocks start on multiples of 27 000, the remainder is the offset
                    // within the block, so triad 1 must start before 17 000 ms and triad 2 at or
                    // after it.
                    val t1Filtered = triad1Placements.filter { it.startMs % 27_000 < 17_000 }
                    val t2Filtered = triad2Placements.filter { it.startMs % 27_000 >= 17_000 }

                    // Drop notes that repeat the call or a segment already placed in this cycle.
                    val callSegId = callClip.segmentId

                    // seenT1 is declared outside run so that triad 2 can also reject segments
                    // triad 1 already used.
                    val seenT1 = mutableSetOf<String>()
                    val finalT1n: List<SegmentPlacement> = run {
                        t1Filtered.mapNotNull { note ->
                            val segId = note.segment?.segmentId
                            // Notes without a segment are dropped.
                            if (segId == null) return@mapNotNull null
                            if (segId == callSegId || segId in seenT1) null else { seenT1 += segId; note }
                        }
                    }
                    val finalT2n: List<SegmentPlacement> = run {
                        val seen = mutableSetOf<String>()
                        t2Filtered.mapNotNull { note ->
                            val segId = note.segment?.segmentId
                            if (segId == null) return@mapNotNull null
                            if (segId == callSegId || segId in seenT1 || segId in seen) null else { seen += segId; note }
                        }
                    }

                    // Triad notes follow the cycle's voice placements, so the list is grouped by
                    // cycle rather than sorted by time.
                    placements += finalT1n + finalT2n
                }
            }
        }

        println("[D9Walk] solo cycles=$cycleCount widths=${cycleWidths.toList()} pool=${pool.size} unusedMin=$maxCycleUnused placed=${placements.size}")
        println("[SoloCall] calls=${cycleCalls.map { it.recordingId }} entrances=$cycleEntrances")
        // Fresh ArrayLists are built, so the Schedule does not share the working lists.
        return Schedule(ArrayList(cycleCalls), ArrayList(placements))
    }

    /**
     * Places each voice at blockStartMs + offsetInBlockMs, pulled earlier if needed to end by the
     * block end, and drops any note that would start less than 8 000 ms into the block.
     */
    fun buildSoloNotes(
        voices: List<PlayableTake>,
        csPlacements: List<SegmentPlacement>,
        blockStartMs: Int,
        offsetInBlockMs: Int
    ): List<SegmentPlacement> = voices.mapIndexedNotNull { i, voice ->
        val clip = voice.toSoloClip()
        // Voices cycle over the template placements; with none, the lookup yields null and every
        // note is dropped.
        val csPl = csPlacements.getOrElse(i % csPlacements.size.coerceAtLeast(1)) { null }
        val semitones = csPl?.quietPitchSemitones ?: 0f
        // Uses the same pitch-to-duration rule as the voice placements, with the template's
        // semitones.
        val dur = clip.durationMs.let { raw ->
            if (semitones != 0f) (raw.toDouble() / 2.0.pow(semitones / 12.0)).toInt().coerceAtLeast(1)
            else raw
        }
        val shiftedClip = clip.copy(durationMs = dur)
        val blockEnd = blockStartMs + 27_000
        // With blockStart 0, offset 18 000 and a 12 000 ms clip, start is min(18 000, 15 000) = 15
        // 000, which passes here but fails triad 2's 17 000 ms filter.
        val startMs = minOf(blockStartMs + offsetInBlockMs, blockEnd - dur)
        if (startMs >= blockStartMs + 8_000 && startMs + dur <= blockEnd)
            csPl?.copy(segment = shiftedClip, startMs = startMs, endMs = startMs + dur)
        else null
    }
}

/**
 * Wraps a take as a first-person US-voice segment at 48 kHz; a null duration becomes 5 000 ms and
 * any duration is clamped to 1..26 000. The format is the file extension, so "a.wav" gives "wav",
 * while no dot or a trailing dot gives "ogg".
 */
fun PlayableTake.toSoloClip(): Segment = Segment(
    id = "solo-$recordingId",
    affirmationId = affirmationId,
    voice = ReferenceVoice.US,
    perspective = Perspective.I,
    filePath = filePath,
    durationMs = (durationMs ?: 5000).coerceIn(1, 26_000),
    sampleRate = 48000,
    format = filePath.substringAfterLast('.', "ogg").takeIf { it.isNotBlank() } ?: "ogg",
    fileSizeBytes = null,
    checksumSha256 = null,
)
