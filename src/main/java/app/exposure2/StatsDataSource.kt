package app.exposure2

import app.journey3.AffirmationExposureAggregate
import app.journey3.ExposureEntry
import app.journey3.ExposureStatusUpdate
import app.journey3.SessionRecord

/**
 * Data source abstraction for journey stats.
 */
interface StatsDataSource {
    /**
     * Every method suspends; Kotlin passes the caller's continuation last (the Java implementation
     * NoOpStatsDataSource answers at once, e.g. Integer for counts and Long for time spent).
     */
    suspend fun getSessionsSince(userId: String): List<String>

    suspend fun getFirstTimeCount(userId: String): Int

    suspend fun getRevisitCount(userId: String, threshold: Int): List<String>

    suspend fun countRevisits(userId: String): Int

    suspend fun getTimeSpent(userId: String): Long

    suspend fun getTotalTimeInRange(userId: String, durationMs: Long, currentTimeMs: Long): List<SessionRecord>

    suspend fun saveSession(record: SessionRecord)
    suspend fun getSessionCount(userId: String): Map<String, Long>
    /**
     * Range bounds here are int, while getTotalTimeInRange takes long bounds.
     */
    suspend fun getCountInRange(userId: String, extensions: Int, gradientStartSec: Int): Map<String, Long>

    suspend fun saveEvent(record: SessionRecord)
    suspend fun getAffirmationLeaderboard(userId: String, limit: Int): List<AffirmationExposureAggregate>
    suspend fun getAffirmationCount(userId: String, gradientDays: Int): Map<String, Long>
    suspend fun getOrphanedSessions(): List<SessionRecord>
    suspend fun getRecentAffirmationIds(userId: String, limit: Int): Set<String>

    suspend fun saveAffirmations(updates: List<ExposureStatusUpdate>)
    suspend fun insertAffirmation()
    suspend fun getAffirmationHistory(userId: String, windowDays: Int): Float?

    /**
     * Unlike most methods here, this one, updateStatus, insertAffirmation and pruneExpiredExposures take
     * no argument besides the continuation.
     */
    suspend fun updateSession(): Long?
    suspend fun updateStatus(sessionId: String)
    suspend fun deleteSession(sessionId: String): SessionRecord?
    suspend fun deleteSessions(sessionsWithCategoryMap: List<ExposureEntry>)
    suspend fun setFlag(userId: String, pfHours: Int, sfHours: Int)

    suspend fun getRecentSessions(userId: String, limit: Int): Set<String>
    suspend fun getSessionDuration(userId: String): Map<String, AffirmationExposureAggregate>
    suspend fun getAffirmationPlayCounts(userId: String): Map<String, Int>
    suspend fun getAffirmationSummary(userId: String, limit: Int): List<SessionRecord>

    suspend fun recordExposure(userId: String, sessionId: String, categoryCounts: Map<String, Int>, usedAt: Long)
    suspend fun pruneExpiredExposures()
    suspend fun getExposuresForSession(sessionKey: String): List<ExposureEntry>
    suspend fun getExposureCount(userId: String): Int

    /**
     * This and getSessionsSince are the ones whose continuation the callers typed most narrowly.
     */
    suspend fun upsertRecord(aggregate: AffirmationExposureAggregate)
    suspend fun getExposureAggregate(userId: String, affirmationId: String): AffirmationExposureAggregate?
}
