package com.dalsatro.app.progress.activity

/**
 * Per-day activity aggregation, keyed by epochDay.
 *
 * A single row per day covers all contributing behaviors (dynamic sessions and instant play).
 */
data class DailyActivityEntity(
    /** Day number since the epoch. */
    val epochDay: Long,

    /** True if at least one dynamic session was completed this day. */
    val dynamicCompleted: Boolean = false,

    /** Number of dynamic sessions completed this day. */
    val dynamicCompletedCount: Int = 0,

    /** Total milliseconds of instant-play recorded this day. */
    val instantPlayMs: Long = 0L,

    /** Time of the last update. */
    val updatedAt: Long = 0L
) {
    /**
     * Whether this day qualifies as "active":
     * - completed ≥1 dynamic session, OR
     * - ≥2 min (120_000 ms) of instant play.
     */
    fun isHit(): Boolean = dynamicCompleted || instantPlayMs >= 120_000L
}
