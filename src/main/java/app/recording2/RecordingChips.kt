package app.recording2

import app.affirmation.ThemeCatalog
import app.bonus.BonusSubject
import app.coherence.ClusterCatalog
import app.recording.RecordingCollectionKind

/** The collection chips of the recordings list: a catalog theme, a bonus subject or the user's own words. */
object RecordingChips {
    /** The catalog theme's slug and its title; "math" gives ("learning", "Learning"). */
    fun themeLabel(theme: String?): Pair<String, String> {
        val slug = ClusterCatalog.normalizeCategory(theme.orEmpty()).ifBlank { "other" }
        return slug to ThemeCatalog.titleForSlug(slug)
    }

    /** The chip of a catalog affirmation stored under [storedCategory]. */
    fun catalogChip(storedCategory: String?): RecordingCollectionChip {
        val (slug, label) = themeLabel(storedCategory)
        return RecordingCollectionChip(slug, label, RecordingCollectionKind.CATALOG)
    }

    /**
     * The chip of a user affirmation: "custom" and "iamn" words are the user's own, a "bonus" one belongs to the
     * subject whose chip slug it carries, anything else to its catalog category. [affirmationText] is not needed to tell them apart.
     */
    fun chipForSelection(
        origin: String?,
        uxCategory: String?,
        bonusSubjects: List<BonusSubject>,
        affirmationText: String?,
    ): RecordingCollectionChip {
        if (origin == "custom" || origin == "iamn") {
            return RecordingCollectionChip("my_words", "My words", RecordingCollectionKind.MY_WORDS)
        }
        if (origin == "bonus") {
            val subject = bonusSubjects.firstOrNull { it.chipSlug == uxCategory }
            if (subject != null) return RecordingCollectionChip(subject.chipSlug, subject.displayName, RecordingCollectionKind.BONUS)
        }
        return catalogChip(uxCategory)
    }

    /** The facet chips, most recordings first, then by label. */
    fun buildFilterChips(
        counts: Map<RecordingCollectionChip, Int>,
        labels: Map<RecordingCollectionChip, String>,
    ): List<RecordingCollectionChip> =
        counts.keys.sortedWith(compareByDescending<RecordingCollectionChip> { counts[it] ?: 0 }.thenBy { labels[it] ?: it.label })
}
