package app.bonus

import com.velroren.sdk.android.data.db.UserAffirmationDao

object AffirmationSeeder {

    val affirmations = listOf(
        "I am the one my ancestors dreamed of.",
        "I break the chain of struggle in my lineage.",
        "I choose to break cycles that have repeated for generations.",
    )

    /** Re-tag existing affirmations to match category slugs. */
    suspend fun seedAffirmations(
        dao: UserAffirmationDao, catalog: BonusCatalog, updatedAt: Long,
    ) {
        // Every listed text moves to energy_protection, whatever category it currently has.
        for (text in affirmations) {
            dao.retargetExactText(text, "energy_protection", updatedAt)
        }
        // Intuition lines move from "intuition" to "time_intuition".
        catalog.findSubject("intuition")?.let { sub ->
            for (text in sub.collectItems()) {
                // Only texts currently tagged "intuition" move. A missing subject skips this step
                // without error.
                dao.retargetExactTextFrom(text, "intuition", "time_intuition", updatedAt)
            }
        }
        // Study memory lines move from "learning" to "memory_cognition".
        catalog.findSubject("memory-advanced")?.let { sub ->
            for (text in sub.collectItems()) {
                // Same rule: only rows tagged "learning" move to memory_cognition.
                dao.retargetExactTextFrom(text, "learning", "memory_cognition", updatedAt)
            }
        }
    }
}
