/*
 * Turns theme slugs into display text. Two lookup tables are keyed by slug, one holding full
 * titles and one holding short labels. titleForSlug reads the full-title table, builds a readable
 * title when the slug is absent, and then passes the result through CatalogLoader.translate. Many
 * themes appear under several slugs, such as hyphenated and underscored spellings or older names,
 * so each alias yields the same text.
 */
package app.affirmation

import app.i18n.CatalogLoader
import java.util.Locale

/**
 * Both maps are built once, when the object is first accessed, and are read-only Map views
 * afterwards.
 */
object ThemeCatalog {
    /**
     * English full titles. Aliases share one title: addiction and old_pattern_freedom both give
     * "Old Pattern Freedom", and lucid-dreaming and lucid_dreaming both give "Lucid Dreaming".
     * Similar slugs can still differ, since creativity gives "Creative Work" while
     * creativity_imagination gives "Creativity". These values, not the slugs, are what
     * titleForSlug hands on for translation.
     */
    val PRETTY_CATEGORY_BY_SLUG: Map<String, String> = mapOf(
        Pair(
            "autonomy_self_worth",
            "Confidence & Self-Worth"
        ),
        Pair(
            "cognitive_reframing",
            "Mindset Shifts"
        ),
        Pair(
            "courage_bravery",
            "Courage & Bravery"
        ),
        Pair(
            "creativity_imagination",
            "Creativity"
        ),
        Pair(
            "drive_determination",
            "Drive & Determination"
        ),
        Pair(
            "energy_vitality",
            "Energy & Vitality"
        ),
        Pair(
            "focus_concentration",
            "Focus"
        ),
        Pair(
            "fortune_favour",
            "Fortune & Luck"
        ),
        Pair(
            "grounding_peace",
            "Peace & Grounding"
        ),
        Pair(
            "home_environment",
            "Home & Environment"
        ),
        Pair(
            "hydration_wellness",
            "Wellness"
        ),
        Pair(
            "joy_humour",
            "Joy & Humour"
        ),
        Pair(
            "leadership_influence",
            "Leadership"
        ),
        Pair(
            "memory_cognition",
            "Memory & Cognition"
        ),
        Pair(
            "music_mastery",
            "Music & Performance"
        ),
        Pair(
            "physical_grace",
            "Physical Grace"
        ),
        Pair(
            "potential_breakthrough",
            "Breakthrough"
        ),
        Pair(
            "relationships_love",
            "Relationships & Love"
        ),
        Pair(
            "resilience_protection",
            "Resilience & Protection"
        ),
        Pair(
            "sleep_rest",
            "Sleep & Rest"
        ),
        Pair(
            "spiritual_higher_forces",
            "Spiritual"
        ),
        Pair(
            "training_discipline",
            "Discipline"
        ),
        Pair(
            "wealth_abundance",
            "Wealth & Abundance"
        ),
        Pair(
            "strong_content",
            "Strong Content"
        ),
        Pair(
            "custom",
            "My words"
        ),
        Pair(
            "free_affirmations_50",
            "Free Affirmations"
        ),
        Pair(
            "abundance",
            "Abundance"
        ), Pair(
            "self-worth",
            "Self-Worth"
        ),
        Pair(
            "confidence",
            "Confidence"
        ), Pair(
            "health",
            "Health"
        ),
        Pair(
            "relationships",
            "Relationships"
        ), Pair(
            "growth",
            "Growth"
        ),
        Pair(
            "peace",
            "Peace"
        ), Pair(
            "sovereignty",
            "Sovereignty"
        ),
        Pair(
            "manifestation",
            "Manifestation"
        ), Pair(
            "future-self",
            "Future Self"
        ),
        Pair(
            "future_self",
            "Future Self"
        ), Pair(
            "music",
            "Music"
        ),
        Pair(
            "lucid-dreaming",
            "Lucid Dreaming"
        ), Pair(
            "lucid_dreaming",
            "Lucid Dreaming"
        ),
        Pair(
            "transurfing",
            "Transurfing"
        ), Pair(
            "energy",
            "Energy & Psychic Protection"
        ),
        Pair(
            "energy_protection",
            "Energy & Psychic Protection"
        ), Pair(
            "positive-future",
            "Positive Future"
        ),
        Pair(
            "positive_future",
            "Positive Future"
        ), Pair(
            "advanced-clearing",
            "Advanced Energy Clearing"
        ),
        Pair(
            "advanced_clearing",
            "Advanced Energy Clearing"
        ), Pair(
            "addiction",
            "Old Pattern Freedom"
        ),
        Pair(
            "old_pattern_freedom",
            "Old Pattern Freedom"
        ), Pair(
            "mindset-shifts",
            "Mindset Shifts"
        ),
        Pair(
            "memory",
            "Memory - Elderly"
        ),
        Pair(
            "memory-advanced",
            "Study Memory"
        ),
        Pair(
            "identity",
            "Who I Am"
        ), Pair(
            "who_i_am",
            "Who I Am"
        ),
        Pair(
            "inner-places",
            "Inner Places"
        ), Pair(
            "inner_places",
            "Inner Places"
        ),
        Pair(
            "cold-and-fasting",
            "Cold & Fasting"
        ), Pair(
            "chosen_hardship",
            "Cold & Fasting"
        ),
        Pair(
            "health-v2",
            "Daily Care"
        ),
        Pair(
            "daily_care",
            "Daily Care"
        ),
        Pair(
            "creativity",
            "Creative Work"
        ), Pair(
            "creative_practice",
            "Creative Work"
        ),
        Pair(
            "communication",
            "Communication"
        ), Pair(
            "funny",
            "Wit"
        ),
        Pair(
            "wit",
            "Wit"
        ),
        Pair(
            "home",
            "Home"
        ),
        Pair(
            "alpha-affirmations",
            "Alpha"
        ), Pair(
            "alpha",
            "Alpha"
        ),
        Pair(
            "discipline",
            "Discipline"
        ),
        Pair(
            "smart",
            "Learning"
        ),
        Pair(
            "learning",
            "Learning"
        ),
        Pair(
            "math",
            "Math"
        ),
        Pair(
            "astral",
            "Astral"
        ),
        Pair(
            "time-priorities",
            "Time & Priorities"
        ), Pair(
            "time_priorities",
            "Time & Priorities"
        ),
        Pair(
            "intuition",
            "Intuition"
        ),
        Pair(
            "land-defence",
            "Hold the Land"
        ), Pair(
            "land_defence",
            "Hold the Land"
        ),
        Pair(
            "luck-favour",
            "Fortune & Luck"
        ),
        Pair(
            "ego",
            "Ego"
        ),
        Pair(
            "time-intuition-prioritization",
            "Time & Intuition"
        ),
        Pair(
            "time_intuition",
            "Time & Intuition"
        )
    )

    /**
     * Shorter labels, mostly one word. The key set is narrower than the full-title table: health,
     * peace, relationships, strong_content and free_affirmations_50 have a title there but no
     * entry here, so get returns null for them. Nothing in this object falls back from or
     * translates these labels.
     */
    val CATEGORY_SHORT_BY_SLUG: Map<String, String> = mapOf(
        Pair("autonomy_self_worth", "Confidence"),
        Pair("cognitive_reframing", "Mindset"),
        Pair("courage_bravery", "Courage"),
        Pair("creativity_imagination", "Creativity"),
        Pair("drive_determination", "Drive"),
        Pair("energy_vitality", "Energy"),
        Pair("focus_concentration", "Focus"),
        Pair("fortune_favour", "Fortune"),
        Pair("grounding_peace", "Peace"),
        Pair("home_environment", "Home"),
        Pair("hydration_wellness", "Wellness"),
        Pair("joy_humour", "Joy"),
        Pair("leadership_influence", "Leadership"),
        Pair("memory_cognition", "Memory"),
        Pair("custom", "My words"),
        Pair("music_mastery", "Music"),
        Pair("physical_grace", "Grace"),
        Pair("potential_breakthrough", "Breakthrough"),
        Pair("relationships_love", "Relationships"),
        Pair("resilience_protection", "Resilience"),
        Pair("sleep_rest", "Sleep"),
        Pair("spiritual_higher_forces", "Spiritual"),
        Pair("training_discipline", "Discipline"),
        Pair("wealth_abundance", "Wealth"),
        Pair("growth", "Growth"),
        Pair("sovereignty", "Sovereignty"),
        Pair("manifestation", "Manifestation"),
        Pair("future_self", "Future Self"),
        Pair("future-self", "Future Self"),
        Pair("music", "Music"),
        Pair("lucid_dreaming", "Lucid Dreaming"),
        Pair("lucid-dreaming", "Lucid Dreaming"),
        Pair("transurfing", "Transurfing"),
        Pair("self-worth", "Self-Worth"),
        Pair("confidence", "Confidence"),
        Pair("abundance", "Abundance"),
        Pair("energy", "Protection"),
        Pair("energy_protection", "Protection"),
        Pair("positive-future", "Positive Future"),
        Pair("positive_future", "Positive Future"),
        Pair("advanced-clearing", "Clearing"),
        Pair("advanced_clearing", "Clearing"),
        Pair("addiction", "Freedom"),
        Pair("old_pattern_freedom", "Freedom"),
        Pair("mindset-shifts", "Mindset"),
        Pair("memory", "Memory - Elderly"),
        Pair("memory-advanced", "Study"),
        Pair("identity", "Identity"),
        Pair("who_i_am", "Identity"),
        Pair("inner-places", "Places"),
        Pair("inner_places", "Places"),
        Pair("cold-and-fasting", "Cold"),
        Pair("chosen_hardship", "Cold"),
        Pair("health-v2", "Care"),
        Pair("daily_care", "Care"),
        Pair("creativity", "Craft"),
        Pair("creative_practice", "Craft"),
        Pair("communication", "Voice"),
        Pair("funny", "Wit"),
        Pair("wit", "Wit"),
        Pair("home", "Home"),
        Pair("alpha-affirmations", "Alpha"),
        Pair("alpha", "Alpha"),
        Pair("discipline", "Discipline"),
        Pair("smart", "Learning"),
        Pair("learning", "Learning"),
        Pair("math", "Math"),
        Pair("astral", "Astral"),
        Pair("time-priorities", "Hours"),
        Pair("time_priorities", "Hours"),
        Pair("intuition", "Intuition"),
        Pair("land-defence", "Land"),
        Pair("land_defence", "Land"),
        Pair("luck-favour", "Fortune"),
        Pair("ego", "Ego"),
        Pair("time-intuition-prioritization", "Time"),
        Pair("time_intuition", "Time")
    )

    fun titleForSlug(slug: String): String {
        // A mapped slug yields its listed title, so "who_i_am" gives "Who I Am". Because get
        // matches exactly, the derivation below also runs for a slug that differs from a key only
        // by case, such as "Who_I_Am".
        var friendly = PRETTY_CATEGORY_BY_SLUG.get(slug)
        if (friendly == null) {
            // Unknown slug: spaces for underscores, first letter upper-cased
            friendly = slug.replace("_", " ")
            // An empty slug skips capitalisation, because substring(0, 1) would throw on it, and
            // the empty title still goes on to translation.
            if (friendly.length > 0) {
                // Only the first character changes; the rest keeps its case and hyphens stay as
                // they are. So "deep_sleep" becomes "Deep sleep" and "night-walk" becomes
                // "Night-walk". Locale.ROOT keeps the result the same on devices whose language
                // has its own casing rules, such as Turkish dotted and dotless i.
                friendly = friendly.substring(0, 1).uppercase(Locale.ROOT) + friendly.substring(1)
            }
        }
        // Mapped and derived titles reach CatalogLoader.translate the same way, so what it
        // receives is English display text rather than the slug.
        return CatalogLoader.translate(friendly)
    }
}
