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
)
