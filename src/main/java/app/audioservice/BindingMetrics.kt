/*
 * Immutable bind counts, timings and last error; defaults give zero counts and nulls.
 */
package app.audioservice

data class BindingMetrics(
    val totalBindAttempts: Int = 0,
    val successfulBinds: Int = 0,
    val failedBinds: Int = 0,
    val lastBindTimeMs: Long? = null,
    val lastErrorTimestamp: Long? = null,
    val lastError: Throwable? = null,
    val connectionTimeMs: Long? = null,
)
