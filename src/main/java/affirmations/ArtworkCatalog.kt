/*
 * Turns a category slug into the path of an artwork image by looking it up in one fixed map and
 * prefixing the file name found there with "artwork/a/". Many slugs share one image, and some
 * slugs appear in both hyphenated and underscored spellings as separate keys, because the lookup
 * matches only exact strings. A slug with no entry gives null, and fallbackArtwork holds a single
 * bare file name that is kept apart from the map.
 */
package affirmations

/**
 * Maps category slugs to artwork PNG paths.
 */
object ArtworkCatalog {
    /**
     * Values are bare file names, and artworkPathFor adds the folder prefix, so new entries must
     * not include it. Keys are compared exactly and case-sensitively, so every spelling a caller
     * may send needs its own entry, as "future-self" and "future_self" do. mapOf keeps the last
     * pair for a repeated key, so adding a key that already exists silently replaces the earlier
     * mapping. For example, "embedded_intensifiers" and "embedded_suggestions" both resolve to
     * mw-y.png, which is also the file named by fallbackArtwork.
     */
    private val artworkByCategory = mapOf(
        // Category slugs.
        "wealth_abundance"           to "mw-a.png",
        "drive_determination"        to "mw-b.png",
        "resilience_protection"      to "mw-c.png",
        "courage_bravery"            to "mw-d.png",
        "focus_concentration"        to "mw-e.png",
        "creativity_imagination"     to "mw-f.png",
        "cognitive_reframing"        to "mw-g.png",
        "music_mastery"              to "mw-h.png",
        "relationships_love"         to "mw-i.png",
        "leadership_influence"       to "mw-j.png",
        "hydration_wellness"         to "mw-k.png",
        "training_discipline"        to "mw-l.png",
        "sleep_rest"                 to "mw-m.png",
        "physical_grace"             to "mw-n.png",
        "autonomy_self_worth"        to "mw-o.png",
        "joy_humour"                 to "mw-p.png",
        "fortune_favour"             to "mw-q.png",
        "potential_breakthrough"     to "mw-r.png",
        "grounding_peace"            to "mw-s.png",
        "spiritual_higher_forces"    to "mw-t.png",
        "home_environment"           to "mw-u.png",
        "memory_cognition"           to "mw-v.png",
        "energy_vitality"            to "mw-w.png",

        // Special slots.
        "strong_content"             to "mw-x.png",
        "embedded_intensifiers"      to "mw-y.png",
        "embedded_suggestions"       to "mw-y.png",
        "free_affirmations_50"       to "mw-z.png",

        // Alternate slugs mapped to the same artwork.
        "abundance"                 to "mw-a.png",
        "self-worth"                to "mw-o.png",
        "confidence"                to "mw-d.png",
        "health"                    to "mw-w.png",
        "relationships"             to "mw-i.png",
        "growth"                    to "mw-r.png",
        "peace"                     to "mw-s.png",
        "sovereignty"               to "mw-j.png",
        "manifestation"             to "mw-q.png",
        "future-self"               to "mw-n.png",
        "future_self"               to "mw-n.png",
        "music"                     to "mw-h.png",
        "lucid-dreaming"            to "mw-m.png",
        "lucid_dreaming"            to "mw-m.png",
        "transurfing"               to "mw-t.png",
        "energy"                    to "mw-c.png",
        "energy_protection"         to "mw-c.png",
        "positive-future"           to "mw-u.png",
        "positive_future"           to "mw-u.png",
        "advanced-clearing"         to "mw-g.png",
        "advanced_clearing"         to "mw-g.png",
        "addiction"                 to "mw-e.png",
        "old_pattern_freedom"       to "mw-e.png",
        "mindset-shifts"            to "mw-g.png",
        "memory"                    to "mw-v.png",
        "memory-advanced"           to "mw-v.png",
        "identity"                  to "mw-o.png",
        "who_i_am"                  to "mw-o.png",
        "inner-places"              to "mw-t.png",
        "inner_places"              to "mw-t.png",
        "cold-and-fasting"          to "mw-k.png",
        "chosen_hardship"           to "mw-k.png",
        "health-v2"                 to "mw-k.png",
        "daily_care"                to "mw-k.png",
        "creativity"                to "mw-f.png",
        "creative_practice"         to "mw-f.png",
        "communication"             to "mw-i.png",
        "funny"                     to "mw-p.png",
        "wit"                       to "mw-p.png",
        "home"                      to "mw-u.png",
        "alpha-affirmations"        to "mw-l.png",
        "alpha"                     to "mw-l.png",
        "discipline"                to "mw-l.png",
        "smart"                     to "mw-e.png",
        "learning"                  to "mw-e.png",
        "math"                      to "mw-e.png",
        "astral"                    to "mw-c.png",
        "time-priorities"           to "mw-q.png",
        "time_priorities"           to "mw-q.png",
        "intuition"                 to "mw-t.png",
        "land-defence"              to "mw-u.png",
        "land_defence"              to "mw-u.png",
        "luck-favour"               to "mw-q.png",
        "ego"                       to "mw-t.png",
        "time-intuition-prioritization" to "mw-q.png",
        "time_intuition"            to "mw-q.png",
    )

    /**
     * Example: "health" finds "mw-w.png" and returns "artwork/a/mw-w.png", but "Health" finds
     * nothing and returns null. fallbackArtwork is not applied here, and its entry lacks the
     * "artwork/a/" prefix.
     */
    fun artworkPathFor(categorySlug: String): String? =
        artworkByCategory[categorySlug]?.let { "artwork/a/$it" }

    /**
     * Fallback artwork (mw-y.png).
     */
    val fallbackArtwork: List<String> = listOf("mw-y.png")
}
