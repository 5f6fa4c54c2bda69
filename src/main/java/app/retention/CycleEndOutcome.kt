package app.retention

/**
 * How a free listening cycle ended; ExitEvaluator.evaluateExit handles the four constants. The
 * session finalizers name the same outcomes by their cause: a journey played to its end
 * ([NATURAL_COMPLETE]), the preview cycle limit reached ([PREVIEW_CONSUMED]) and a stop before any
 * cycle was assembled ([ASSEMBLY_ABORT]).
 */
enum class CycleEndOutcome {
    USER_ABORT,
    GRACEFUL_ABORT,
    GRACE_WINDOW_EXPIRY,
    COMPLETED;

    companion object {
        val NATURAL_COMPLETE get() = COMPLETED
        val PREVIEW_CONSUMED get() = GRACE_WINDOW_EXPIRY
        val ASSEMBLY_ABORT get() = USER_ABORT
    }
}
