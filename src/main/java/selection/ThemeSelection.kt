package selection

import app.ui.wizard.ThemeChipData

/**
 * The wizard's theme chips in display order: the catalogue's categories (with their lock hints)
 * first, then the built-in themes they don't already cover, then My Words and Strong Content.
 */
fun assembleCategoryChips(
    dynamicChips: List<ThemeChipData>,
    customChip: ThemeChipData,
    builtInChips: List<ThemeChipData>,
    strongContentChip: ThemeChipData,
): List<ThemeChipData> = (dynamicChips + builtInChips + customChip + strongContentChip).distinctBy { it.slug }

/** Plays per category: each affirmation's play count added to the category it is assigned to. */
fun aggregatePlaysByCategory(playCounts: Map<String, Int>, categoryByAffirmation: Map<String, String>): Map<String, Int> {
    val plays = LinkedHashMap<String, Int>()
    for ((affirmationId, count) in playCounts) {
        val category = categoryByAffirmation[affirmationId] ?: continue
        plays[category] = (plays[category] ?: 0) + count
    }
    return plays
}

/**
 * The theme the wizard opens with: the preferred (last highlighted or default) theme when it is
 * unlocked, else the most played unlocked category, else the largest one; none when nothing is
 * unlocked.
 */
fun selectInitialThemes(
    unlockedIds: List<String>,
    preferredTheme: String?,
    categoryPlays: Map<String, Int>,
    categorySizes: Map<String, Int>,
): Set<String> {
    if (preferredTheme != null && preferredTheme in unlockedIds) return setOf(preferredTheme)
    val mostPlayed = unlockedIds.filter { (categoryPlays[it] ?: 0) > 0 }.maxByOrNull { categoryPlays[it] ?: 0 }
    if (mostPlayed != null) return setOf(mostPlayed)
    val largest = unlockedIds.filter { (categorySizes[it] ?: 0) > 0 }.maxByOrNull { categorySizes[it] ?: 0 }
    return setOfNotNull(largest)
}
