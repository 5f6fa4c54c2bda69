/*
 * Holds an Instant Play blend as stored; savedAt is in epoch milliseconds.
 */
package app.quickplay

data class Snapshot(
    val path: String,
    val durationMs: Long,
    val favoriteId: Long?,
    val savedAt: Long,
)
