package app.journey3

/**
 * ContentPair - one affirmation together with its available voice segments.
 */
data class ContentPair(
    // === Primary Identity ===
    val id: String,
    val affirmationId: String,
    val canonicalText: String,
    val theme: String,
    val uxCategory: String,
    val circuit: Int,

    // === Classification ===
    val beliefSystem: BeliefSystem,
    val contentRating: ContentRating,
    val subliminalSafe: Boolean,       // Safe for subliminal playback

    // === Content Loop Segments ===
    val hasPm: Boolean,
    val hasPf: Boolean,
    val hasSf: Boolean,
    val hasFf: Boolean,
    val hasHarmony: Boolean,

    val pmSegmentId: String?,          // Actual segment ID for lookup
    val pfSegmentId: String?,
    val sfSegmentId: String?,
    val ffSegmentId: String?,
    val harmonyPairId: String?,

    // === Audio Properties ===
    val pmDurationMs: Int?,
    val pfDurationMs: Int?,
    val sfDurationMs: Int?,
    val ffDurationMs: Int?,
    val harmonyDurationMs: Int?,
    val voiceCount: Int,
    val pairTier: String,

    // === Processing Metadata ===
    val mappingStatus: String = "canonical",
    val wordCount: Int? = null,
    private val perspective: Perspective = Perspective.I,

    val hiddenGemId: Int? = null,
    val rarityScore: Float? = null,

    val phase: String = "core",
    val therapeuticClusters: List<String> = emptyList(),
    val transitionScore: Float = 0f
)
