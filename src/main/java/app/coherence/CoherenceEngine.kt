/*
 * Builds three voice tracks for a journey from the affirmation catalog. buildSequence resets
 * per-build state, binds a graph walker and calls planSequence. planSequence turns phase shares
 * into per-phase slot counts, fills the chosen voice track and then the "pf" and "sf" tracks
 * through selectForVoice, can align identical ids across tracks, and returns a DynamicJourney.
 * selectForVoice fills each phase from a chain of candidate sources ranked by scoreCandidate,
 * claiming each pick and its circuit's linked fragments through markUsed. walker, modifiers,
 * tension, preferredIds, scoreFn and exhaustedNotifier are cleared when buildSequence ends, so
 * they must be set before each call.
 */
package app.coherence

import app.availability.MetricCounters
import app.debug.DebugLog
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import resonance.walk.CachingWalkSearcher
import resonance.walk.EdgeType
import resonance.walk.NodeRef
import resonance.walk.ResonanceGraph
import resonance.walk.ResonanceLevel
import resonance.walk.WalkScoringContext

/*
 * ==============================================
 * CoherenceEngine — emotional music sequencer
 * ----------------------------------------------
 * Builds the three voice tracks of a journey. Each phase is filled from
 * transition walks first, then falls back to the journey categories, the
 * theme, the phase, the quotient segment and finally the whole catalog.
 *
 *  - **Recording reuse** blocked through the used set and its linked fragments.
 *  - **Quotient-based pacing** (phase durations).
 */
class CoherenceEngine(
    val catalog: CoherenceData,
    val profile: AffirmationGroup?,
    val context: FragmentIndex
) {

    /** The compound overlay ([profile]) that the keyword anchor source reads its resonance pairs from. */
    val affirmationPool: StateFlow<AffirmationGroup?> = MutableStateFlow(profile)

    // [CE4] Walker bound to the resonance graph while a sequence is built
    var walker: CachingWalkSearcher? = null

    // Walk score modifiers supplied by the caller
    var modifiers: Map<String, Float> = emptyMap()
    /**
     * Passed to the walker as the emergence deficit. When it is above zero, progress is at least
     * 0.8 and preferredIds is non-empty, preferred transition targets are scaled by tension * 0.5
     * + 1, so 0.4 gives 1.2. Reset to 0 after each buildSequence.
     */
    var tension: Float = 0f
    /**
     * Ids handed to the walker as emergence nodes and boosted late in a track by modifierBoost;
     * cleared after each buildSequence.
     */
    var preferredIds: Set<String> = emptySet()

    /**
     * Strength of the random exploration nudge.
     * 0 = deterministic, higher = more unexpected picks.
     */
    var diversityWeight: Float = 0f

    /**
     * Penalty applied to categories that get over-used in a single sequence.
     * 0 = no penalty, higher = stronger suppression.
     */
    var repeatPenalty: Float = 0f

    /**
     * Optional scoring override.
     * (affirmationId, voice, fusedCount) -> score
     */
    var scoreFn: ((String, String, Int) -> Float)? = null

    /** Told `true` when every candidate of a pool scores below 1 under [scoreFn]. */
    var exhaustedNotifier: ((Boolean) -> Unit)? = null

    // Usage tracking for diversity
    val categoryCounts = LinkedHashMap<String, Int>()
    /**
     * Counts picks that have a catalog category, across all three tracks of one build; together
     * with categoryCounts it forms the repeatPenalty share in scoreCandidate. Both are cleared at
     * the start of buildSequence.
     */
    var totalPicks = 0

    // Inverted index of linked fragment ids, keyed by group
    private val linkedIndex: Map<Int, Set<String>> by lazy { context.circuitPools.mapValues { it.value.toSet() } }

    // [CE3_WALKER] per-selection-call instrumentation
    private val stats = StatsBuilder()

    /**
     * Built lazily on first access to conceptGraph. It receives the same stats instance that every
     * walker made in buildSequence reports into, so both feed one StatsBuilder.
     */
    private val edgeIndex by lazy { CoherenceIndex(catalog, profile, context, stats) }

    // [CE3_WALKER] graph the walker searches
    val conceptGraph: ResonanceGraph by lazy { edgeIndex.searcher }

    /**
     * Returns true if the affirmation has an audio file for the given voice.
     * Unknown voices always pass; unknown affirmations never do.
     */
    fun isVoiceAvailable(id: String, voice: String): Boolean {
        val entry = catalog.affirmations[id] ?: return false
        // The voice code selects which segment id must be non-null; "pm", "pf", "sf" and "ff" are
        // the only codes that are checked.
        return when (voice) {
            "pm" -> entry.pmSegmentId != null
            "pf" -> entry.pfSegmentId != null
            "sf" -> entry.sfSegmentId != null
            "ff" -> entry.ffSegmentId != null
            else -> true
        }
    }

    /** Marks [id] as used together with every fragment linked to its group. */
    fun markUsed(id: String, used: MutableSet<String>) {
        // The id itself is claimed even when the catalog has no entry for it, so an unknown id is
        // never taken twice.
        used.add(id)
        val entry = catalog.affirmations[id] ?: return
        // linkedIndex is keyed by circuit number, so claiming one id also claims every fragment of
        // its circuit; a circuit without a group claims only the id.
        val flows = linkedIndex[entry.circuit] ?: return
        used.addAll(flows)
    }

    /** Marks every id of [ids] as used. */
    fun markAllUsed(ids: List<String>, used: MutableSet<String>) {
        for (id in ids) {
            markUsed(id, used)
        }
    }

    /** Adds [id] to [picked] and marks it as used if it is still eligible. */
    private fun addIfEligible(
        picked: MutableList<String>,
        used: MutableSet<String>,
        voice: String,
        id: String
    ) {
        // Eligibility is re-checked at add time because a pool can hold the same id twice, and an
        // earlier pick in the same pass may already have claimed it through its circuit's linked
        // fragments.
        if (isEligible(used, voice, id)) {
            picked.add(id)
            markUsed(id, used)
        }
    }

    /** Returns true if [id] has audio for [voice] and hasn't been used. */
    private fun isEligible(
        used: Set<String>,
        voice: String,
        id: String
    ): Boolean {
        // Used ids are rejected before the catalog lookup, so disabled and cross-voice ids fail
        // without touching the voice check.
        if (used.contains(id)) return false
        return isVoiceAvailable(id, voice)
    }

    /** Returns true if [id] has audio for [voice] and isn't in [used]. */
    private fun isEligibleExcluding(
        used: LinkedHashSet<String>,
        voice: String,
        id: String
    ): Boolean {
        // Same test as isEligible, taking the LinkedHashSet that findReplacement builds.
        if (used.contains(id)) return false
        return isVoiceAvailable(id, voice)
    }

    /**
     * Takes ids in "pm" stream order; a count larger than the stream returns the whole stream, and
     * a negative count makes take throw IllegalArgumentException.
     */
    fun firstIds(count: Int): List<String> = catalog.voiceStreams.pmStream.map { it.affirmationId }.take(count)

    /**
     * Entry point for one journey. Every random draw made in planning comes from the Random built
     * from seed. Walker statistics and category usage are reset and a fresh walker is bound before
     * planning. The statistics are logged after planning, and the finally block clears the walker
     * and the caller-supplied scoring hooks even when planning throws.
     */
    fun buildSequence(
        journeyId: String,
        theme: String?,
        categories: List<String>,
        disabledIds: Set<String>,
        count: Int,
        seed: Long,
        freshnessWeights: Map<String, Float>,
        userRecordingIds: Set<String>,
        boostedThemes: Set<String>,
        boostFactor: Float,
        unheardBoost: Map<String, Float>,
        alignmentRatio: Float,
        iVoice: String,
        categoryNicheWeights: Map<String, Float>,
        circadianBiasModifiers: Map<String, Float>,
    ): DynamicJourney {
        val rng = Random(seed)
        // The counters are zeroed here so that stats.build() after planning reports only this
        // build.
        stats.sessionCount = 0
        stats.hitCount = 0
        stats.missCount = 0
        stats.bridgeCount = 0
        stats.latenciesMicros.clear()
        stats.alignedIndices.clear()
        stats.entryZoneCycles = 0
        // A new walker per build reads conceptGraph, which creates edgeIndex on first use.
        walker = CachingWalkSearcher(conceptGraph, stats)
        // Cleared so that repeatPenalty shares count only this build's picks.
        categoryCounts.clear()
        totalPicks = 0
        try {
            val journey = planSequence(
                journeyId, theme, categories, disabledIds, count, rng, freshnessWeights,
                userRecordingIds, boostedThemes, boostFactor, unheardBoost, alignmentRatio,
                iVoice, categoryNicheWeights, circadianBiasModifiers,
            )
            val s = stats.build()
            DebugLog.info("CoherenceEngine", buildString {
                append("[CE3_WALKER] journey").append('=').append(journeyId)
                append(' ').append("theme").append('=').append(theme)
                append(' ').append("calls").append('=').append(s.walkerCalls)
                append(' ').append("cacheHits").append('=').append(s.cacheHits)
                append(' ').append("cacheMisses").append('=').append(s.cacheMisses)
                append(' ').append("hitRate").append('=').append(String.format("%.2f", s.cacheHitRate))
                append(' ').append("maxDepth").append('=').append(s.maxDepthReached)
            })
            return journey
        } finally {
            // Runs even if planSequence throws. diversityWeight and repeatPenalty are not cleared
            // here and carry over to later builds.
            walker = null
            modifiers = emptyMap()
            tension = 0f
            preferredIds = emptySet()
            scoreFn = null
            exhaustedNotifier = null
        }
    }

    /**
     * Workhorse that selects the actual sequence IDs and stitches them together.
     */
    fun planSequence(
        journeyId: String,
        theme: String?,
        categories: List<String>,
        disabledIds: Set<String>,
        count: Int,
        rng: Random,
        freshnessWeights: Map<String, Float>,
        userRecordingIds: Set<String>,
        boostedThemes: Set<String>,
        boostFactor: Float,
        unheardBoost: Map<String, Float>,
        alignmentRatio: Float,
        iVoice: String,
        categoryNicheWeights: Map<String, Float>,
        circadianBiasModifiers: Map<String, Float>,
    ): DynamicJourney {
        // Category-aware exit anchor
        val exitCategory = when {
            categories.isEmpty() -> "exit_default"
            // One matching category is enough. sleep_rest is tested before the drive categories,
            // so a list holding both gets exit_sleep. The name picks the exit slot in the quotient
            // profile and is returned in the journey.
            categories.any { it in setOf("sleep_rest") } -> "exit_sleep"
            categories.any { it in setOf("drive_determination", "focus_discipline") } -> "exit_drive"
            else -> "exit_default"
        }

        // Attempt the quotient-based flow profile first, fall back to the legacy one
        val quotientFlowProfile = catalog.zoneDistributions[journeyId]
        // A profile that is present but empty falls back to the legacy phase distributions.
        val useQuotient = quotientFlowProfile != null && quotientFlowProfile.isNotEmpty()

        val quotientSlots: List<Pair<String, Int>>?

        val flowProfile: List<Pair<Priority, Int>>

        if (useQuotient && quotientFlowProfile != null) {
            // Quotient shares are proportions; scale to total, then map to Priority enums
            val slots = listOf("entry", "transformation", exitCategory).mapNotNull { phaseName ->
                val slot = quotientFlowProfile[phaseName] ?: return@mapNotNull null
                // Each slot gets at least one item: count 20 with shares 0.25, 0.5 and 0.2 gives
                // 5, 10 and 4. A phase missing from the profile is dropped, including an exit name
                // such as exit_sleep that the profile does not hold.
                val scaledCount = (slot.percentage * count).toInt().coerceAtLeast(1)
                phaseName to scaledCount
            }
            val slotSum = slots.sumOf { it.second }
            // Clamp to exact total on the transformation slot
            val clampedSlots = if (slotSum != count) {
                // The whole difference goes onto the transformation slot: a sum of 19 for count 20
                // makes it 11. The difference can be negative when the minimum of one inflates
                // small shares; count 2 with three slots gives 1, 1, 1, and transformation drops
                // to 0. Without a transformation slot nothing is adjusted.
                slots.map { (name, n) ->
                    if (name == "transformation") name to (n + count - slotSum) else name to n
                }
            } else {
                slots
            }
            // Entry maps to OPENING, transformation to CORE, and any exit name to EMERGENCE;
            // selectForVoice repeats the same mapping.
            flowProfile = clampedSlots.map { (phaseName, n) ->
                val priority = when (phaseName) {
                    "entry" -> Priority.OPENING
                    "transformation" -> Priority.CORE
                    else -> Priority.EMERGENCE
                }
                priority to n
            }
            // Keeps the counts after the transformation clamp. selectForVoice sizes its
            // segments from these whenever they are non-null, and startIndex reads the entry count
            // from them.
            quotientSlots = clampedSlots
        } else {
            // Legacy fallback
            val flowProfiles = catalog.phaseDistributions
            // An unknown journeyId uses the "5min" distribution; if that key is also absent, the
            // !! throws NullPointerException.
            val rawFlow = flowProfiles[journeyId]
                ?: flowProfiles["5min"]!!

            // Each allocation gets at least one item, and the remainder goes onto each CORE entry.
            // Count 10 with shares 0.2, 0.5 and 0.2 gives 2, 5 and 2, a sum of 9, so CORE becomes
            // 6.
            flowProfile = rawFlow.map { allocation ->
                allocation.phase to maxOf(1, (allocation.percentage * count).toInt())
            }.let { counts ->
                // Put the remainder on CORE to keep the exact total
                val currentSum = counts.sumOf { it.second }
                if (currentSum != count) {
                    counts.map { (tier, n) ->
                        if (tier == Priority.CORE) tier to (n + count - currentSum) else tier to n
                    }
                } else counts
            }
            // Null makes selectForVoice size segments from flowProfile and skip the zone pool, the
            // entry-circuit tracking and the transformation penalty.
            quotientSlots = null
        }

        // Shared by all three selectForVoice calls, so circuits used heavily in earlier tracks are
        // damped when later tracks are scored.
        val circuitCounts = LinkedHashMap<Int, Int>()
        // Order matters. The iVoice track is filled with no cross-voice exclusions. Its ids then
        // exclude candidates from "pf", and both tracks exclude candidates from "sf". Each
        // exclusion is widened to linked fragments inside selectForVoice.
        val opener = selectForVoice(
            iVoice, flowProfile, theme, categories, disabledIds, rng, emptySet(), freshnessWeights,
            userRecordingIds, boostedThemes, boostFactor, unheardBoost, quotientSlots, circuitCounts,
            categoryNicheWeights, circadianBiasModifiers
        )
        val pfCand = selectForVoice(
            "pf", flowProfile, theme, categories, disabledIds, rng, opener.toSet(), freshnessWeights,
            userRecordingIds, boostedThemes, boostFactor, unheardBoost, quotientSlots, circuitCounts,
            categoryNicheWeights, circadianBiasModifiers
        )
        val sfCand = selectForVoice(
            "sf", flowProfile, theme, categories, disabledIds, rng, opener.toSet() + pfCand.toSet(),
            freshnessWeights, userRecordingIds, boostedThemes, boostFactor, unheardBoost, quotientSlots,
            circuitCounts, categoryNicheWeights, circadianBiasModifiers
        )

        // Mutable copies so that alignment can overwrite positions; opener itself is never
        // changed.
        val feeder = pfCand.toMutableList()
        val softener = sfCand.toMutableList()

        var alignment: Map<Int, AlignmentType> = emptyMap()
        if (alignmentRatio > 0f) {
            // All three tracks must be at least four long, and only the first minLen positions are
            // considered.
            val minLen = minOf(opener.size, feeder.size, softener.size)
            if (minLen >= 4) {
                // The count is the smaller of max(minLen / 10, 1) and round(minLen *
                // alignmentRatio) capped at minLen / 3. For minLen 30, ratio 0.2 gives min(3, 6) =
                // 3, and ratio 0.05 gives min(3, 2) = 2.
                var selectionCount = (minLen / 10).coerceAtLeast(1)
                val scaled = (minLen * alignmentRatio).roundToInt().coerceAtMost(minLen / 3)
                if (scaled <= selectionCount) selectionCount = scaled
                if (selectionCount < 0) selectionCount = 0

                if (selectionCount != 0) {
                    // Exact Match Alignment
                    val candidates = mutableListOf<AlignmentCandidate>()
                    // Only indices 2 through minLen - 2 qualify, so the first two positions and
                    // the last shared one are never aligned. An opener id qualifies when the
                    // catalog holds a segment for the voice or voices it would be copied into.
                    for (i in 2 until minLen - 1) {
                        val id = opener[i]
                        val entry = catalog.affirmations[id] ?: continue
                        val hasPf = entry.pfSegmentId != null
                        val hasSf = entry.sfSegmentId != null
                        when {
                            hasPf && hasSf -> candidates.add(AlignmentCandidate(i, AlignmentType.TRIPLET))
                            hasPf -> candidates.add(AlignmentCandidate(i, AlignmentType.DUO_PF))
                            hasSf -> candidates.add(AlignmentCandidate(i, AlignmentType.DUO_SF))
                        }
                    }

                    if (candidates.isNotEmpty()) {
                        // sortBy is stable and filter keeps order, so triplets nearest the middle
                        // come first, followed by duos nearest the middle.
                        val center = minLen / 2.0
                        candidates.sortBy { abs(it.index - center) }
                        // Triplets first
                        val tripletCandidates = candidates.filter { it.type == AlignmentType.TRIPLET }
                        val otherCandidates = candidates.filter { it.type != AlignmentType.TRIPLET }
                        val selected = LinkedHashMap<Int, AlignmentType>()

                        for (candidate in tripletCandidates + otherCandidates) {
                            if (selected.size >= selectionCount) break
                            // Chosen indices stay at least 2 apart: with 10 chosen, 9 and 11 are
                            // skipped but 12 is allowed.
                            if (selected.keys.any { abs(it - candidate.index) < 2 }) continue
                            selected[candidate.index] = candidate.type
                        }

                        // The opener id replaces whatever the other track held at that index, so
                        // the same id plays in two or three tracks at that position.
                        selected.forEach { (idx, type) ->
                            val id = opener[idx]
                            when (type) {
                                AlignmentType.TRIPLET -> { feeder[idx] = id; softener[idx] = id }
                                AlignmentType.DUO_PF -> { feeder[idx] = id }
                                AlignmentType.DUO_SF -> { softener[idx] = id }
                            }
                        }
                        val triplets = selected.values.count { it == AlignmentType.TRIPLET }
                        val duos = selected.size - triplets
                        DebugLog.info("CoherenceEngine", "[CE4] Exact-match alignment: ${selected.size}/$minLen indices aligned ($triplets triplets, $duos duos), ratio=$alignmentRatio, target=$selectionCount")
                        alignment = selected
                    }
                }
            }
        }

        val feeding = feeder.toList()
        val softening = softener.toList()

        // Combine telemetry
        val finalFused = (opener + feeding) + softening

        // Counts adjacent pairs where the first id lists a catalog transition to the second.
        // Because the three tracks are concatenated, the pairs that span track boundaries are
        // counted too.
        val finalTransitionCount = finalFused.windowed(2).count { (a, b) ->
            val transitions = catalog.transitions[a] ?: emptyList()
            if (transitions.isNotEmpty()) {
                transitions.any { it.targetId == b }
            } else {
                false
            }
        }

        // Stores three times each slot count under its tier; if a tier appears twice, the later
        // entry overwrites the earlier one.
        val rawEnergy = LinkedHashMap<Priority, Int>()
        for ((tier, n) in flowProfile) {
            rawEnergy[tier] = n * 3
        }

        val circuitTotal = circuitCounts.values.sum()
        if (circuitTotal > 0) {
            // The most-used circuit's share across all three tracks is truncated to a whole
            // percent: counts of 6 and 4 give 60.
            val maxConcentration = circuitCounts.values.maxOrNull()
            val concentrationPct =
                (if (maxConcentration != null) maxConcentration.toFloat() / circuitTotal * 100 else 0f).toInt()
            DebugLog.info("CoherenceEngine", "[CE4] Circuit diversity: $circuitCounts " +
                    "max=${concentrationPct}%")
        }

        // Quotient mode uses the entry slot count after the clamp, or 0 without an entry slot.
        // Legacy mode gives 3 for count 20, and 1 for count 5 through the minimum.
        val startIndex = if (useQuotient) {
            // Entry segment count from the quotient slots
            quotientSlots?.firstOrNull { it.first == "entry" }?.second ?: 0
        } else {
            // 15% of total or 1, whichever is larger
            (count * 0.15f).toInt().coerceAtLeast(1)
        }

        return DynamicJourney(
            opener,
            feeding,
            softening,
            rawEnergy,
            finalTransitionCount,
            alignment,
            startIndex,
            exitCategory
        )
    }

    /**
     * Fills one voice track phase by phase and returns the ids in play order. Each segment tries,
     * in turn, transitions from the last id placed, the journey category pools (twice), the theme
     * pool, the phase pool, the zone pool and finally every catalog id, stopping once its target
     * is met. Picks update circuitCounts, categoryCounts and totalPicks, which later segments and
     * later tracks read when scoring.
     */
    fun selectForVoice(
        voice: String,
        flowProfile: List<Pair<Priority, Int>>,
        theme: String?,
        categories: List<String>,
        disabledIds: Set<String>,
        rng: Random,
        crossVoiceExcludeIds: Set<String>,
        freshnessWeights: Map<String, Float>,
        userRecordingIds: Set<String>,
        boostedThemes: Set<String>,
        boostFactor: Float,
        unheardBoost: Map<String, Float>,
        quotientSlots: List<Pair<String, Int>>?,
        circuitCounts: LinkedHashMap<Int, Int>,
        categoryNicheWeights: Map<String, Float>,
        circadianBiasModifiers: Map<String, Float>,
    ): ArrayList<String> {
        val fused = ArrayList<String>()
        val affirmations = catalog.affirmations

        // Expand the cross-voice exclusions with their linked fragments
        val expandedExcludes: Set<String> = if (linkedIndex.isNotEmpty() && crossVoiceExcludeIds.isNotEmpty()) {
            // Cross-voice ids are widened to every fragment of their circuits, the same claim that
            // markUsed makes within one track.
            val expanded = crossVoiceExcludeIds.toMutableSet()
            for (eid in crossVoiceExcludeIds) {
                val entry = affirmations[eid] ?: continue
                val linkedIds = linkedIndex[entry.circuit]
                if (linkedIds != null) {
                    expanded.addAll(linkedIds)
                }
            }
            expanded
        } else crossVoiceExcludeIds
        // used persists across this track's segments and grows through markAllUsed. disabledIds
        // are added after the widening, so their linked fragments stay available.
        val used = expandedExcludes.toMutableSet()
        used.addAll(disabledIds)

        // Circuits opened in the entry segment, penalised again in the exit segment
        val entryCircuits = LinkedHashSet<Int>()
        // Category counts within the transformation segment
        val transformCategoryCounts = LinkedHashMap<String, Int>()

        val segments: List<Triple<Priority, Int, String?>>
        var transformTotal = 0
        // Quotient slots carry phase names, which enable the zone pool, entry-circuit tracking and
        // the transformation penalty; legacy segments have a null name and skip all three.
        if (quotientSlots != null) {
            segments = quotientSlots.map { (phaseName, n) ->
                val tier = when (phaseName) {
                    "entry" -> Priority.OPENING
                    "transformation" -> Priority.CORE
                    else -> Priority.EMERGENCE
                }
                // The planned transformation size, used as the denominator of the 18% share test.
                if (phaseName == "transformation") transformTotal += n
                Triple(tier, n, phaseName)
            }
        } else {
            segments = flowProfile.map { (tier, n) -> Triple(tier, n, null) }
        }

        // coerceAtLeast(1) keeps progress finite when every target is zero.
        val totalItems = segments.sumOf { it.second }.coerceAtLeast(1)
        var itemsGenerated = 0

        for ((phase, target, segment) in segments) {
            // Progress is taken at the end of the segment: targets 4, 12 and 4 give 0.2, 0.8 and
            // 1.0, so the late boost can apply from the transformation segment on.
            itemsGenerated += target
            val progress = itemsGenerated.toFloat() / totalItems

            // In an exit segment, candidates from circuits opened during entry are scored at 0.3
            // times.
            val exitCircuits: Set<Int> =
                if (segment != null && segment.startsWith("exit")) entryCircuits else emptySet()

            // [CATEGORY_BIAS] Penalise categories that already dominate the transformation segment
            val categoryPenalties: Map<String, Float> = if (segment == "transformation" && transformTotal > 0) {
                transformCategoryCounts.mapNotNull { (category, n) ->
                    if (n.toFloat() / transformTotal >= 0.18f) category to -0.25f else null
                }.toMap()
            } else {
                emptyMap()
            }

            // previous is the last id of earlier segments, so the transition pass runs only from
            // the second segment on, and the first segment starts from the pools.
            val previous = fused.lastOrNull()
            val fusedSize = fused.size
            val picked = ArrayList<String>()
            // A per-segment copy: picks are claimed here at once, and used only catches up after
            // the segment through markAllUsed.
            val sequenceUsed = used.toMutableSet()
            val hasCategories = categories.isNotEmpty()
            val hasFreshness = freshnessWeights.isNotEmpty()
            // These flags decide only whether the transition list is re-sorted.
            val hasRecordingBias = !(userRecordingIds.isEmpty() && boostedThemes.isEmpty())
            val hasUnheard = unheardBoost.isNotEmpty()
            val hasDiversityBias =
                !(exitCircuits.isEmpty() && circuitCounts.isEmpty() && categoryPenalties.isEmpty())

            // Transitions from the previous pick come first
            if (previous != null && picked.size < target) {
                val depth2Boost: Map<String, Float>
                // With a walker bound and catalog transitions for previous, the walk results
                // replace the catalog list; otherwise the catalog transitions are used as they
                // are.
                val currentWalker = walker
                var transitions = catalog.transitions[previous] ?: emptyList()
                if (currentWalker != null && transitions.isNotEmpty()) {
                    val walks = currentWalker.search(
                        NodeRef(previous, ResonanceLevel.CONSCIOUS),
                        3,
                        transitions.size,
                        setOf(EdgeType.TRANSITION, EdgeType.GEM_CHAIN_STEP),
                        WalkScoringContext(
                            phaseFraction = progress,
                            emergenceDeficit = tension,
                            emergenceNodeIds = preferredIds,
                            personaDeficits = modifiers
                        )
                    )

                    // An empty walk result keeps the catalog transitions and adds no depth-2
                    // boost.
                    if (walks.isEmpty()) {
                        depth2Boost = emptyMap()
                    } else {
                        // Only depth-1 transition targets stay candidates
                        val pureTransitions = walks.filter {
                            it.path.size == 1 && it.path[0].type == EdgeType.TRANSITION
                        }.map { walk ->
                            Transition(walk.path.last().to.id, walk.path[0].weight)
                        }

                        // Depth-2 neighbors become a secondary boost, not a selection pool
                        depth2Boost = walks
                            .filter { it.path.size >= 2 && it.path[0].type == EdgeType.TRANSITION }
                            .groupBy { it.path[0].to.id }
                            .mapValues { (_, candidateWalks) ->
                                candidateWalks.maxOf { w ->
                                    w.path.drop(1).maxOf { it.weight }
                                } * 0.36f  // decay since depth-2
                            }

                        // Multi-step walks whose first step is a transition give their first
                        // target 0.36 times the heaviest later weight, taking the largest over
                        // walks: later weights 0.5 and 0.8 give +0.288. The boost counts only for
                        // first targets that are also candidates.
                        transitions = pureTransitions
                    }
                } else {
                    depth2Boost = emptyMap()
                }

                val hasModifiers = modifiers.isNotEmpty()
                // The late boost needs progress of at least 0.8, positive tension and a non-empty
                // preferredIds.
                val isActivePhase = progress >= 0.8f && tension > 0f && preferredIds.isNotEmpty()
                val activeBoost = tension * 0.5f + 1.0f

                // Without any scoring input, transitions keep walk or catalog order.
                if (hasFreshness || profile != null || hasRecordingBias || hasUnheard || hasDiversityBias || diversityWeight > 0f) {
                    var noise: Map<String, Float> = emptyMap()
                    if (diversityWeight > 0f) {
                        // Noise falls in 1 ± diversityWeight / 2: a weight of 0.4 gives factors
                        // from 0.8 to 1.2, one draw per target.
                        noise = transitions.associate { it.targetId to (rng.nextFloat() - 0.5f) * diversityWeight + 1.0f }
                    }
                    transitions = transitions.sortedByDescending { transition ->
                        val id = transition.targetId
                        // The sort key is edge score × candidate score × freshness × modifier
                        // boost × noise, plus the depth-2 and unheard boosts added outside the
                        // product. Edge 0.5, candidate 1.2 and other factors of 1, with a depth-2
                        // boost of 0.288, give 0.6 + 0.288 = 0.888.
                        transition.score *
                            scoreCandidate(
                                boostedThemes, userRecordingIds, boostFactor, categoryNicheWeights,
                                circadianBiasModifiers, exitCircuits, circuitCounts, categoryPenalties,
                                voice, fusedSize, phase, id
                            ) *
                            freshnessWeight(id, freshnessWeights) *
                            modifierBoost(hasModifiers, isActivePhase, activeBoost, id) *
                            (noise[id] ?: 1f) +
                            (depth2Boost[id] ?: 0f) +
                            (unheardBoost[id] ?: 0f)
                    }
                }

                // Transitions that also match the phase and a journey category
                if (hasCategories) {
                    // The first pass takes only targets that list this phase and belong to a
                    // journey category; the next loop then fills from any catalog-known target in
                    // sorted order.
                    for (transition in transitions) {
                        if (picked.size >= target) break
                        val entry = affirmations[transition.targetId]
                        if (entry != null && entry.phases.contains(phase) && categories.contains(entry.category)) {
                            addIfEligible(picked, sequenceUsed, voice, transition.targetId)
                        }
                    }
                }
                for (transition in transitions) {
                    if (picked.size >= target) break
                    // Targets missing from the catalog are counted in missingAffirmations and
                    // skipped; the category pass above skips them without counting.
                    if (affirmations[transition.targetId] != null) {
                        addIfEligible(picked, sequenceUsed, voice, transition.targetId)
                    } else {
                        MetricCounters.missingAffirmations.incrementAndGet()
                    }
                }
            }

            val index = catalog.fallbackPools

            // Journey categories
            if (hasCategories && picked.size < target) {
                // Ids are concatenated category by category, so an id listed under two journey
                // categories appears twice; addIfEligible drops the second copy.
                val pool = ArrayList<String>()
                for (category in categories) {
                    pool.addAll(index.byCategory[category] ?: emptyList())
                }
                // Filtering before ranking keeps ineligible ids out of the exhaustion test and the
                // jitter draws.
                val eligible = pool.filter { isEligible(sequenceUsed, voice, it) }
                for (id in rankCandidates(
                    hasFreshness, hasRecordingBias, hasUnheard, hasDiversityBias, rng, voice, fusedSize,
                    freshnessWeights, boostedThemes, userRecordingIds, boostFactor, categoryNicheWeights,
                    circadianBiasModifiers, exitCircuits, circuitCounts, categoryPenalties, phase,
                    unheardBoost, eligible
                )) {
                    // The whole pool is ranked even when only a few slots remain.
                    if (picked.size < target) {
                        addIfEligible(picked, sequenceUsed, voice, id)
                    }
                }
            }
            // Second pass over the category pools
            if (hasCategories && picked.size < target) {
                // Repeats the category pass over the ids that are still eligible, with fresh
                // jitter.
                val pool = ArrayList<String>()
                for (category in categories) {
                    pool.addAll(index.byCategory[category] ?: emptyList())
                }
                val eligible = pool.filter { isEligible(sequenceUsed, voice, it) }
                for (id in rankCandidates(
                    hasFreshness, hasRecordingBias, hasUnheard, hasDiversityBias, rng, voice, fusedSize,
                    freshnessWeights, boostedThemes, userRecordingIds, boostFactor, categoryNicheWeights,
                    circadianBiasModifiers, exitCircuits, circuitCounts, categoryPenalties, phase,
                    unheardBoost, eligible
                )) {
                    if (picked.size < target) {
                        addIfEligible(picked, sequenceUsed, voice, id)
                    }
                }
            }
            // Slots that the category passes left open are added to unfilledSlots before the
            // theme, phase, zone and catalog pools try them; without categories nothing is
            // counted.
            if (hasCategories && picked.size < target) {
                val shortfall = target - picked.size
                if (shortfall > 0) {
                    MetricCounters.unfilledSlots.addAndGet(shortfall.toLong())
                }
            }

            // Theme
            if (theme != null && picked.size < target) {
                // A theme with no pool skips straight to the phase pool.
                val themeIds = index.byTheme[theme]
                val ranked = if (themeIds != null) {
                    val eligible = themeIds.filter { isEligible(sequenceUsed, voice, it) }
                    rankCandidates(
                        hasFreshness, hasRecordingBias, hasUnheard, hasDiversityBias, rng, voice, fusedSize,
                        freshnessWeights, boostedThemes, userRecordingIds, boostFactor, categoryNicheWeights,
                        circadianBiasModifiers, exitCircuits, circuitCounts, categoryPenalties, phase,
                        unheardBoost, eligible
                    )
                } else null
                if (ranked != null) {
                    for (id in ranked) {
                        if (picked.size < target) {
                            addIfEligible(picked, sequenceUsed, voice, id)
                        }
                    }
                }
            }

            // Phase
            if (picked.size < target) {
                // Pool keyed by this segment's tier, the same tier that scoreCandidate uses for
                // phase fit.
                val phaseIds = index.byPhase[phase]
                val ranked = if (phaseIds != null) {
                    val eligible = phaseIds.filter { isEligible(sequenceUsed, voice, it) }
                    rankCandidates(
                        hasFreshness, hasRecordingBias, hasUnheard, hasDiversityBias, rng, voice, fusedSize,
                        freshnessWeights, boostedThemes, userRecordingIds, boostFactor, categoryNicheWeights,
                        circadianBiasModifiers, exitCircuits, circuitCounts, categoryPenalties, phase,
                        unheardBoost, eligible
                    )
                } else null
                if (ranked != null) {
                    for (id in ranked) {
                        if (picked.size < target) {
                            addIfEligible(picked, sequenceUsed, voice, id)
                        }
                    }
                }
            }

            // Quotient segment
            if (segment != null && picked.size < target) {
                // Only quotient segments have a name here; an exit segment uses its
                // category-specific name, such as exit_sleep.
                val segmentIds = index.byZone[segment]
                val ranked = if (segmentIds != null) {
                    val eligible = segmentIds.filter { isEligible(sequenceUsed, voice, it) }
                    rankCandidates(
                        hasFreshness, hasRecordingBias, hasUnheard, hasDiversityBias, rng, voice, fusedSize,
                        freshnessWeights, boostedThemes, userRecordingIds, boostFactor, categoryNicheWeights,
                        circadianBiasModifiers, exitCircuits, circuitCounts, categoryPenalties, phase,
                        unheardBoost, eligible
                    )
                } else null
                if (ranked != null) {
                    for (id in ranked) {
                        if (picked.size < target) {
                            addIfEligible(picked, sequenceUsed, voice, id)
                        }
                    }
                }
            }

            // Broad fallback over the whole catalog
            if (picked.size < target) {
                // Counted each time a segment reaches this pass, even if nothing is found. A
                // segment still short after it had no eligible id left anywhere in the catalog.
                MetricCounters.broadFallbacks.incrementAndGet()
                val eligible = affirmations.keys.filter { isEligible(sequenceUsed, voice, it) }
                for (id in rankCandidates(
                    hasFreshness, hasRecordingBias, hasUnheard, hasDiversityBias, rng, voice, fusedSize,
                    freshnessWeights, boostedThemes, userRecordingIds, boostFactor, categoryNicheWeights,
                    circadianBiasModifiers, exitCircuits, circuitCounts, categoryPenalties, phase,
                    unheardBoost, eligible
                )) {
                    if (picked.size < target) {
                        addIfEligible(picked, sequenceUsed, voice, id)
                    }
                }
            }

            // Update [CATEGORY_BIAS] metrics
            if (segment == "entry") {
                // Entry circuits are recorded here and read only by this track's exit segment.
                for (id in picked) {
                    val entry = affirmations[id]
                    if (entry != null) {
                        entryCircuits.add(entry.circuit)
                    }
                }
            }
            if (segment == "transformation") {
                for (id in picked) {
                    val category = affirmations[id]?.category ?: continue
                    transformCategoryCounts[category] = (transformCategoryCounts[category] ?: 0) + 1
                }
            }
            // circuitCounts is shared with the other tracks, so this track's picks change circuit
            // damping for the tracks built after it.
            for (id in picked) {
                val entry = affirmations[id]
                if (entry != null) {
                    val circuit = entry.circuit
                    circuitCounts[circuit] = (circuitCounts[circuit] ?: 0) + 1
                }
            }
            // Picks with no catalog category are not counted, so totalPicks can be lower than the
            // number of ids placed.
            for (id in picked) {
                val category = affirmations[id]?.category ?: continue
                categoryCounts[category] = (categoryCounts[category] ?: 0) + 1
                totalPicks++
            }

            // Avoid repeating the last id across the segment boundary
            if (fused.isNotEmpty() && picked.isNotEmpty() && fused.last() == picked[0]) {
                // When a segment would open with the id that closed the previous one, its first
                // two picks swap. A single pick cannot swap and is appended as is.
                if (picked.size >= 2) {
                    val swapped = picked.toMutableList()
                    val first = swapped[0]
                    swapped[0] = swapped[1]
                    swapped[1] = first
                    fused.addAll(swapped)
                    markAllUsed(swapped, used)
                    // continue only skips the shared append below; the loop body ends after it.
                    continue
                }
                fused.addAll(picked)
                markAllUsed(picked, used)
            } else {
                fused.addAll(picked)
                // used grows with linked fragments here, so the next segment's sequenceUsed copy
                // excludes them.
                markAllUsed(picked, used)
            }
        }
        return fused
    }

    /**
     * Finds a replacement for [id]: same theme and phase, same theme, same circuit,
     * same phase, then a transition from [previousId]. Returns null if none is eligible.
     */
    fun findReplacement(
        id: String,
        previousId: String?,
        voice: String,
        used: LinkedHashSet<String>
    ): String? {
        // An id unknown to the catalog returns null at once. Each tier returns the first eligible
        // candidate in pool order, with no scoring or randomness. The caller's used set is copied
        // and the id itself is excluded. No linked fragments are claimed.
        val affirmations = catalog.affirmations
        val entry = affirmations[id] ?: return null
        val excluded = LinkedHashSet(used).apply { add(id) }
        val index = catalog.fallbackPools
        // A single phase from the entry, matched against each candidate's phases list.
        val phase = entry.phase

        val sameThemeAndPhase = index.byTheme[entry.theme]?.filter { candidate ->
            isEligibleExcluding(excluded, voice, candidate) &&
                affirmations[candidate]?.phases?.contains(phase) == true
        }
        if (!sameThemeAndPhase.isNullOrEmpty()) return sameThemeAndPhase.first()

        val sameTheme = index.byTheme[entry.theme]?.filter { isEligibleExcluding(excluded, voice, it) }
        if (!sameTheme.isNullOrEmpty()) return sameTheme.first()

        val sameCircuit = index.byCircuit[entry.circuit]?.filter { isEligibleExcluding(excluded, voice, it) }
        if (!sameCircuit.isNullOrEmpty()) return sameCircuit.first()

        val samePhase = index.byPhase[phase]?.filter { isEligibleExcluding(excluded, voice, it) }
        if (!samePhase.isNullOrEmpty()) return samePhase.first()

        // The transition tier runs last and only when previousId is given, taking the first
        // eligible target in catalog order.
        if (previousId != null) {
            val transition = catalog.transitions[previousId]?.firstOrNull {
                isEligibleExcluding(excluded, voice, it.targetId)
            }
            if (transition != null) return transition.targetId
        }
        return null
    }

    /**
     * Orders [candidates] by descending score with a small random jitter.
     * Tells [exhaustedNotifier] when every candidate scores below 1 under [scoreFn].
     */
    private fun rankCandidates(
        hasFreshness: Boolean,
        hasRecordingBias: Boolean,
        hasUnheard: Boolean,
        hasDiversityBias: Boolean,
        rng: Random,
        voice: String,
        fusedSize: Int,
        freshnessWeights: Map<String, Float>,
        boostedThemes: Set<String>,
        userRecordingIds: Set<String>,
        boostFactor: Float,
        categoryNicheWeights: Map<String, Float>,
        circadianBiasModifiers: Map<String, Float>,
        exitCircuits: Set<Int>,
        circuitCounts: LinkedHashMap<Int, Int>,
        categoryPenalties: Map<String, Float>,
        phase: Priority,
        unheardBoost: Map<String, Float>,
        candidates: List<String>
    ): List<String> {
        // The exhaustion test calls scoreFn for every candidate before sorting; it only ever
        // signals true.
        val fn = scoreFn
        if (fn != null && candidates.isNotEmpty()) {
            if (candidates.all { fn(it, voice, fusedSize) < 1.0f }) {
                exhaustedNotifier?.invoke(true)
            }
        }
        // Jitter is drawn once per candidate, in candidate order, before sorting, with a spread of
        // diversityWeight + 0.05, so even at weight 0 near-ties break randomly.
        val jitter = candidates.associateWith { (diversityWeight + 0.05f) * rng.nextFloat() }
        // The key is candidate score × freshness plus jitter plus unheard boost: score 1.0,
        // freshness 0.8, jitter 0.03 and unheard 0.1 give 0.93. Unlike the transition sort,
        // modifierBoost is not applied.
        return candidates.sortedByDescending { id ->
            scoreCandidate(
                boostedThemes, userRecordingIds, boostFactor, categoryNicheWeights,
                circadianBiasModifiers, exitCircuits, circuitCounts, categoryPenalties,
                voice, fusedSize, phase, id
            ) * freshnessWeight(id, freshnessWeights) +
                (jitter[id] ?: 0f) +
                (unheardBoost[id] ?: 0f)
        }
    }

    // [CE4] Score of one candidate for the current phase
    private fun scoreCandidate(
        boostedThemes: Set<String>,
        userRecordingIds: Set<String>,
        boostFactor: Float,
        categoryNicheWeights: Map<String, Float>,
        circadianBiasModifiers: Map<String, Float>,
        exitCircuits: Set<Int>,
        circuitCounts: LinkedHashMap<Int, Int>,
        categoryPenalties: Map<String, Float>,
        voice: String,
        fusedSize: Int,
        phase: Priority,
        id: String
    ): Float {
        // Starts from scoreFn or 1, times phase fit. It then applies, in order, theme doubling,
        // recording boost, niche weight, additive circadian bias, exit-circuit damping,
        // circuit-share damping, the additive category penalty and repeat damping. Additive terms
        // sit between multiplications, so later factors scale them too.
        val fn = scoreFn
        val base = if (fn != null) fn(id, voice, fusedSize) * 1.0f else 1.0f
        val affirmations = catalog.affirmations
        val phaseWeights = catalog.phaseAffinities
        val phaseFit: Float
        // With phase affinities, fit is affinity + 1 with a floor of 0.25: 0.5 gives 1.5, a
        // missing entry gives 1, and -0.9 gives 0.25.
        if (phaseWeights != null) {
            val phaseKey = phase.name.lowercase(Locale.ROOT)
            val weight = phaseWeights[id]?.get(phaseKey) ?: 0.0f
            phaseFit = (weight + 1.0f).coerceAtLeast(0.25f)
        } else {
            val entry = affirmations[id]
            // Without affinities, ids unknown to the catalog or listing this phase fit fully;
            // other ids are damped by category prefix.
            phaseFit = if (entry == null || entry.phases.contains(phase)) {
                1.0f
            } else {
                // A null category becomes empty and takes the 0.6 default.
                val category = entry.category ?: ""
                when {
                    category.startsWith("slee") && phase == Priority.OPENING -> 0.25f
                    // && binds tighter than ||, so the sleep/CORE case and the
                    // move-or-ener/EMERGENCE case are separate alternatives.
                    category.startsWith("slee") && phase == Priority.CORE ||
                        (category.startsWith("move") || category.startsWith("ener")) && phase == Priority.EMERGENCE -> 0.3f
                    else -> 0.6f
                }
            }
        }
        var score = base * phaseFit
        if (boostedThemes.isNotEmpty()) {
            val entry = affirmations[id]
            if (entry != null && boostedThemes.contains(entry.theme)) {
                score *= 2.0f
            }
        }
        if (userRecordingIds.contains(id)) {
            // A boostFactor of 0.5 multiplies a recorded id's score by 1.5.
            score *= boostFactor + 1.0f
        }
        if (categoryNicheWeights.isNotEmpty()) {
            val category = affirmations[id]?.category
            if (category != null) {
                // Categories missing from the niche map keep a factor of 1.
                score *= categoryNicheWeights[category] ?: 1.0f
            }
        }
        if (circadianBiasModifiers.isNotEmpty()) {
            val category = affirmations[id]?.category
            if (category != null) {
                val bias = circadianBiasModifiers[category]
                if (bias != null) {
                    score += bias
                }
            }
        }
        if (exitCircuits.isNotEmpty()) {
            val circuit = affirmations[id]?.circuit
            if (circuit != null && exitCircuits.contains(circuit)) {
                score *= 0.3f
            }
        }
        // A circuit above 40% of all picks so far loses its excess share from the factor: a share
        // of 0.55 gives 0.85, and a share of 1.0 gives 0.6.
        if (circuitCounts.isNotEmpty()) {
            val circuit = affirmations[id]?.circuit
            if (circuit != null) {
                val circuitCount = circuitCounts[circuit] ?: 0
                // The total is recomputed for each candidate scored.
                val total = circuitCounts.values.sum()
                if (total > 0) {
                    val share = circuitCount.toFloat() / total
                    if (share > 0.4f) {
                        score *= (1.0f - (share - 0.4f)).coerceAtLeast(0.3f)
                    }
                }
            }
        }
        if (categoryPenalties.isNotEmpty()) {
            val category = affirmations[id]?.category
            if (category != null) {
                val penalty = categoryPenalties[category]
                if (penalty != null) {
                    score += penalty
                }
            }
        }
        // A category share above 15% of this build's picks is rescaled over the remaining 85%,
        // multiplied by repeatPenalty and floored at 0.3. A share of 0.5 with penalty 1 gives 1 -
        // 0.35 / 0.85 ≈ 0.59.
        if (repeatPenalty > 0f && totalPicks > 0) {
            val category = affirmations[id]?.category
            if (category != null) {
                val share = (categoryCounts[category] ?: 0).toFloat() / totalPicks
                if (share > 0.15f) {
                    score *= (1.0f - repeatPenalty * ((share - 0.15f) / 0.85f)).coerceAtLeast(0.3f)
                }
            }
        }
        return score
    }

    private fun freshnessWeight(id: String, weights: Map<String, Float>): Float {
        // An id with no freshness entry keeps a neutral factor of 1.
        return weights[id] ?: 1.0f
    }

    // Walk modifiers plus the late-phase boost for preferred ids
    private fun modifierBoost(
        hasModifiers: Boolean,
        isActivePhase: Boolean,
        activeBoost: Float,
        id: String
    ): Float {
        // A modifier m gives a factor of 1 + m, so -0.5 halves the score; in the active phase a
        // preferred id is further multiplied by activeBoost.
        var boost = 1.0f
        if (hasModifiers) {
            val modifier = modifiers[id]
            if (modifier != null) {
                boost = 1.0f * (modifier + 1.0f)
            }
        }
        return if (isActivePhase && preferredIds.contains(id)) boost * activeBoost else boost
    }
}
