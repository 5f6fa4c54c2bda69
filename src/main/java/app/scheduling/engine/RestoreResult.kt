package app.scheduling.engine

/**
 * Result of restoring scheduled events.
 */
data class RestoreResult(
    val restored: List<ScheduleEvent>,
    val skipped: List<ScheduleEvent>,
    val failed: List<Pair<ScheduleEvent, Exception>>
)
