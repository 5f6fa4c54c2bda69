package app.retention

/** Values read from the retention store for building a snapshot. */
data class StoreReadModel(
    val lastJourneyCompletedMs: Long,
    val abortTimestampsMs: List<Long>,
    val abortHardGateActive: Boolean,
    val inactivityLaneActive: Boolean,
    val inactivityBonusRemaining: Int,
    val hasUserRecordings: Boolean,
)
