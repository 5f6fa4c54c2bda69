// Moved out of CommonUtils.kt (where R8 had merged it) unchanged: the JourneyAssembler's call-sync intensifier
// planning. Nothing calls it, and the classes it reads (AffinityGraph, AffinityHelper, AffinityScorer, FragmentIndex,
// UnifiedAntiRepetition, RoutingKeywordAnchorEngine, TimelineEntry, PlacementTags, ...) stand nowhere in the project,
// so this file stays out of the build (README, "Files left out").
package app.affirmation.core

import app.coherence.AffinityGraph
import app.coherence.AffinityHelper
import app.coherence.AffinityScorer
import app.coherence.FragmentIndex
import app.coherence.FragmentRole
import app.coherence.KeywordFragment
import app.coherence.UnifiedAntiRepetition
import app.journey3.DeviceTier
import app.journey3.LayerType
import app.journey3.PlacementKind
import app.journey3.ReferenceVoice
import app.journey3.Segment
import app.journey3.SegmentPlacement
import app.journey3.SpatialPosition
import app.journey3.TimelineEntry
import app.journey3.VoicePersonaToggles
import app.pipeline.CallSyncIntensifierResult
import app.pipeline.FragmentOrderComparator
import app.pipeline.HarmonyPair
import app.routing.RoutingKeywordAnchorEngine
import app.tagging.PlacementTags
import app.affirmation.core.CommonUtils.Companion.coerceFloat
import app.affirmation.core.CommonUtils.Companion.isVoiceEnabled
import java.util.Locale

/**
 * Tries to place one single-word CALL_SYNC keyword fragment just after the call placement ends,
 * optionally with a harmony partner in the other voice, and returns an empty
 * CallSyncIntensifierResult at any gate that fails. It records the chosen fragment in
 * unifiedAntiRep but leaves usedFragmentIds to the caller.
 */
fun buildCallSyncIntensifier(
    routingKeywordAnchorEngine: RoutingKeywordAnchorEngine,
    callPlacement: SegmentPlacement,
    callAffId: String,
    previousAffId: String?,
    cycle: Int,
    minCycle: Int,
    totalCycles: Int,
    affinityGraph: AffinityGraph?,
    strictAffinity: Boolean,
    unifiedAntiRep: UnifiedAntiRepetition,
    segments: Map<String, Segment>,
    voiceToggles: VoicePersonaToggles,
    rng: kotlin.random.Random,
    emphasis: Boolean,
    harmony: Boolean,
    deviceTier: DeviceTier,
    usedFragmentIds: LinkedHashSet<String>,
    sourceIndex: Int,
    lastPlacedCycle: Int,
): CallSyncIntensifierResult {
    if (!emphasis && !harmony) {
        return CallSyncIntensifierResult()
    }
    // A minCycle below 1 is raised to 1, so cycle 0 never gets an intensifier.
    val earliestCycle = if (minCycle < 1) 1 else minCycle
    if (cycle < earliestCycle) {
        return CallSyncIntensifierResult()
    }
    // Keeps placements at least 3 cycles apart, and -1 means none placed yet: with the last at
    // cycle 4, cycle 6 gives 6 - 4 = 2 and is refused, while cycle 7 passes.
    if (lastPlacedCycle >= 0 && cycle - lastPlacedCycle < 3) {
        return CallSyncIntensifierResult()
    }
    // The last earliestCycle cycles count as integration: with 10 cycles and earliestCycle 2,
    // cycles 8 and 9 are integration and the rest are core.
    val phase = if (cycle >= totalCycles - earliestCycle) "integration" else "core"
    val callSegment = callPlacement.segment
    // A call without a segment is taken as 2500 ms long, so one starting at 10000 ends at 12500.
    val callEndMs = (if (callSegment != null) callSegment.durationMs else 2500) + callPlacement.startMs
    val groupIndex = AffinityHelper.groupIndex(affinityGraph)
    val callAffinities: Set<String> = affinityGraph?.affinitiesById?.get(callAffId) ?: emptySet()
    val previousAffinities = if (previousAffId != null && affinityGraph != null) {
        affinityGraph.affinitiesById[previousAffId]
    } else {
        null
    }
    val previousGroups = AffinityHelper.groupsFor(groupIndex, previousAffinities ?: emptySet())
    val callGroups = AffinityHelper.groupsFor(groupIndex, callAffinities)
    // A group change counts only when both affirmations map to at least one group and the sets
    // differ, so the first entry, which has no previous id, never counts.
    val groupChanged = previousAffId != null && !previousGroups.isEmpty() && !callGroups.isEmpty() &&
        previousGroups != callGroups
    var scorer: AffinityScorer? = null
    // The scorer is built only when the graph has non-empty group weights; otherwise the
    // comparator gets null.
    if (affinityGraph != null) {
        val weights = affinityGraph.groupWeights.takeIf { it.isNotEmpty() }
        if (weights != null) {
            val recentUse = { key: String -> unifiedAntiRep.recentUseCount(key) }
            scorer = AffinityScorer(callAffinities, groupChanged, callGroups, strictAffinity, weights,
                groupIndex, recentUse, cycle)
        }
    }
    val anchorState = routingKeywordAnchorEngine.anchorState
    // Candidates are active one-word fragments that the anchor engine has not consumed and this
    // plan has not used, in the current phase or floating. The stable sort puts exact-phase
    // fragments ahead of floating ones, and with no anchor state nothing can be placed.
    val candidates: List<KeywordFragment> = if (anchorState != null) {
        (anchorState.catalog as FragmentIndex).fragments.values
            .filter { fragment ->
                fragment.wordCount == 1 && fragment.status == "active" &&
                    !(anchorState.consumedIds as Set<*>).contains(fragment.id) &&
                    !usedFragmentIds.contains(fragment.id) &&
                    (fragment.phase == phase || fragment.phase == "floating")
            }
            .sortedWith(compareBy { if (it.phase == phase) 0 else 1 })
    } else {
        emptyList()
    }
    val callSyncCandidates = candidates.filter { it.role == FragmentRole.CALL_SYNC }
    val segmentLookup = { id: String -> segments[id] }
    val fragmentOrder = FragmentOrderComparator(segmentLookup, routingKeywordAnchorEngine, scorer)
    // Takes the first CALL_SYNC candidate in comparator order whose voice the toggles allow.
    val fragment = callSyncCandidates.sortedWith(fragmentOrder)
        .firstOrNull { isVoiceEnabled(voiceToggles, segments[it.id]) }
        ?: return CallSyncIntensifierResult()
    val fragmentId = fragment.id
    val segment = segments[fragmentId] ?: return CallSyncIntensifierResult()
    if (!isVoiceEnabled(voiceToggles, segment)) {
        return CallSyncIntensifierResult()
    }
    // Starts 150 ms after the call ends, plus the value rng.g(100) returns.
    val startMs = rng.g(100) + (callEndMs + 150)
    // Clamps the fragment's gain: emphasis keeps it within -18..-12 dB and the substrate within
    // -35..-22 dB, so a fragment at -8 dB plays at -12 or -22.
    val gainDb = if (emphasis) {
        coerceFloat(fragment.gainDb.toFloat(), -18.0f, -12.0f)
    } else {
        coerceFloat(fragment.gainDb.toFloat(), -35.0f, -22.0f)
    }
    val layer = if (emphasis) LayerType.EMPHASIS_WHISPER else LayerType.SUBLIMINAL_SUBSTRATE
    val endMs = startMs + segment.durationMs
    val spatial = SpatialPosition(0.0f, 0.0f, 1.3f)
    var placement = SegmentPlacement(segment, null, startMs, endMs, gainDb, spatial, 0, 0, layer,
        PlacementKind.PF_KEYWORD, null, null, null, null, "CALL_SYNC", null, null, null, 0.0f)
    var harmonyPair = HarmonyPair(null, 0.0f, 0.0f)
    val voice = segment.voice
    // LOW-tier devices never get a harmony partner.
    if (harmony && deviceTier != DeviceTier.LOW) {
        // The partner id swaps the voice prefix: "sf_aff_x" pairs with "pf_aff_x" and the other
        // way round, and any other id has no partner.
        val pairedId = if (fragmentId.startsWith("sf_aff_")) {
            "pf_" + fragmentId.removePrefix("sf_")
        } else if (fragmentId.startsWith("pf_aff_")) {
            "sf_" + fragmentId.removePrefix("pf_")
        } else {
            null
        }
        if (pairedId != null) {
            val pairedSegment = segments[pairedId]
            if (pairedSegment != null) {
                val pairedVoice = pairedSegment.voice
                // The partner is used only if its voice differs from the primary's and is enabled.
                if (pairedVoice != voice && isVoiceEnabled(voiceToggles, pairedSegment)) {
                    // PF pans to -15, SF to +15 and any other voice sits at 0.
                    val pairedPan = when (pairedVoice) {
                        ReferenceVoice.PF -> -15.0f
                        ReferenceVoice.SF -> 15.0f
                        else -> 0.0f
                    }
                    // The partner starts together with the primary, runs for its own duration and
                    // plays 3 dB quieter.
                    val pairedPlacement = placement.copy(
                        segment = pairedSegment,
                        startMs = startMs,
                        endMs = startMs + pairedSegment.durationMs,
                        gainDb = gainDb + -3.0f,
                        spatial = spatial.copy(azimuth = pairedPan),
                        kind = PlacementKind.HARMONY_PAIR,
                    )
                    val primaryPan = when (voice) {
                        ReferenceVoice.PF -> -15.0f
                        ReferenceVoice.SF -> 15.0f
                        else -> 0.0f
                    }
                    harmonyPair = HarmonyPair(pairedPlacement, primaryPan, -3.0f)
                }
            }
        }
    }
    val harmonyPlacement = harmonyPair.placement
    // When a partner exists, the primary also drops by the -3 dB offset and moves to its own pan,
    // so an emphasis gain of -12 leaves both voices at -15.
    if (harmonyPlacement != null) {
        placement = placement.copy(
            gainDb = gainDb + harmonyPair.gainOffsetDb,
            spatial = spatial.copy(azimuth = harmonyPair.pan),
            kind = PlacementKind.HARMONY_PAIR,
        )
    }
    // Use is recorded only when the fragment maps to an anti-repetition key; later recentUseCount
    // calls in the scorer read it back.
    val antiRepKey = AffinityHelper.antiRepKey(fragmentId)
    if (antiRepKey != null) {
        unifiedAntiRep.recordUse(cycle, antiRepKey, voice.name.lowercase(Locale.ROOT))
    }
    val hasHarmony = harmonyPlacement != null
    println(
        "[JourneyAssembler] CALL_SYNC_INTENSIFIER cycle=$cycle phase=$phase frag=$fragmentId " +
            "text=\"${fragment.text}\" startMs=$startMs gainDb=$gainDb voice=$voice layer=$layer " +
            "harmony=$hasHarmony",
    )
    // Both placements are tagged with their source name and the timeline entry's index.
    val taggedPlacement = PlacementTags.withSource(placement, "CALL_SYNC_INTENSIFIER", sourceIndex)
    val taggedHarmony = if (harmonyPlacement != null) {
        PlacementTags.withSource(harmonyPlacement, "CALL_SYNC_INTENSIFIER_HARMONY", sourceIndex)
    } else {
        null
    }
    // The emphasis flag repeats the requested value, and the caller counts it against maxEmphasis.
    return CallSyncIntensifierResult(taggedPlacement, taggedPlacement != null, emphasis, taggedHarmony)
}

/**
 * Walks the timeline once, makes at most one attempt per entry with the entry's position as the
 * cycle, and collects every placement and harmony partner. The used fragment ids, the last placed
 * cycle and both counters are carried across entries.
 */
fun planCallSyncIntensifiers(
    timeline: List<TimelineEntry>,
    engine: RoutingKeywordAnchorEngine?,
    minCycle: Int,
    affinityGraph: AffinityGraph?,
    unifiedAntiRep: UnifiedAntiRepetition,
    segments: Map<String, Segment>,
    voiceToggles: VoicePersonaToggles,
    rng: kotlin.random.Random,
    emphasisEnabled: Boolean,
    maxEmphasis: Int,
    harmonyEnabled: Boolean,
    maxHarmony: Int,
    deviceTier: DeviceTier,
): List<SegmentPlacement> {
    if (engine == null || timeline.isEmpty()) {
        return emptyList()
    }
    if (!emphasisEnabled && !harmonyEnabled) {
        return emptyList()
    }
    val placements = ArrayList<SegmentPlacement>()
    val usedFragmentIds = LinkedHashSet<String>()
    var lastPlacedCycle = -1
    var harmonyCount = 0
    var emphasisCount = 0
    // Entries without a placement or an affirmation id are skipped, but they still serve as the
    // previous entry for the next index.
    timeline.forEachIndexed { index, entry ->
        val callPlacement = entry.placement ?: return@forEachIndexed
        val callAffId = callPlacement.segment?.affirmationId ?: return@forEachIndexed
        val previousAffId = timeline.getOrNull(index - 1)?.placement?.segment?.affirmationId
        // With emphasis enabled, no further attempt is made once maxEmphasis is reached, even if
        // harmony budget is left. With emphasis disabled, every entry is tried as harmony alone
        // until maxHarmony is used up.
        val emphasis = emphasisEnabled && emphasisCount < maxEmphasis
        if (!emphasisEnabled || emphasis) {
            val harmony = harmonyEnabled && harmonyCount < maxHarmony
            // Strict affinity is always off here, and the total cycle count is the timeline size.
            val result = buildCallSyncIntensifier(engine, callPlacement, callAffId, previousAffId, index,
                minCycle, timeline.size, affinityGraph, false, unifiedAntiRep, segments, voiceToggles, rng,
                emphasis, harmony, deviceTier, usedFragmentIds, entry.index, lastPlacedCycle)
            if (result.placed) {
                lastPlacedCycle = index
            }
            val placed = result.placement
            if (placed != null) {
                placements.add(placed)
                // Only the primary fragment id is marked used; the harmony partner's id can still
                // be chosen at a later cycle.
                val placedId = placed.segment?.id
                if (placedId != null) {
                    usedFragmentIds.add(placedId)
                }
            }
            val harmonyPlacement = result.harmony
            if (harmonyPlacement != null) {
                placements.add(harmonyPlacement)
                // Each partner placed uses one unit of the harmony budget.
                harmonyCount++
            }
            if (result.emphasis) {
                emphasisCount++
            }
        }
    }
    return placements
}
