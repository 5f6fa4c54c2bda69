/*
 * Holds parsed bonus subjects and returns the first whose slug matches, or null.
 */
package app.bonus

// ── Data model ──────────────────────────────────────────────────────────────

data class BonusCatalog(val subjects: List<BonusSubject>) {
    fun findSubject(slug: String): BonusSubject? = subjects.firstOrNull { it.slug == slug }
}
