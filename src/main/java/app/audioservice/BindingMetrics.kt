package app.audioservice

/**
 * Immutable snapshot; equality compares every field, and compares the Throwable by reference.
 */
data class BindingMetrics(
    val totalBindAttempts: Int,
    val successfulBinds: Int,
    val failedBinds: Int,
    val lastBindTimeMs: Long?,
    val lastErrorTimestamp: Long?,
    val lastError: Throwable?,
)
