/*
 * Holds fixed slug tables and resolves slugs in both directions. normalizeCategory maps a stored
 * slug forward to its parent through parentOf, while the chip functions read the same table
 * backwards, collecting every stored slug that sits under a chip so a chip also matches values
 * stored under legacy hyphenated slugs.
 */
package app.coherence

object ClusterCatalog {

    /**
     * Cluster name to member slugs; a slug may sit in several clusters, such as agency_action
     * under both action and focus.
     */
    val categories: Map<String, List<String>> = mapOf(
        "courage" to listOf("identity_strength", "safety_protection"),
        "abundance" to listOf("agency_receiving"),
        "action" to listOf("agency_action", "agency_creation"),
        "focus" to listOf("agency_action"),
        "creativity" to listOf("agency_creation"),
        "resilience" to listOf("transform_reframe", "transform_growth", "emergence_forward"),
        "identity" to listOf("identity_worth", "identity_strength"),
        "spirituality" to listOf("transcendence", "sleep_rest")
    )

    /**
     * Flat slug set with no parent or cluster attached in this object; who_i_am, learning and ego
     * also appear as parentOf values.
     */
    val knownCategories: Set<String> = setOf(
        "growth", "sovereignty", "manifestation", "future_self", "music", "lucid_dreaming",
        "transurfing", "energy_protection", "positive_future", "advanced_clearing", "old_pattern_freedom",
        "who_i_am", "inner_places", "daily_care", "creative_practice", "communication", "wit", "alpha",
        "learning", "astral", "time_intuition", "ego", "custom"
    )

    /**
     * Maps one step only and is not reapplied to its own values. Several keys share a value (math,
     * smart and memory-advanced all give learning), while ego and intuition map to themselves.
     */
    private val parentOf: Map<String, String> = mapOf(
        "abundance" to "wealth_abundance",
        "self-worth" to "autonomy_self_worth",
        "confidence" to "autonomy_self_worth",
        "health" to "energy_vitality",
        "relationships" to "relationships_love",
        "peace" to "grounding_peace",
        "mindset-shifts" to "cognitive_reframing",
        "memory" to "memory_cognition",
        "memory-advanced" to "learning",
        "math" to "learning",
        "identity" to "who_i_am",
        "inner-places" to "inner_places",
        "health-v2" to "energy_vitality",
        "cold-and-fasting" to "chosen_hardship",
        "creativity" to "creative_practice",
        "funny" to "wit",
        "home" to "home_environment",
        "alpha-affirmations" to "alpha",
        "discipline" to "training_discipline",
        "luck-favour" to "fortune_favour",
        "ego" to "ego",
        "smart" to "learning",
        "time-intuition-prioritization" to "time_priorities",
        "time-priorities" to "time_priorities",
        "intuition" to "intuition",
        "land-defence" to "land_defence"
    )

    /**
     * Read only by chipClusterSetWithSecondary; normalizeCategory ignores it, so daily_care still
     * normalizes to itself.
     */
    private val secondaryParentOf: Map<String, String> = mapOf(
        "potential_breakthrough" to "growth",
        "daily_care" to "energy_vitality",
        "time_intuition" to "time_priorities"
    )

    /**
     * Slug to cluster name; every value is a key of categories, none is courage, and many slugs
     * are listed in both hyphenated and underscored spelling.
     */
    private val relations: Map<String, String> = mapOf(
        "wealth_abundance" to "abundance",
        "autonomy_self_worth" to "identity",
        "energy_vitality" to "action",
        "relationships_love" to "identity",
        "potential_breakthrough" to "creativity",
        "grounding_peace" to "spirituality",
        "sovereignty" to "identity",
        "manifestation" to "abundance",
        "future_self" to "identity",
        "music" to "creativity",
        "lucid_dreaming" to "spirituality",
        "lucid-dreaming" to "spirituality",
        "transurfing" to "spirituality",
        "custom" to "identity",
        "abundance" to "abundance",
        "self-worth" to "identity",
        "confidence" to "identity",
        "health" to "action",
        "relationships" to "identity",
        "growth" to "creativity",
        "peace" to "spirituality",
        "energy_protection" to "spirituality",
        "energy" to "spirituality",
        "positive_future" to "spirituality",
        "positive-future" to "spirituality",
        "land_defence" to "action",
        "land-defence" to "action",
        "advanced_clearing" to "identity",
        "advanced-clearing" to "identity",
        "old_pattern_freedom" to "identity",
        "addiction" to "identity",
        "cognitive_reframing" to "identity",
        "mindset-shifts" to "identity",
        "memory_cognition" to "focus",
        "memory" to "focus",
        "memory-advanced" to "focus",
        "who_i_am" to "identity",
        "identity" to "identity",
        "inner_places" to "spirituality",
        "inner-places" to "spirituality",
        "daily_care" to "action",
        "health-v2" to "action",
        "chosen_hardship" to "resilience",
        "cold-and-fasting" to "resilience",
        "creative_practice" to "creativity",
        "creativity" to "creativity",
        "communication" to "identity",
        "wit" to "identity",
        "funny" to "identity",
        "home" to "identity",
        "home_environment" to "identity",
        "alpha" to "identity",
        "alpha-affirmations" to "identity",
        "training_discipline" to "action",
        "discipline" to "action",
        "learning" to "focus",
        "smart" to "focus",
        "math" to "focus",
        "astral" to "identity",
        "time_intuition" to "focus",
        "time-intuition-prioritization" to "focus",
        "time_priorities" to "focus",
        "time-priorities" to "focus",
        "intuition" to "spirituality",
        "fortune_favour" to "abundance",
        "luck-favour" to "abundance",
        "ego" to "spirituality"
    )

    /**
     * Trims first, so " math " gives learning; blank input returns the empty string, and a slug
     * not in parentOf comes back trimmed but otherwise unchanged.
     */
    fun normalizeCategory(storedCategory: String): String {
        val key = storedCategory.trim()
        if (key.isEmpty()) return key
        return parentOf[key] ?: key
    }

    /**
     * Null and empty input give an empty set. Each chip is expanded alone and the results merged,
     * so [learning, smart] yields learning, memory-advanced, math and smart once each; secondary
     * parents are not included.
     */
    fun expandChips(chips: Collection<String>?): Set<String> {
        if (chips.isNullOrEmpty()) return emptySet()
        val out = mutableListOf<String>()
        chips.forEach { chip -> out.addAll(chipClusterSet(chip)) }
        return out.toSet()
    }

    /**
     * Scans all of parentOf per call and adds the chip untrimmed even if it is unknown;
     * time_priorities gives itself, time-intuition-prioritization and time-priorities.
     */
    fun chipClusterSet(chipSlug: String): Set<String> {
        // The slug itself plus every legacy slug that normalizes to it.
        return buildSet {
            add(chipSlug)
            parentOf.filterValues { it == chipSlug }
                .keys
                .forEach(::add)
        }
    }

    /**
     * Adds the secondaryParentOf keys pointing at the chip, one level deep: energy_vitality gives
     * itself, health, health-v2 and daily_care, and the added keys are not expanded further.
     */
    fun chipClusterSetWithSecondary(chipSlug: String): Set<String> {
        val base = chipClusterSet(chipSlug)
        return buildSet {
            addAll(base)
            secondaryParentOf.filterValues { it == chipSlug }
                .keys
                .forEach(::add)
        }
    }
}
