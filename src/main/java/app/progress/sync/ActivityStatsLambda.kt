package app.progress.sync

import app.coroutine.scope.A_2

class ActivityStatsLambda(
    private val repo: DailyActivityRepository,
    private val playMs: Long,
) : suspend (A_2) -> Unit {
    /**
     * The scope argument is ignored; each call records playMs against today.
     */
    override suspend fun invoke(p1: A_2) {
        repo.recordPlayToday(playMs)
    }
}
