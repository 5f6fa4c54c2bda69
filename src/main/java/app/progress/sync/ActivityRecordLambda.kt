package app.progress.sync

/**
 * Transaction block for a completed session: makes sure today's daily_activity row exists and
 * marks it completed, both inside the caller's Room transaction.
 */
class ActivityRecordLambda(
    private val playtimeUpdater: DatabasePlaytimeUpdater,
    private val todayEpochDay: Long,
    private val nowMs: Long,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        PlaytimeUpdater.updatePlaytimeSplit(playtimeUpdater, todayEpochDay, nowMs)
        return Unit
    }
}
