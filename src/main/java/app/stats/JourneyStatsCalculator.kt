/*
 * Builds listening and streak statistics for a user from two sources: recording timestamps read
 * through the user DAO, and exposure data in the session ledger's store. loadStreak turns
 * recording times into a sorted set of local dates and passes them to computeStreak.
 * loadJourneyStats collects totals and weekly minutes from the exposure store. combineStreaks
 * merges the streaks from both sources. The loaders catch exceptions and return zeroed values
 * instead of failing, and the Local variants pass the fixed id "local".
 */
package app.stats

import affirmation.UserRepository
import app.affirmation.sync.UserRepositoryImpl
import app.pipeline.SessionLedger
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.TreeSet
import kotlin.coroutines.cancellation.CancellationException

class JourneyStatsCalculator(
        private val userRepository: UserRepository,
        private val sessionLedger: SessionLedger,
) {
    suspend fun loadStreak(userId: String): StreakInfo {
        return try {
            // Reaches the DAO through the concrete repository type; for any other implementation
            // the cast throws and the catch returns an empty StreakInfo.
            val repo = userRepository as UserRepositoryImpl
            // Each timestamp becomes a calendar date in the system default zone, so several
            // recordings on one day collapse into one entry, and the TreeSet keeps the dates
            // ascending.
            val dates =
                    repo.userDao.getRecordingCreatedAtMillis(userId)
                            .map { millis ->
                                Instant
                                        .ofEpochMilli(millis)
                                        .atZone(ZoneId.systemDefault())
                                        .toLocalDate()
                            }
                            .toCollection(TreeSet<LocalDate>(Comparator { a, b -> a.compareTo(b) }))
            if (dates.isEmpty()) return StreakInfo()
            computeStreak(dates)
        } catch (e: Exception) {
            StreakInfo()
        }
    }

    suspend fun loadJourneyStats(userId: String): JourneyStats {
        return try {
            val timeSpentMillis = sessionLedger.exposureStore.getTimeSpent(userId)
            val firstTimeCount = sessionLedger.exposureStore.getFirstTimeCount(userId)
            val exposureCount = sessionLedger.exposureStore.getExposureCount(userId)
            val weeklyMinutes = weeklyListeningMinutes(userId)

            // Integer division truncates to whole minutes, so 150,000 ms gives 2. Both streak
            // fields take the exposure count and lastDate stays null; sessionCount comes from the
            // first-time count.
            JourneyStats(
                    totalListeningMinutes = (timeSpentMillis / 60_000).toInt(),
                    weeklyListeningMinutes = weeklyMinutes,
                    sessionCount = firstTimeCount,
                    streak = StreakInfo(currentStreak = exposureCount, longestStreak = exposureCount)
            )
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being reported as zero
            // stats.
            throw e
        } catch (e: Exception) {
            JourneyStats(
                    totalListeningMinutes = 0,
                    weeklyListeningMinutes = 0,
                    sessionCount = 0,
                    streak = StreakInfo()
            )
        }
    }

    suspend fun weeklyListeningMinutes(userId: String): Int {
        return try {
            // Only the summaries the store returns under a limit of 100 are summed.
            val summaries = sessionLedger.exposureStore.getAffirmationSummary(userId, limit = 100)
            val now = System.currentTimeMillis()
            // The span is 604,800,000 ms, and a summary counts when it started at or after now
            // minus this span.
            val oneWeekMs = 7 * 24 * 60 * 60 * 1000L
            var totalMillis = 0L

            summaries.forEach { summary ->
                if (summary.startedAt >= (now - oneWeekMs)) {
                    totalMillis += summary.listenDurationMs
                }
            }

            (totalMillis / 60_000).toInt()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            0
        }
    }

    suspend fun combineStreaks(userId: String): StreakInfo {
        val journeyStats = loadJourneyStats(userId)
        val legacyStreak = loadStreak(userId)

        // Use the higher streak value
        val useStorage = journeyStats.streak.currentStreak >= legacyStreak.currentStreak
        val primary = if (useStorage) journeyStats.streak else legacyStreak
        val secondary = if (useStorage) legacyStreak else journeyStats.streak

        return StreakInfo(
                currentStreak = primary.currentStreak,
                longestStreak = maxOf(primary.longestStreak, secondary.longestStreak),
                lastDate = primary.lastDate ?: secondary.lastDate
        )
    }

    suspend fun countSessions(userId: String): Int {
        return try {
            val repo = userRepository as UserRepositoryImpl
            // Returns 0 when the cast or the DAO query throws.
            repo.userDao.countUserRecordings(userId)
        } catch (e: Exception) {
            0
        }
    }

    /** Variants for the local user */
    suspend fun loadStreakLocal(): StreakInfo {
        return loadStreak("local")
    }

    suspend fun loadJourneyStatsLocal(): JourneyStats {
        return loadJourneyStats("local")
    }

    suspend fun countSessionsLocal(): Int {
        return countSessions("local")
    }

    suspend fun combineStreaksLocal(): StreakInfo {
        return combineStreaks("local")
    }

    companion object {
        /** Compute streak data from a set of activity dates. */
        fun computeStreak(dates: TreeSet<LocalDate>): StreakInfo {
            if (dates.isEmpty()) return StreakInfo()
            // Reads the system clock, so the same dates give different results on different days.
            val today = LocalDate.now()
            var current = 0
            var cursor = today
            var lastDate: LocalDate? = null

            // Walk backward from today counting consecutive days
            for (i in 0 until 366) {
                // Runs at most 366 iterations. If today is absent, one step skips to yesterday;
                // for example, activity yesterday and the day before gives current 2, with
                // lastDate set to yesterday.
                if (dates.contains(cursor)) {
                    current++
                    if (lastDate == null) lastDate = cursor
                    cursor = cursor.minusDays(1)
                } else if (current == 0 && cursor == today) {
                    // If today isn't in the set, start checking from yesterday
                    cursor = cursor.minusDays(1)
                } else {
                    // A gap ends the walk, so a streak that ended before yesterday gives current 0
                    // and a null lastDate.
                    break
                }
            }

            // Compute longest streak
            val sorted = dates.sortedWith(Comparator { a, b -> a.compareTo(b) })
            var longest = 0
            var currentRun = 0
            var prevDate: LocalDate? = null
            for (date in sorted) {
                // The dates are distinct, so each step either extends the run by one day or
                // restarts it. For example, days 1, 2, 3, 5, 6 give runs 1, 2, 3, 1, 2, so longest
                // is 3.
                if (prevDate == null || date == prevDate.plusDays(1)) {
                    currentRun++
                } else {
                    currentRun = 1
                }
                longest = maxOf(longest, currentRun)
                prevDate = date
            }

            // lastDate is the newest day of the current run, and null when current is 0.
            return StreakInfo(
                    currentStreak = current,
                    longestStreak = longest,
                    lastDate = lastDate,
            )
        }
    }
}
