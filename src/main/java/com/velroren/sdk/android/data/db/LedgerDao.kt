/*
 * Declares the ledger's reads and writes as suspend functions, grouped by table: sessions,
 * exposure entries, per-affirmation exposure aggregates, then category rotation entries. Every
 * call must run in a coroutine. Most reads are scoped by userId, and the session and exposure
 * calls by session or affirmation id.
 */
package com.velroren.sdk.android.data.db

import androidx.room.Dao
import app.data.dao.AffirmationPlayCount
import app.data.dao.CategoryPlayCount
import app.data.dao.FragmentVoiceTotals

/**
 * Session ledger of UserDatabase: session records, exposure entries, exposure aggregates and the
 * category rotation ledger. Implemented by LedgerDaoImpl, reached through UserDatabase.ledgerDao().
 */
@Dao
interface LedgerDao {
    /**
     * Takes the whole session entity; updateSession below also takes a full entity, not single
     * fields.
     */
    suspend fun insertSession(session: SessionRecordEntity)

    suspend fun updateSession(session: SessionRecordEntity)

    /**
     * Nullable, so a caller must handle an id with no session.
     */
    suspend fun getSession(sessionId: String): SessionRecordEntity?

    suspend fun getRecentSessions(userId: String, limit: Int): List<SessionRecordEntity>

    /**
     * The bounds are Long milliseconds, unlike the day count that getCategoryPlayCountsInWindow
     * takes.
     */
    suspend fun getSessionsInRange(userId: String, startMs: Long, endMs: Long): List<SessionRecordEntity>

    suspend fun getOrphanedSessions(): List<SessionRecordEntity>

    suspend fun getSessionDates(userId: String): List<String>

    suspend fun getSessionCount(userId: String): Int

    suspend fun getCompletedSessionCount(userId: String): Int

    suspend fun getTotalListenTimeMs(userId: String): Long

    /**
     * Nullable Long, so a caller must handle a user with no value.
     */
    suspend fun earliestListenStartedAtMs(userId: String): Long?

    suspend fun softDeleteSession(sessionId: String)

    /**
     * Covers all sessions of userId, whereas softDeleteSession takes one session by id.
     */
    suspend fun softDeleteAllSessions(userId: String)

    /**
     * Sets both counts on one session in a single call.
     */
    suspend fun updateFragmentVoiceCounts(sessionId: String, pfCount: Int, sfCount: Int)

    /**
     * Nullable result, so a caller must handle the case of no totals.
     */
    suspend fun getHistoricalFragmentVoiceTotals(userId: String, sessionLimit: Int): FragmentVoiceTotals?

    suspend fun insertExposures(entries: List<ExposureEntryEntity>)

    suspend fun updateExposureStatus(exposureId: String, status: String, heardDurationMs: Int, heardPercent: Float)

    suspend fun getExposuresForSession(sessionId: String): List<ExposureEntryEntity>

    suspend fun getExposureEntriesForAffirmation(affirmationId: String): List<ExposureEntryEntity>

    /**
     * Affirmation data is held both in exposure entries and in aggregates, so removing it takes
     * this call and deleteAggregatesByAffirmationIds.
     */
    suspend fun deleteExposureEntriesByAffirmationIds(affirmationIds: List<String>)

    suspend fun getRecentlyHeardAffirmationIds(userId: String, sessionLimit: Int): List<String>

    suspend fun getRecentAffirmationIds(userId: String, sessionLimit: Int): List<String>

    suspend fun getLayerDiversityCandidates(userId: String): List<String>

    suspend fun getUnderExposedAffirmations(userId: String, maxExposures: Int): List<String>

    suspend fun pruneOldEntries(cutoffMs: Long)

    suspend fun upsertAggregate(aggregate: AffirmationExposureAggregateEntity)

    /**
     * Nullable, so a caller must handle a user and affirmation pair with no aggregate yet.
     */
    suspend fun getExposureAggregate(userId: String, affirmationId: String): AffirmationExposureAggregateEntity?

    suspend fun getExposureAggregates(userId: String): List<AffirmationExposureAggregateEntity>

    suspend fun getAffirmationLeaderboard(userId: String, limit: Int): List<AffirmationExposureAggregateEntity>

    suspend fun getAffirmationPlayCounts(userId: String): List<AffirmationPlayCount>

    suspend fun getAggregateAffirmationIds(userId: String): List<String>

    suspend fun deleteAggregatesByAffirmationIds(affirmationIds: List<String>)

    suspend fun insertCategoryRotationEntries(entries: List<CategoryRotationEntryEntity>)

    suspend fun getRotationSessionCount(userId: String): Int

    suspend fun getRecentRotationSessionIds(userId: String, limit: Int): List<String>

    /**
     * Counts only within sessionIds, which a caller can take from getRecentRotationSessionIds.
     */
    suspend fun getCategoryRotationCounts(userId: String, sessionIds: List<String>): List<CategoryPlayCount>

    suspend fun getCategoryRotationCategoryIds(userId: String): List<String>

    suspend fun deleteCategoryRotationByCategoryIds(userId: String, categoryIds: List<String>)

    suspend fun getCategoryPlayCountsInWindow(userId: String, windowDays: Int): List<CategoryPlayCount>

    suspend fun pruneOldRotationSessions(userId: String, keepLast: Int)
}
