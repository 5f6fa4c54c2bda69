package app.pipeline

import app.journey3.Affirmation
import app.journey3.ReferenceVoice
import app.journey3.Segment
import kotlin.random.Random

/**
 * Harmony pairing engine for PM segments.
 *
 * [buildIndex] groups SF/PF companion segments by affirmation, and by the last
 * word (three letters or more) of each affirmation's canonical text, so a PM
 * segment can be paired with a companion from the same affirmation or from one
 * ending in the same word.
 */
class DynamicHarmonyPairEngine {

    companion object {
        /** Build a stable ID for a dynamic harmony pair. */
        fun buildDynamicId(pmAffirmationId: String, companion: SameAffCompanion): String =
            "dyn_${pmAffirmationId}_${companion.affirmationId}_${companion.segment.voice}"

        /**
         * Pick a voice-matched companion if a preferred voice is specified.
         * Falls back to any available companion.
         */
        fun pickCompanion(
            candidates: List<SameAffCompanion>,
            preferredVoice: ReferenceVoice?,
            random: Random,
        ): SameAffCompanion? {
            if (candidates.isEmpty()) return null
            // A voice match is preferred. When none matches, the pick falls back to all
            // candidates, chosen uniformly.
            if (preferredVoice != null) {
                val matched = candidates.filter { it.segment.voice == preferredVoice }
                if (matched.isNotEmpty()) return matched[random.nextInt(matched.size)]
            }
            return candidates[random.nextInt(candidates.size)]
        }
    }

    // ── Index storage ─────────────────────────────────────────────────────────

    /** companionsByAff[affirmationId] → all SF/PF segments for that affirmation */
    private var companionsByAff: Map<String, List<SameAffCompanion>> = emptyMap()

    /** companionsByLastWord[lastWordLowercase] → SF/PF segments whose affirmation's canonical text ends with this word */
    private var companionsByLastWord: Map<String, List<SameAffCompanion>> = emptyMap()

    /** lastWordByAff[affirmationId] → the last word of that affirmation's canonical text (lowercased) */
    private var lastWordByAff: Map<String, String> = emptyMap()

    /** pmDurationByAff[affirmationId] → PM segment duration in ms */
    private var pmDurationByAff: Map<String, Int> = emptyMap()

    /** Indexed affirmation IDs; cleared on each rebuild. */
    private val indexedIds: MutableSet<String> = mutableSetOf()

    /** Index version; reset on each rebuild. */
    private var indexVersion: Int = 0

    /** Total same-affirmation companions available. */
    var sameAffCount: Int = 0
        private set

    /** Total cross-affirmation candidates (sum of all lastWord bucket sizes). */
    var crossAffCount: Int = 0
        private set

    /** Whether the index has been built at least once. */
    var isIndexBuilt: Boolean = false
        private set

    // ── Index building ────────────────────────────────────────────────────────

    /**
     * Index SF/PF companions of every affirmation that has a PM segment,
     * both by affirmation and by the last word of its canonical text.
     *
     * @param segmentsByAff All segments in the plan, grouped by affirmation ID
     * @param affirmationLookup Affirmation lookup (needed for last-word extraction from canonical text)
     */
    fun buildIndex(
        segmentsByAff: Map<String, List<Segment>>,
        affirmationLookup: Map<String, Affirmation>,
    ) {
        indexVersion = 0
        indexedIds.clear()
        val sameAff = mutableMapOf<String, MutableList<SameAffCompanion>>()
        val lastWordBuckets = mutableMapOf<String, MutableList<SameAffCompanion>>()
        val wordByAff = mutableMapOf<String, String>()
        val durations = mutableMapOf<String, Int>()

        for ((affId, segs) in segmentsByAff) {
            // Affirmations without a PM segment are skipped entirely. Their SF/PF segments enter
            // neither index. Only the first PM supplies the duration.
            val pm = segs.find { it.voice == ReferenceVoice.PM } ?: continue
            durations[affId] = pm.durationMs
            // A missing affirmation gives empty text and no last word. Its companions then land
            // only in the same-affirmation index.
            val cleanText = affirmationLookup[affId]?.canonicalText.orEmpty()
                .replace(Regex("[^a-zA-Z\\s]"), "")
            val words = cleanText.trim().split(Regex("\\s+")).filter { it.length >= 3 }
            val lastWord = words.lastOrNull()?.lowercase()
            if (lastWord != null) wordByAff[affId] = lastWord

            // Same-affirmation: include ALL companion-eligible segments
            for (s in segs) {
                if (s.voice == ReferenceVoice.SF || s.voice == ReferenceVoice.PF) {
                    val comp = SameAffCompanion(s, affId, s.durationMs)
                    sameAff.getOrPut(affId) { mutableListOf() }.add(comp)
                    if (lastWord != null) {
                        // The same companion object goes into both maps. A bucket therefore also
                        // holds the affirmation's own companions.
                        lastWordBuckets.getOrPut(lastWord) { mutableListOf() }.add(comp)
                    }
                }
            }
        }

        // The new maps replace the old ones wholesale, only after the loop completes.
        companionsByAff = sameAff
        companionsByLastWord = lastWordBuckets
        lastWordByAff = wordByAff
        pmDurationByAff = durations
        isIndexBuilt = true
        sameAffCount = companionsByAff.values.sumOf { it.size }
        // Each companion with a last word is counted once, including same-affirmation ones.
        crossAffCount = companionsByLastWord.values.sumOf { it.size }
        println("[DynamicHarmonyPairEngine] Index built: $sameAffCount same-aff companions (${companionsByAff.size} affirmations), $crossAffCount cross-aff candidates across ${companionsByLastWord.size} last words")
    }

}
