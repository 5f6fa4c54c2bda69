/*
 * Keeps the listening ledger of UserDatabase: session records, exposure entries, per-affirmation
 * exposure aggregates and category rotation entries. Each method runs one piece of work inside
 * Room's performSuspending. Reads use a read-only connection without a transaction, and writes use
 * a writable connection inside a transaction. Fixed statements come from shared query helpers and
 * adapters chosen by a case number. Statements that take a list build their SQL here with one
 * placeholder per element, then bind through executeWithTextArgs or QueryLambda.
 */
package app.data.dao

import androidx.room.util.performSuspending
import app.db.queries.MultiEntityInsertAdapter
import app.db.queries2.EntityUpdateAdapter
import app.db.queries.DaoQueryBlock
import app.db.queries2.AffirmationQueries
import app.db.queries2.QueryActions
import app.db.queries2.RecordQueries
import app.journey.RoomQueryFunction
import com.velroren.sdk.android.data.db.AffirmationExposureAggregateEntity
import com.velroren.sdk.android.data.db.CategoryRotationEntryEntity
import com.velroren.sdk.android.data.db.ExposureEntryEntity
import com.velroren.sdk.android.data.db.LedgerDao
import com.velroren.sdk.android.data.db.SessionRecordEntity
import com.velroren.sdk.android.data.db.UserDatabase_Impl

/**
 * LedgerDao of UserDatabase. Reads pass (true, false) and writes pass (false, true) to
 * performSuspending; each statement lives in the shared query helpers, picked by its case number.
 */
class LedgerDaoImpl(private val __db: UserDatabase_Impl) : LedgerDao {

  /**
   * Each number picks the entity and statement that MultiEntityInsertAdapter writes: 17 is
   * sessions, 18 exposure entries, 19 aggregates, 20 rotation entries. A number must stay matched
   * to its case in the adapter.
   */
  val sessionAdapter: MultiEntityInsertAdapter = MultiEntityInsertAdapter(17)

  val exposureEntryAdapter: MultiEntityInsertAdapter = MultiEntityInsertAdapter(18)

  val exposureAggregateAdapter: MultiEntityInsertAdapter = MultiEntityInsertAdapter(19)

  val categoryRotationEntryAdapter: MultiEntityInsertAdapter = MultiEntityInsertAdapter(20)

  val nuggetPerceivedAdapter: MultiEntityInsertAdapter = MultiEntityInsertAdapter(21)

  /**
   * Case 8 of EntityUpdateAdapter updates an existing session row; updateSession uses it.
   */
  val sessionUpdateAdapter: EntityUpdateAdapter = EntityUpdateAdapter(8)

  override suspend fun insertSession(session: SessionRecordEntity): Unit =
      performSuspending(__db, false, true) { sessionAdapter.insert(it, session) }

  override suspend fun updateSession(session: SessionRecordEntity) {
    performSuspending(__db, false, true) { sessionUpdateAdapter.handle(it, session) }
  }

  /**
   * The helper takes the id first and the case number second. The nullable cast lets the lookup
   * return null.
   */
  override suspend fun getSession(sessionId: String): SessionRecordEntity? =
      performSuspending(__db, true, false) { DbQueryRunner(sessionId, 11)(it) as SessionRecordEntity? }

  /**
   * RecordQueries binds userId and then the limit. The cast is not checked per element, so the
   * case number must match the element type.
   */
  @Suppress("UNCHECKED_CAST")
  override suspend fun getRecentSessions(userId: String, limit: Int): List<SessionRecordEntity> =
      performSuspending(__db, true, false) { RecordQueries(userId, limit, 9)(it) as List<SessionRecordEntity> }

  /**
   * QueryActions takes the range bounds before userId, the reverse of this method's parameter
   * order.
   */
  @Suppress("UNCHECKED_CAST")
  override suspend fun getSessionsInRange(userId: String, startMs: Long, endMs: Long): List<SessionRecordEntity> =
      performSuspending(__db, true, false) { QueryActions(startMs, endMs, userId, 3)(it) as List<SessionRecordEntity> }

  /**
   * Case 13 of LibraryQuery takes no argument and is not limited to one user.
   */
  @Suppress("UNCHECKED_CAST")
  override suspend fun getOrphanedSessions(): List<SessionRecordEntity> =
      performSuspending(__db, true, false) { LibraryQuery(13)(it) as List<SessionRecordEntity> }

  @Suppress("UNCHECKED_CAST")
  override suspend fun getSessionDates(userId: String): List<String> =
      performSuspending(__db, true, false) { DbQueryRunner(userId, 5)(it) as List<String> }

  /**
   * The cast is non-null, so cases 12 and 8 must always return an Int.
   */
  override suspend fun getSessionCount(userId: String): Int =
      performSuspending(__db, true, false) { DbQueryRunner(userId, 12)(it) as Int }

  override suspend fun getCompletedSessionCount(userId: String): Int =
      performSuspending(__db, true, false) { DbQueryRunner(userId, 8)(it) as Int }

  override suspend fun getTotalListenTimeMs(userId: String): Long =
      performSuspending(__db, true, false) { RoomQueryFunction(userId, 28)(it) as Long }

  /**
   * Unlike the total and the counts, this result is nullable.
   */
  override suspend fun earliestListenStartedAtMs(userId: String): Long? =
      performSuspending(__db, true, false) { DbQueryRunner(userId, 13)(it) as Long? }

  /**
   * Both soft deletes are writes and run in a transaction; case 9 is keyed by session id, case 1
   * by user id.
   */
  override suspend fun softDeleteSession(sessionId: String) {
    performSuspending(__db, false, true) { DbQueryRunner(sessionId, 9)(it) }
  }

  override suspend fun softDeleteAllSessions(userId: String) {
    performSuspending(__db, false, true) { DbQueryRunner(userId, 1)(it) }
  }

  override suspend fun updateFragmentVoiceCounts(sessionId: String, pfCount: Int, sfCount: Int) {
    // SwitchedFunction's kind 0 (R8 merged it with layout and pipeline lambdas that can't compile yet): the same update.
    performSuspending(__db, false, true) { connection ->
      val stmt = connection.prepare(
          "UPDATE session_records SET fragment_pf_count = ?, fragment_sf_count = ? WHERE session_id = ?")
      // The indices are 1-based and follow the placeholder order: pf count, then sf count, then
      // session id.
      try {
        stmt.bindLong(1, pfCount.toLong())
        stmt.bindLong(2, sfCount.toLong())
        stmt.bindText(3, sessionId)
        stmt.step()
      } finally {
        // The statement is closed even when a bind or step throws.
        stmt.close()
      }
      // The block returns Unit, so performSuspending's result is Unit.
      Unit
    }
  }

  override suspend fun getHistoricalFragmentVoiceTotals(userId: String, sessionLimit: Int): FragmentVoiceTotals? =
      performSuspending(__db, true, false) { RecordQueries(userId, sessionLimit, 7)(it) as FragmentVoiceTotals? }

  override suspend fun insertExposures(entries: List<ExposureEntryEntity>): Unit =
      performSuspending(__db, false, true) { exposureEntryAdapter.insert(it, entries) }

  /**
   * The callback object receives its arguments in reverse: percent, duration, status, then
   * exposure id.
   */
  override suspend fun updateExposureStatus(exposureId: String, status: String, heardDurationMs: Int, heardPercent: Float): Unit =
      performSuspending(__db, false, true, UpdateExposureStatusLambda(heardPercent, heardDurationMs, status, exposureId))

  @Suppress("UNCHECKED_CAST")
  override suspend fun getExposuresForSession(sessionId: String): List<ExposureEntryEntity> =
      performSuspending(__db, true, false) { DbQueryRunner(sessionId, 2)(it) as List<ExposureEntryEntity> }

  @Suppress("UNCHECKED_CAST")
  override suspend fun getExposureEntriesForAffirmation(affirmationId: String): List<ExposureEntryEntity> =
      performSuspending(__db, true, false) { DbQueryRunner(affirmationId, 0)(it) as List<ExposureEntryEntity> }

  override suspend fun deleteExposureEntriesByAffirmationIds(affirmationIds: List<String>) {
    // For ids [a, b] the SQL ends with IN (?,?), and a and b are bound to placeholders 1 and 2.
    val _sql = "DELETE FROM exposure_entries WHERE affirmation_id IN (" + affirmationIds.joinToString(",") { "?" } + ")"
    executeWithTextArgs(_sql, affirmationIds)
  }

  @Suppress("UNCHECKED_CAST")
  override suspend fun getRecentlyHeardAffirmationIds(userId: String, sessionLimit: Int): List<String> =
      performSuspending(__db, true, false) { RecordQueries(userId, sessionLimit, 2)(it) as List<String> }

  @Suppress("UNCHECKED_CAST")
  override suspend fun getRecentAffirmationIds(userId: String, sessionLimit: Int): List<String> =
      performSuspending(__db, true, false) { RecordQueries(userId, sessionLimit, 11)(it) as List<String> }

  @Suppress("UNCHECKED_CAST")
  override suspend fun getLayerDiversityCandidates(userId: String): List<String> =
      performSuspending(__db, true, false) { RoomQueryFunction(userId, 26)(it) as List<String> }

  @Suppress("UNCHECKED_CAST")
  override suspend fun getUnderExposedAffirmations(userId: String, maxExposures: Int): List<String> =
      performSuspending(__db, true, false) { RecordQueries(userId, maxExposures, 5)(it) as List<String> }

  /**
   * The cutoff is in milliseconds and goes to case 12 of DaoQueryBlock as a write.
   */
  override suspend fun pruneOldEntries(cutoffMs: Long) {
    performSuspending(__db, false, true) { DaoQueryBlock(cutoffMs, 12)(it) }
  }

  /**
   * AffirmationQueries takes the case number first, then userId, then affirmationId.
   */
  override suspend fun getExposureAggregate(userId: String, affirmationId: String): AffirmationExposureAggregateEntity? =
      performSuspending(__db, true, false) { AffirmationQueries(9, userId, affirmationId)(it) as AffirmationExposureAggregateEntity? }

  override suspend fun deleteAggregatesByAffirmationIds(affirmationIds: List<String>) {
    // The IN list is sized from affirmationIds; the ids themselves are bound, not written into the SQL.
    val _sql = "DELETE FROM affirmation_exposure_aggregates WHERE affirmation_id IN (" +
        affirmationIds.joinToString(",") { "?" } + ")"
    executeWithTextArgs(_sql, affirmationIds)
  }

  /** Runs one write statement with [args] bound in order as text. */
  private suspend fun executeWithTextArgs(sql: String, args: List<String>) {
    // The write runs in a transaction, and the statement is prepared once per call.
    performSuspending(__db, false, true) { _connection ->
      val _stmt = _connection.prepare(sql)
      try {
        // SQLite parameters start at 1, so element i is bound at i + 1.
        args.forEachIndexed { i, arg -> _stmt.bindText(i + 1, arg) }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This goes through insert adapter 19; whether an existing aggregate row is replaced depends on
   * that adapter's statement.
   */
  override suspend fun upsertAggregate(aggregate: AffirmationExposureAggregateEntity): Unit =
      performSuspending(__db, false, true) { exposureAggregateAdapter.insert(it, aggregate) }

  @Suppress("UNCHECKED_CAST")
  override suspend fun getExposureAggregates(userId: String): List<AffirmationExposureAggregateEntity> =
      performSuspending(__db, true, false) { DbQueryRunner(userId, 7)(it) as List<AffirmationExposureAggregateEntity> }

  @Suppress("UNCHECKED_CAST")
  override suspend fun getAffirmationLeaderboard(userId: String, limit: Int): List<AffirmationExposureAggregateEntity> =
      performSuspending(__db, true, false) { RecordQueries(userId, limit, 8)(it) as List<AffirmationExposureAggregateEntity> }

  @Suppress("UNCHECKED_CAST")
  override suspend fun getAffirmationPlayCounts(userId: String): List<AffirmationPlayCount> =
      performSuspending(__db, true, false) { DbQueryRunner(userId, 10)(it) as List<AffirmationPlayCount> }

  @Suppress("UNCHECKED_CAST")
  override suspend fun getAggregateAffirmationIds(userId: String): List<String> =
      performSuspending(__db, true, false) { RoomQueryFunction(userId, 27)(it) as List<String> }

  override suspend fun insertCategoryRotationEntries(entries: List<CategoryRotationEntryEntity>): Unit =
      performSuspending(__db, false, true) { categoryRotationEntryAdapter.insert(it, entries) }

  override suspend fun getRotationSessionCount(userId: String): Int =
      performSuspending(__db, true, false) { RoomQueryFunction(userId, 29)(it) as Int }

  @Suppress("UNCHECKED_CAST")
  override suspend fun getRecentRotationSessionIds(userId: String, limit: Int): List<String> =
      performSuspending(__db, true, false) { RecordQueries(userId, limit, 6)(it) as List<String> }

  @Suppress("UNCHECKED_CAST")
  override suspend fun getCategoryRotationCounts(userId: String, sessionIds: List<String>): List<CategoryPlayCount> {
    // One placeholder per session id; QueryLambda binds userId first and the ids after it.
    val _sql = "SELECT category_id as category, SUM(play_count) as totalPlays FROM category_rotation_ledger " +
        "WHERE user_id = ? AND session_id IN (" + sessionIds.joinToString(",") { "?" } + ") GROUP BY category_id"
    // For user u and sessions [s1, s2] the clause is user_id = ? AND session_id IN (?,?), bound as
    // u, s1, s2.
    return performSuspending(__db, true, false) { QueryLambda(sessionIds, _sql, userId, 0)(it) as List<CategoryPlayCount> }
  }

  @Suppress("UNCHECKED_CAST")
  override suspend fun getCategoryRotationCategoryIds(userId: String): List<String> =
      performSuspending(__db, true, false) { DbQueryRunner(userId, 16)(it) as List<String> }

  override suspend fun deleteCategoryRotationByCategoryIds(userId: String, categoryIds: List<String>) {
    val _sql = "DELETE FROM category_rotation_ledger WHERE user_id = ? AND category_id IN (" +
        categoryIds.joinToString(",") { "?" } + ")"
    // userId is placed first so it fills placeholder 1. For categories [c1, c2] the binds are
    // userId, c1, c2.
    executeWithTextArgs(_sql, listOf(userId) + categoryIds)
  }

  @Suppress("UNCHECKED_CAST")
  override suspend fun getCategoryPlayCountsInWindow(userId: String, windowDays: Int): List<CategoryPlayCount> =
      performSuspending(__db, true, false) { RecordQueries(userId, windowDays, 4)(it) as List<CategoryPlayCount> }

  /**
   * The same RecordQueries helper is used here as a write, with keepLast in the number slot and
   * case 3.
   */
  override suspend fun pruneOldRotationSessions(userId: String, keepLast: Int) {
    performSuspending(__db, false, true) { RecordQueries(userId, keepLast, 3)(it) }
  }
}
