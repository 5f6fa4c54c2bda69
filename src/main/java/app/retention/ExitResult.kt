/*
 * Holds an exit evaluation outcome; all defaults mean nothing was applied.
 */
package app.retention

/**
 * Result type of [ExitEvaluator.evaluateExit].
 */
data class ExitResult(
    val applied: Boolean = false,
    val exitClass: CycleEndOutcome? = null,
    val gracefulAbortHint: String? = null
) {
    /**
     * Labels the output Result, not ExitResult.
     */
    override fun toString(): String =
        "Result(applied=$applied, exitClass=$exitClass, gracefulAbortHint=$gracefulAbortHint)"
}
