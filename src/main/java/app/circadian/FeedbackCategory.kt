package app.circadian

/** Result of CircadianAnalyzer.analyze: the current phase, the optimal windows and the confidence. */
data class FeedbackCategory(
    val category: CircadianPhase,
    val windows: List<OptimalWindow>,
    val confidence: Float
)
