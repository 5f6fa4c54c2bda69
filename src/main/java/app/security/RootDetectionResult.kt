package app.security

/**
 * Outcome of [RootDetector.detectRoot]: the indicators found, their weighted confidence (0..1)
 * and whether any indicator was found at all.
 */
data class RootDetectionResult(
    val confidence: Float,
    val indicators: List<String>,
    val isRooted: Boolean,
) {
    enum class RiskLevel { NONE, LOW, MEDIUM, HIGH }

    /** Risk by confidence: one Magisk or su finding alone (0.4 and up) is at least MEDIUM. */
    fun riskLevel(): RiskLevel = when {
        !isRooted -> RiskLevel.NONE
        confidence >= 0.7f -> RiskLevel.HIGH
        confidence >= 0.4f -> RiskLevel.MEDIUM
        else -> RiskLevel.LOW
    }
}
