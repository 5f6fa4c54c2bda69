package app.pipeline

/**
 * Result of a dynamic harmony pair.
 *
 * @property id           Synthetic ID: "dyn_{pmAffirmationId}_{companionAffirmationId}_{voice}".
 * @property affirmationId Primary affirmation (PM's own).
 * @property companion     The companion segment with its source affirmation.
 * @property offsetMs      How many ms after PM starts the companion begins.
 * @property pmDurationMs  PM's duration in ms.
 * @property isCrossAffirmation `true` if companion comes from a different affirmation than PM.
 */
data class DynamicPairResult(
    val id: String,
    val affirmationId: String,
    val companion: SameAffCompanion,
    val offsetMs: Int,
    val pmDurationMs: Int,
    val isCrossAffirmation: Boolean,
)
