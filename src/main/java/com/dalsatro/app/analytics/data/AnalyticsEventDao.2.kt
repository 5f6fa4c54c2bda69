package com.dalsatro.app.analytics.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * Event inserts use IGNORE, so an event whose key already exists is dropped without error and the
 * stored row is kept.
 */
@Dao
interface AnalyticsEventDao {

    // ── Insert ──────────────────────────────────────────────────────────────

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertEvent(event: AnalyticsEventEntity)

    /**
     * REPLACE overwrites the whole stored row for the same key, including its synced value, with
     * the fields of the new summary.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDailySummary(summary: AnalyticsDailySummaryEntity)

    // ── Local Device Queries ─────────────────────────────────────────────────

    @Query("SELECT COUNT(*) FROM analytics_events WHERE eventType = :type AND timestamp BETWEEN :startTime AND :endTime")
    suspend fun countEvents(type: String, startTime: Long, endTime: Long): Int

    /**
     * BETWEEN includes both endpoints. Rows come back newest first.
     */
    @Query("SELECT * FROM analytics_events WHERE timestamp BETWEEN :startTime AND :endTime ORDER BY timestamp DESC")
    suspend fun getAllEventsInRange(startTime: Long, endTime: Long): List<AnalyticsEventEntity>

    @Query("SELECT * FROM analytics_events WHERE eventType = :type AND timestamp BETWEEN :startTime AND :endTime ORDER BY timestamp DESC")
    suspend fun getEventsInRange(type: String, startTime: Long, endTime: Long): List<AnalyticsEventEntity>

    @Query("SELECT COUNT(*) FROM analytics_events")
    suspend fun countAllEvents(): Int

    // ── Summary Queries ──────────────────────────────────────────────────────

    @Query("SELECT * FROM analytics_daily_summary WHERE dateKey = :date")
    suspend fun getSummaryForDate(date: String): AnalyticsDailySummaryEntity?

    @Query("SELECT * FROM analytics_daily_summary ORDER BY dateKey DESC")
    fun observeAllSummaries(): Flow<List<AnalyticsDailySummaryEntity>>

    /**
     * Only rows whose synced column is 0 are returned.
     */
    @Query("SELECT * FROM analytics_daily_summary WHERE synced = 0")
    suspend fun getUnsyncedSummaries(): List<AnalyticsDailySummaryEntity>

    @Query("DELETE FROM analytics_daily_summary")
    suspend fun deleteAllSummaries()

    /**
     * Clears all raw events regardless of age. Daily summaries stay.
     */
    @Query("DELETE FROM analytics_events")
    suspend fun deleteAllEvents()

    // ── Selective Pruning ────────────────────────────────────────────────────

    /**
     * Deletes only raw event rows older than [cutoff].
     *
     * [AnalyticsDailySummaryEntity] rows are not touched here.
     */
    @Query("DELETE FROM analytics_events WHERE timestamp < :cutoff")
    suspend fun deleteEventsOlderThan(cutoff: Long)

    // ── Sync Helpers ─────────────────────────────────────────────────────────

    @Query("UPDATE analytics_daily_summary SET synced = 1 WHERE id IN (:ids)")
    suspend fun markSummariesSynced(ids: List<String>)

    @Query("SELECT COUNT(*) FROM analytics_daily_summary")
    suspend fun countAllSummaries(): Int
}
