package app.journey

import com.dalsatro.app.data.db.journey.CategoryWeightDao
import com.dalsatro.app.data.db.journey.CategoryWeightEntity
import com.dalsatro.app.data.db.journey.JourneyCustomisationDao
import com.dalsatro.app.data.db.journey.JourneyCustomisationEntity

class JourneyCustomisationRepository(
    private val customisationDao: JourneyCustomisationDao,
    val categoryWeightDao: CategoryWeightDao,
) {
    /**
     * Device-local data is kept under the fixed id "local".
     */
    suspend fun getLocalCustomisation(): JourneyCustomisationEntity? =
        loadOrCreateCustomisation("local")

    /**
     * Saved weights whose names are not in allCategories are dropped from the result.
     */
    suspend fun getCategoryWeights(userId: String): Map<String, Float> {
        val map = categoryWeightDao.getWeightMap(userId)
        // Return a complete map — default 1.0 for categories not yet saved
        return allCategories.associateWith { map[it] ?: 1.0f }
    }

    suspend fun getCustomisationStats(userId: String): WeightSummary {
        val weights = getCategoryWeights(userId)
        // Weights between 0.99 and 2, such as the default 1.0, count only in withWeight. A user
        // created by loadOrCreateCustomisation with no later changes gives withWeight 21, disabled
        // 2.
        // WeightSummary is Java, so its arguments go by position: total, with weight (active),
        // boosted, reduced, disabled.
        return WeightSummary(
            allCategories.size,
            weights.count { it.value > 0f },
            weights.count { it.value >= 2f },
            weights.count { it.value in 0.01f..0.99f },
            weights.count { it.value == 0f },
        )
    }

    suspend fun loadOrCreateCustomisation(userId: String): JourneyCustomisationEntity {
        var customisation = customisationDao.getByUserId(userId)
        // Blocked weights are written only on first creation, so later calls never reset a user's
        // choices. The returned entity is the in-memory one, not re-read.
        if (customisation == null) {
            customisation = JourneyCustomisationEntity(userId = userId)
            customisationDao.upsert(customisation)

            // Block music_mastery and spiritual_higher_forces by default
            for (category in excludedCategories) {
                categoryWeightDao.upsert(
                    CategoryWeightEntity(
                        userId   = userId,
                        categorySlug = category,
                        weight   = 0.0f,
                    )
                )
            }
        }
        return customisation
    }

    suspend fun recordLocalSession() {
        customisationDao.incrementSessionCount("local", System.currentTimeMillis())
    }

    /** The journeys played so far ([recordLocalSession]); the player's onboarding reveal counts them. */
    suspend fun getOnboardingRevealCount(): Int = customisationDao.getSessionCount("local") ?: 0

    // Stamp updated_at then upsert
    suspend fun touchUpdatedAt(
        entity: JourneyCustomisationEntity,
    ) {
        // Stamps a copy; the passed entity keeps its old updatedAt.
        val stamped = entity.copy(updatedAt = System.currentTimeMillis())
        customisationDao.upsert(stamped)
    }

    companion object {
        /**
         * Every excluded category must also appear here, or getCategoryWeights drops its zero
         * weight.
         */
        val allCategories = listOf(
            "autonomy_self_worth",
            "cognitive_reframing",
            "courage_bravery",
            "creativity_imagination",
            "drive_determination",
            "energy_vitality",
            "focus_concentration",
            "fortune_favour",
            "grounding_peace",
            "home_environment",
            "hydration_wellness",
            "joy_humour",
            "leadership_influence",
            "memory_cognition",
            "music_mastery",
            "physical_grace",
            "potential_breakthrough",
            "relationships_love",
            "resilience_protection",
            "sleep_rest",
            "spiritual_higher_forces",
            "training_discipline",
            "wealth_abundance",
        )

        // Categories starting blocked (weight = 0)
        val excludedCategories = listOf(
            "music_mastery",
            "spiritual_higher_forces",
        )
    }
}
