package app.journey3

/**
 * Filters affirmations against fragment IDs and coverage.
 */
object FragmentFilter {

    /**
     * Returns the items whose affirmation is not a known fragment and whose
     * coverage passes the coverage check.
     *
     * @param items            Eligible affirmations before filtering
     * @param fragmentIds      Set of fragment IDs
     */
    fun filterUncovered(
        items: List<AffirmationWithOverride>,
        fragmentIds: Set<String>
    ): ArrayList<AffirmationWithOverride> {
        // Builds a new ArrayList in input order.
        return items.filterTo(ArrayList()) { item ->
            // Always exclude explicit fragment IDs
            if (fragmentIds.contains(item.affirmation.id)) return@filterTo false
            val coverage = item.voiceCoverage
            // For example, coverage with only hasSf set is dropped, since neither PM nor universal
            // coverage applies and SF is present.
            val hasNoCoverage = !coverage.hasPm && !coverage.hasPf && !coverage.hasSf &&
                !coverage.hasHarmony && !coverage.hasFf
            // Kept when nothing is covered, or when PM/universal coverage (or neither PF nor SF)
            // applies and at least one voice is counted (or coverage is universal)
            hasNoCoverage ||
                (coverage.hasPm || coverage.hasHarmony || !coverage.hasPf && !coverage.hasSf) &&
                (coverage.countEnabledFlags() != 0 || coverage.hasHarmony)
        }
    }

    /**
     * True when the affirmation is not in [fragmentIds], is not a single word
     * and is not in the "audio_fragments" category.
     */
    fun isEligibleAffirmation(
        affirmation: Affirmation,
        fragmentIds: Set<String>
    ): Boolean {
        if (fragmentIds.contains(affirmation.id)) return false
        // A null word count counts as multi-word, so the affirmation stays eligible.
        val exp = affirmation.wordCount?.let { it != 1 } ?: true
        if (!exp) return false
        if (affirmation.uxCategory == "audio_fragments") return false
        return true
    }
}
