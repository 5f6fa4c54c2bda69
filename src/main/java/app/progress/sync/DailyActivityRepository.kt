/*
 * Reads and writes per-day listening records through the Room database held by `source`. `source`
 * must be a `DatabasePlaytimeUpdater`, because every method casts to it and throws
 * ClassCastException otherwise. Writes go through the `PlaytimeUpdater` companion helpers inside a
 * transaction. Reads run Room queries and keep only rows where `isHit()` is true, turning them
 * into sets of epoch days for a week view and a streak count.
 */
package app.progress.sync
import app.audiocache.CacheQueryMapper
import app.db.queries2.DailyActivityQuery
import com.dalsatro.app.progress.activity.DailyActivityEntity
import java.time.LocalDate
import java.time.ZoneId

class DailyActivityRepository(val source: PlaytimeUpdater) {
    private val scope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.IO)

    suspend fun recordPlayToday(playMs: Long) {
        val zoneId = ZoneId.systemDefault()
        // Zero or negative play time returns without touching the database.
        if (playMs > 0) {
            // The day boundary follows the device's default time zone, so the same instant can
            // fall on different days after a zone change.
            val today = LocalDate.now(zoneId).toEpochDay()
            val now = System.currentTimeMillis()
            val updater = source as DatabasePlaytimeUpdater
            // The insert and the add run in one transaction, so the row is never created without
            // also being updated.
            androidx.room.util.performInTransactionSuspending(updater.database) {
                PlaytimeUpdater.updatePlaytimeRange(
                    updater = updater,
                    epochDay = today,
                    playMs = playMs,
                    updatedAt = now,
                )
            }
        }
    }

    suspend fun recordPlaytimeForDays(list: ArrayList<Long>) {
        val now = System.currentTimeMillis()
        // `distinct` updates each day once, and every day shares the same `now` timestamp. Each
        // day commits in its own transaction, so a failure partway leaves the earlier days
        // written.
        list.distinct().forEach { currentEpochDay ->
            androidx.room.util.performInTransactionSuspending((source as DatabasePlaytimeUpdater).database) {
                PlaytimeUpdater.updatePlaytimeSplit(
                    updater = source,
                    epochDay = currentEpochDay,
                    updatedAt = now,
                )
            }
        }
    }

    /**
     * Both ends are inclusive: start=100 and end=106 yield seven `WeekDay` entries. Days on or
     * after today, including today itself, get `isFuture` true.
     */
    suspend fun getDailyActivityRange(start: Long, end: Long, zone: ZoneId): List<WeekDay> {
        val today = LocalDate.now(zone).toEpochDay()
        val listQueryDailyActivity = (
            androidx.room.util.performSuspending((source as DatabasePlaytimeUpdater).database, true, false, DailyActivityQuery(start, end))
                as Iterable<DailyActivityEntity>
            )
            .filter { it.isHit() }
        // A hash set gives constant-time membership checks for each day in the range.
        val hits = listQueryDailyActivity.map { it.epochDay }.toHashSet()

        return (start..end).map { day ->
            WeekDay(
                epochDay = day,
                hasPlayback = day in hits,
                isFuture = day >= today,
            )
        }
    }

    /**
     * Walks back one day at a time while the day has a hit. For example, with today=200 and hits
     * {198, 199}, today is missing, so the walk starts at 199, counts 199 and 198, stops at 197,
     * and returns 2.
     */
    suspend fun countStreakDaysInZone(zone: ZoneId): Int {
        val allActivityDays = (
            androidx.room.util.performSuspending((source as DatabasePlaytimeUpdater).database, true, false, CacheQueryMapper(8))
                as Iterable<DailyActivityEntity>
            )
            .filter { it.isHit() }
            .map { it.epochDay }
            .toHashSet()
        // With no hits at all, the streak is 0 without reading the clock.
        if (allActivityDays.isEmpty()) return 0
        val currentEpochDay = LocalDate.now(zone).toEpochDay()
        // A streak may still be running if today has no activity yet
        val streakStartIndex = if (currentEpochDay in allActivityDays) currentEpochDay else currentEpochDay - 1
        var streak = 0
        var index = streakStartIndex
        while (index in allActivityDays) {
            streak++
            index--
        }
        return streak
    }

    /**
     * Uses the device's default zone, the same zone `recordPlayToday` writes with.
     */
    suspend fun countStreakDays(): Int = countStreakDaysInZone(ZoneId.systemDefault())

    suspend fun queryAllActivity(): Any? =
        androidx.room.util.performSuspending((source as DatabasePlaytimeUpdater).database, true, false, CacheQueryMapper(10))

    /**
     * Maps epoch day to stored play milliseconds. Days without a row are absent from the map
     * rather than mapped to zero.
     */
    suspend fun getPlaytimeMapByDay(startDay: Long, endDay: Long): Map<Long, Long> =
        (
            androidx.room.util.performSuspending((source as DatabasePlaytimeUpdater).database, true, false, DailyActivityQuery(startDay, endDay))
                as Iterable<DailyActivityEntity>
            )
            .associateBy({ it.epochDay }, { it.instantPlayMs })

    /** Earliest day (epoch day) with listening time, or null. */
    suspend fun earliestEpochDay(): Long? =
        androidx.room.util.performSuspending((source as DatabasePlaytimeUpdater).database, true, false, app.audiocache.streakEarliestActiveDayQuery)

    /**
     * The query result must be a `Number`. The method returns true only when that count is zero.
     */
    suspend fun isActivityEmpty(): Boolean =
        (androidx.room.util.performSuspending((source as DatabasePlaytimeUpdater).database, true, false, CacheQueryMapper(9)) as Number).toInt() == 0

    suspend fun queryDailyActivity(): Any? =
        androidx.room.util.performSuspending((source as DatabasePlaytimeUpdater).database, true, false, CacheQueryMapper(7))
}
