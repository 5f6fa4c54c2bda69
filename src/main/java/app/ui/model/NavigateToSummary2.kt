package app.ui.model

/** Navigate to the Summary screen with aggregate data. */
data class NavigateToSummary2(
    val sessionId: String,
    val navigationNonce: Long,
    val harmonyConvergenceCount: Int,
) : CoachNotice {
    /**
     * Output names the class NavigateToSummary without the 2, listing all three fields.
     */
    override fun toString(): String =
        "NavigateToSummary(sessionId=$sessionId, navigationNonce=$navigationNonce, harmonyConvergenceCount=$harmonyConvergenceCount)"
}
