package app.ui.model

/**
 * Explanation of a conflict between the current and a requested feature.
 */
public data class ConflictExplanation(
    val conflictType: ConflictSeverity,
    val currentFeatureName: String,
    val requestedFeatureName: String,
    val explanation: String,
    val recommendation: String,
    val whyExplanation: String,
    val humourExplanation: String,
    val unlockHint: String,
) {
    companion object {
        /**
         * ConflictCatalog's spelling of the same fields: the two options are the current and the
         * requested feature, the "fun" explanation is the why, the encouraging note the humour
         * line, and the easter egg the hint shown under the explanation.
         */
        operator fun invoke(
            severity: ConflictSeverity,
            optionAFeatureName: String,
            optionBFeatureName: String,
            explanation: String,
            recommendation: String,
            funExplanation: String,
            encouragingNote: String,
            easterEgg: String,
        ): ConflictExplanation = ConflictExplanation(
            severity, optionAFeatureName, optionBFeatureName, explanation, recommendation,
            funExplanation, encouragingNote, easterEgg,
        )
    }
}
