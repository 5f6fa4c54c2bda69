/*
 * Suspend callable that takes a coroutine scope and adds its fixed play time to today's activity
 * record.
 */
package app.progress.sync

import kotlinx.coroutines.CoroutineScope

class ActivityStatsLambda(
    private val repo: DailyActivityRepository,
    private val playMs: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        repo.recordPlayToday(playMs)
    }
}
