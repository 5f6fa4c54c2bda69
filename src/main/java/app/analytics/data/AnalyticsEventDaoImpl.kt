/*
 * Implements AnalyticsEventDao directly on SQLite connections taken from the Room database.
 * Inserts go through two EntityInsertAdapter objects. Every other statement runs through query,
 * which prepares the SQL, binds String or numeric arguments and passes the statement to a reader.
 * That call is wrapped in read for read-only work, or in write for single-step statements inside a
 * transaction. observeAllSummaries is the only flow, and it is re-queried when
 * analytics_daily_summary changes.
 */
package app.analytics.data

import androidx.room.EntityInsertAdapter
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.dalsatro.app.analytics.data.AnalyticsDailySummaryEntity
import com.dalsatro.app.analytics.data.AnalyticsEventDao
import com.dalsatro.app.analytics.data.AnalyticsEventEntity
import com.dalsatro.app.data.db.AppDatabase_Impl
import kotlinx.coroutines.flow.Flow

/**
 * AnalyticsEventDao over analytics_events and analytics_daily_summary, with the DAO's own SQL.
 * `SELECT *` reads columns by position, in the order SchemaOpenDelegate creates them.
 */
class AnalyticsEventDaoImpl(private val db: AppDatabase_Impl) : AnalyticsEventDao {
    private val eventInsert = object : EntityInsertAdapter<AnalyticsEventEntity>() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid; any other id
        // is stored as given. An insert that conflicts is skipped instead of failing.
        override fun createQuery() = "INSERT OR IGNORE INTO `analytics_events` (`id`,`event_name`,`event_data`,`timestamp`,`synced`,`consent_level`) VALUES (nullif(?, 0),?,?,?,?,?)"
        override fun bind(statement: SQLiteStatement, entity: AnalyticsEventEntity) {
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.eventName)
            entity.eventData?.let { statement.bindText(3, it) } ?: statement.bindNull(3)
            statement.bindLong(4, entity.timestamp)
            // Booleans are stored as 1 or 0, and readEvent and readSummary turn them back with !=
            // 0.
            statement.bindLong(5, if (entity.synced) 1L else 0L)
            statement.bindText(6, entity.consentLevel)
        }
    }

    private val summaryInsert = object : EntityInsertAdapter<AnalyticsDailySummaryEntity>() {
        // OR REPLACE deletes a row that conflicts with the new one and writes the new one; the
        // same nullif rule applies to id.
        override fun createQuery() = "INSERT OR REPLACE INTO `analytics_daily_summary` (`id`,`date`,`journey_plays`,`total_listen_time_ms`,`journey_completions`,`affirmations_recorded`,`notifications_tapped`,`sessions_count`,`avg_session_duration_ms`,`journey_sessions`,`nudges_sent`,`nudges_tapped`,`user_voice_exposures`,`synced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"
        override fun bind(statement: SQLiteStatement, entity: AnalyticsDailySummaryEntity) {
            // Holds the twelve numeric columns from journey_plays to synced in column order, bound
            // to parameters 3 to 14: values[0] goes to 3 and values[11] to 14.
            val values = longArrayOf(
                entity.journeyPlays.toLong(), entity.totalListenTimeMs, entity.journeyCompletions.toLong(),
                entity.affirmationsRecorded.toLong(), entity.notificationsTapped.toLong(), entity.sessionsCount.toLong(),
                entity.avgSessionDurationMs, entity.journeySessions.toLong(), entity.nudgesSent.toLong(),
                entity.nudgesTapped.toLong(), entity.userVoiceExposures.toLong(), if (entity.synced) 1L else 0L,
            )
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.date)
            values.forEachIndexed { i, v -> statement.bindLong(i + 3, v) }
        }
    }

    /**
     * Positions 0 to 5 are id, event_name, event_data, timestamp, synced and consent_level; a NULL
     * event_data becomes null.
     */
    private fun readEvent(s: SQLiteStatement) = AnalyticsEventEntity(
        s.getLong(0), s.getText(1), if (s.isNull(2)) null else s.getText(2), s.getLong(3), s.getLong(4) != 0L, s.getText(5),
    )

    /**
     * Counters come back as 64-bit values and are narrowed with toInt; the two millisecond columns
     * stay Long.
     */
    private fun readSummary(s: SQLiteStatement) = AnalyticsDailySummaryEntity(
        s.getLong(0), s.getText(1), s.getLong(2).toInt(), s.getLong(3), s.getLong(4).toInt(), s.getLong(5).toInt(),
        s.getLong(6).toInt(), s.getLong(7).toInt(), s.getLong(8), s.getLong(9).toInt(), s.getLong(10).toInt(),
        s.getLong(11).toInt(), s.getLong(12).toInt(), s.getLong(13) != 0L,
    )

    /** Prepares [sql], binds [args] (String or Long) in order and hands the statement to [read]. */
    private fun <R> query(c: SQLiteConnection, sql: String, vararg args: Any, read: (SQLiteStatement) -> R): R =
        c.prepare(sql).use { s ->
            args.forEachIndexed { i, a -> if (a is String) s.bindText(i + 1, a) else s.bindLong(i + 1, (a as Number).toLong()) }
            // read runs inside use, so its result must be built before the statement closes. An
            // argument that is neither String nor Number makes the cast throw.
            read(s)
        }

    /**
     * Steps until no row is left; a query with no rows gives an empty list.
     */
    private fun <T> list(s: SQLiteStatement, row: (SQLiteStatement) -> T): List<T> = ArrayList<T>().apply { while (s.step()) add(row(s)) }

    /**
     * Reads the first column of the first row, or 0 when there is no row.
     */
    private fun count(s: SQLiteStatement): Int = if (s.step()) s.getLong(0).toInt() else 0

    /**
     * Read-only and outside a transaction.
     */
    private suspend fun <R> read(block: (SQLiteConnection) -> R): R = performSuspending(db, true, false, block)

    /**
     * Runs in a transaction and steps the statement once, dropping the result, which is enough for
     * UPDATE and DELETE.
     */
    private suspend fun write(sql: String, vararg args: Any): Unit = performSuspending(db, false, true) { c -> query(c, sql, *args) { it.step() }; Unit }

    /**
     * createFlow re-runs the query whenever analytics_daily_summary is invalidated; the newest
     * date comes first.
     */
    override fun observeAllSummaries(): Flow<List<AnalyticsDailySummaryEntity>> = createFlow(db, false, arrayOf("analytics_daily_summary")) { c ->
        query(c, "SELECT * FROM analytics_daily_summary ORDER BY date DESC") { list(it, ::readSummary) }
    }

    override suspend fun insertEvent(event: AnalyticsEventEntity): Long = performSuspending(db, false, true) { c -> eventInsert.insertAndReturnId(c, event) }

    override suspend fun insertDailySummary(summary: AnalyticsDailySummaryEntity): Long =
        performSuspending(db, false, true) { c -> summaryInsert.insertAndReturnId(c, summary) }

    /**
     * BETWEEN includes both ends, so a range from 1000 to 2000 matches a timestamp of exactly
     * 2000.
     */
    override suspend fun getEventsInRange(eventName: String, fromMs: Long, toMs: Long): List<AnalyticsEventEntity> = read { c ->
        query(c, "SELECT * FROM analytics_events WHERE event_name = ? AND timestamp BETWEEN ? AND ? ORDER BY timestamp", eventName, fromMs, toMs) { list(it, ::readEvent) }
    }

    override suspend fun getAllEventsInRange(fromMs: Long, toMs: Long): List<AnalyticsEventEntity> = read { c ->
        query(c, "SELECT * FROM analytics_events WHERE timestamp BETWEEN ? AND ? ORDER BY timestamp", fromMs, toMs) { list(it, ::readEvent) }
    }

    /**
     * Returns at most one row, or null when no summary has that date.
     */
    override suspend fun getSummaryForDate(date: String): AnalyticsDailySummaryEntity? = read { c ->
        query(c, "SELECT * FROM analytics_daily_summary WHERE date = ? LIMIT 1", date) { if (it.step()) readSummary(it) else null }
    }

    override suspend fun getUnsyncedSummaries(): List<AnalyticsDailySummaryEntity> = read { c ->
        query(c, "SELECT * FROM analytics_daily_summary WHERE synced = 0") { list(it, ::readSummary) }
    }

    /**
     * Adds one placeholder per id: ids [4, 9] give "IN (?,?)", and query binds each id as a Long.
     */
    override suspend fun markSummariesSynced(ids: List<Long>) {
        val sql = StringBuilder("UPDATE analytics_daily_summary SET synced = 1 WHERE id IN (").also { appendPlaceholders(it, ids.size) }.append(")")
        write(sql.toString(), *ids.toTypedArray())
    }

    /**
     * Strictly older only: an event whose timestamp equals beforeMs is kept.
     */
    override suspend fun deleteEventsOlderThan(beforeMs: Long) = write("DELETE FROM analytics_events WHERE timestamp < ?", beforeMs)

    override suspend fun deleteAllEvents() = write("DELETE FROM analytics_events")

    override suspend fun deleteAllSummaries() = write("DELETE FROM analytics_daily_summary")

    /**
     * read is passed by name because it comes after the vararg args.
     */
    override suspend fun countAllEvents(): Int = read { c -> query(c, "SELECT COUNT(*) FROM analytics_events", read = ::count) }

    override suspend fun countEvents(eventName: String, fromMs: Long, toMs: Long): Int = read { c ->
        query(c, "SELECT COUNT(*) FROM analytics_events WHERE event_name = ? AND timestamp BETWEEN ? AND ?", eventName, fromMs, toMs, read = ::count)
    }

    override suspend fun countAllSummaries(): Int = read { c -> query(c, "SELECT COUNT(*) FROM analytics_daily_summary", read = ::count) }
}
