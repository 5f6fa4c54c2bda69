package app.ui.model

/**
 * Freshness and voice preview shown on the hero card.
 */
data class HeroFreshnessPreview(
    /** Freshness percentage */
    val freshnessPercent: Int,
    /** Number of voice affirmations */
    val voiceAffirmationCount: Int,
    /** Freshness headline text */
    val freshnessText: String,
    /** Voice preview text, or null if there is none */
    val voiceText: String? = null,
)
