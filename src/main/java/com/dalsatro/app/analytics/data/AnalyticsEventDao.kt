/*
 * Room data-access contract for two tables: raw analytics events and per-date summary rows. Events
 * are inserted, counted, read by inclusive timestamp window and pruned by age. Summaries are
 * replaced, read by date, observed as a newest-first stream and flagged synced by id.
 */
package com.dalsatro.app.analytics.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface AnalyticsEventDao {

    @Query("SELECT * FROM analytics_daily_summary ORDER BY date DESC")
    fun observeAllSummaries(): Flow<List<AnalyticsDailySummaryEntity>>

    /**
     * IGNORE skips an insert that clashes with an existing key and returns -1 instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertEvent(event: AnalyticsEventEntity): Long

    /**
     * Only id is a key, so a summary passed with id 0 gets a new generated id and adds a row
     * rather than overwriting one for the same date.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDailySummary(summary: AnalyticsDailySummaryEntity): Long

    /**
     * BETWEEN includes both ends, so an event stamped exactly toMs is returned.
     */
    @Query("SELECT * FROM analytics_events WHERE event_name = :eventName AND timestamp BETWEEN :fromMs AND :toMs ORDER BY timestamp")
    suspend fun getEventsInRange(eventName: String, fromMs: Long, toMs: Long): List<AnalyticsEventEntity>

    @Query("SELECT * FROM analytics_events WHERE timestamp BETWEEN :fromMs AND :toMs ORDER BY timestamp")
    suspend fun getAllEventsInRange(fromMs: Long, toMs: Long): List<AnalyticsEventEntity>

    /**
     * If several rows share a date, LIMIT 1 returns one of them in no guaranteed order.
     */
    @Query("SELECT * FROM analytics_daily_summary WHERE date = :date LIMIT 1")
    suspend fun getSummaryForDate(date: String): AnalyticsDailySummaryEntity?

    @Query("SELECT * FROM analytics_daily_summary WHERE synced = 0")
    suspend fun getUnsyncedSummaries(): List<AnalyticsDailySummaryEntity>

    @Query("UPDATE analytics_daily_summary SET synced = 1 WHERE id IN (:ids)")
    suspend fun markSummariesSynced(ids: List<Long>)

    /**
     * Strict less-than keeps events stamped exactly beforeMs.
     */
    @Query("DELETE FROM analytics_events WHERE timestamp < :beforeMs")
    suspend fun deleteEventsOlderThan(beforeMs: Long)

    @Query("DELETE FROM analytics_events")
    suspend fun deleteAllEvents()

    @Query("DELETE FROM analytics_daily_summary")
    suspend fun deleteAllSummaries()

    @Query("SELECT COUNT(*) FROM analytics_events")
    suspend fun countAllEvents(): Int

    @Query("SELECT COUNT(*) FROM analytics_events WHERE event_name = :eventName AND timestamp BETWEEN :fromMs AND :toMs")
    suspend fun countEvents(eventName: String, fromMs: Long, toMs: Long): Int

    @Query("SELECT COUNT(*) FROM analytics_daily_summary")
    suspend fun countAllSummaries(): Int
}
