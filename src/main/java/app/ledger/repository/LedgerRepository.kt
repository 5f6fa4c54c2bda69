/*
 * Implements StatsDataSource on top of ledgerDao and affirmationDao, turning database entities
 * into journey3 domain types and back through the app.util converters or inline mapping. Most
 * methods are a single ledgerDao call followed by a conversion. A few do real work in Kotlin: the
 * first-voice share, category totals, the consecutive-day streak, and rotation counts that wait
 * for a minimum session count. The class holds no state beyond the two DAO references. Enum values
 * are written as their names and parsed back with fallback defaults when read.
 */
package app.ledger.repository

import app.exposure2.StatsDataSource
import app.journey3.AffirmationExposureAggregate
import app.journey3.ExposureEntry
import app.journey3.ExposureStatus
import app.journey3.ExposureStatusUpdate
import app.journey3.LayerType
import app.journey3.ReferenceVoice
import app.journey3.SessionRecord
import app.util.toExposureAggregate
import app.util.toSessionRecord
import app.util.toSessionRecordEntity
import com.velroren.sdk.android.data.db.AffirmationDao
import com.velroren.sdk.android.data.db.AffirmationExposureAggregateEntity
import com.velroren.sdk.android.data.db.CategoryRotationEntryEntity
import com.velroren.sdk.android.data.db.ExposureEntryEntity
import com.velroren.sdk.android.data.db.LedgerDao
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class LedgerRepository(
    private val ledgerDao: LedgerDao,
    private val affirmationDao: AffirmationDao,
) : StatsDataSource {

    // Share of the first voice in the combined totals; null until at least 10 plays were counted.
    override suspend fun getAffirmationHistory(userId: String, windowDays: Int): Float? {
        // A null row from the DAO is returned as null at once. After that, a null total on either
        // side counts as 0.
        val totals = ledgerDao.getHistoricalFragmentVoiceTotals(userId, windowDays) ?: return null
        val pfTotal = totals.pfTotal ?: 0
        val sfTotal = totals.sfTotal ?: 0
        val combined = pfTotal + sfTotal
        // For example, pf 7 and sf 5 give combined 12, so the result is 7 / 12 ≈ 0.583. With pf 6
        // and sf 3, combined is 9 and the result is null.
        if (combined < 10) return null
        return pfTotal.toFloat() / combined
    }

    /**
     * Each entity is converted with toSessionRecord, keeping the order the DAO returned.
     */
    override suspend fun getAffirmationSummary(userId: String, limit: Int): List<SessionRecord> =
        ledgerDao.getRecentSessions(userId, limit).map { it.toSessionRecord() }

    override suspend fun saveSession(record: SessionRecord) {
        // The record goes through the same toSessionRecordEntity conversion as saveEvent. The only
        // difference is that this method uses insertSession and saveEvent uses updateSession.
        ledgerDao.insertSession(record.toSessionRecordEntity())
    }

    override suspend fun saveEvent(record: SessionRecord) {
        ledgerDao.updateSession(record.toSessionRecordEntity())
    }

    override suspend fun getRecentSessions(userId: String, limit: Int): Set<String> =
        ledgerDao.getRecentlyHeardAffirmationIds(userId, limit).toSet()

    override suspend fun saveAffirmations(updates: List<ExposureStatusUpdate>) {
        // Makes one DAO call per update, in list order. The status is stored by enum name, which
        // getExposuresForSession later reads back with valueOf.
        updates.forEach { update ->
            ledgerDao.updateExposureStatus(
                exposureId = update.entryId,
                status = update.status.name,
                heardDurationMs = update.heardDurationMs,
                heardPercent = update.heardPercent,
            )
        }
    }

    override suspend fun getSessionsSince(userId: String) =
        ledgerDao.getLayerDiversityCandidates(userId)

    override suspend fun getSessionCount(userId: String): Map<String, Long> {
        val playCounts = ledgerDao.getAffirmationPlayCounts(userId)
        // With no play counts it returns early, so affirmationDao is never queried.
        if (playCounts.isEmpty()) return emptyMap()
        val categories = affirmationDao.getAffirmationCategoryPairs()
        // If an affirmation id appears in more than one pair, associate keeps the last category
        // for it.
        val affirmationCategoryMap = categories.associate { it.affirmationId to it.categorySlug }
        val categoryPlays = HashMap<String, Long>()
        for (playCount in playCounts) {
            // Plays for affirmations with no category are skipped. For example, a1:3 and a2:4 both
            // in calm, plus a3:2 with no category, give {calm=7}.
            val category = affirmationCategoryMap[playCount.affirmationId] ?: continue
            categoryPlays[category] = (categoryPlays[category] ?: 0L) + playCount.totalPlays
        }
        return categoryPlays
    }

    override suspend fun getAffirmationLeaderboard(userId: String, limit: Int): List<AffirmationExposureAggregate> =
        ledgerDao.getAffirmationLeaderboard(userId, limit).map { it.toExposureAggregate() }

    override suspend fun getAffirmationPlayCounts(userId: String): Map<String, Int> =
        ledgerDao.getAffirmationPlayCounts(userId).associate { it.affirmationId to it.totalPlays.coerceIn(0, Int.MAX_VALUE.toLong()).toInt() }

    override suspend fun getExposureAggregate(userId: String, affirmationId: String): AffirmationExposureAggregate? =
        ledgerDao.getExposureAggregate(userId, affirmationId)?.toExposureAggregate()

    override suspend fun getOrphanedSessions(): List<SessionRecord> =
        ledgerDao.getOrphanedSessions().map { it.toSessionRecord() }

    override suspend fun getRecentAffirmationIds(userId: String, limit: Int): Set<String> =
        ledgerDao.getRecentAffirmationIds(userId, limit).toSet()

    override suspend fun upsertRecord(aggregate: AffirmationExposureAggregate) {
        // The arguments are positional, so their order must match the entity constructor's
        // parameter order exactly.
        ledgerDao.upsertAggregate(
            AffirmationExposureAggregateEntity(
                aggregate.userId,
                aggregate.affirmationId,
                aggregate.consciousHeardCount,
                aggregate.lastConsciousHeardAt,
                aggregate.subliminalHeardCount,
                aggregate.lastSubliminalHeardAt,
                aggregate.totalExposureCount,
                aggregate.totalSessionCount,
                aggregate.firstHeardAt,
                aggregate.lastHeardAt,
                aggregate.lastAggregatedSessionId,
            )
        )
    }

    /**
     * The DAO is always called with the fixed argument "local", not with a per-user value.
     */
    override suspend fun updateSession(): Long? = ledgerDao.earliestListenStartedAtMs("local")

    override suspend fun updateStatus(sessionId: String) {
        // Forwards the id to softDeleteSession.
        ledgerDao.softDeleteSession(sessionId)
    }

    // Counts consecutive days backwards from the most recent session date.
    override suspend fun getExposureCount(userId: String): Int {
        val formatter = DateTimeFormatter.ISO_LOCAL_DATE
        // Strings that fail ISO_LOCAL_DATE parsing are dropped silently. The rest are sorted
        // newest first.
        val dates = ledgerDao.getSessionDates(userId)
            .mapNotNull { try { LocalDate.parse(it, formatter) } catch (_: Exception) { null } }
            .sortedDescending()
        if (dates.isEmpty()) return 0
        var streak = 1
        for (i in 0 until dates.size - 1) {
            // Walks adjacent pairs and stops at the first gap that isn't exactly one day. Epoch
            // days 100, 99, 98, 96 give a streak of 3. A repeated date gives a difference of 0,
            // which also ends the count.
            if (dates[i].toEpochDay() - dates[i + 1].toEpochDay() == 1L) streak++
            else break
        }
        return streak
    }

    override suspend fun getExposuresForSession(sessionKey: String): List<ExposureEntry> =
        ledgerDao.getExposuresForSession(sessionKey).map { entity ->
            ExposureEntry(
                id = entity.id,
                sessionId = entity.sessionId,
                affirmationId = entity.affirmationId,
                voice = try { ReferenceVoice.valueOf(entity.voice) } catch (_: Exception) { ReferenceVoice.PM },
                layer = try { LayerType.valueOf(entity.layer) } catch (_: Exception) { LayerType.CONSCIOUS },
                cycleIndex = entity.cycleIndex,
                harmonyPairId = entity.harmonyPairId,
                segmentId = entity.segmentId,
                routingLever = entity.routingLever,
                segmentStartMs = entity.segmentStartMs,
                segmentEndMs = entity.segmentEndMs,
                segmentDurationMs = entity.segmentDurationMs,
                exposureStatus = try { ExposureStatus.valueOf(entity.exposureStatus) } catch (_: Exception) { ExposureStatus.ASSEMBLED },
                heardDurationMs = entity.heardDurationMs,
                heardPercent = entity.heardPercent,
            )
        }

    override suspend fun pruneExpiredExposures() {
        // 7 days × 24 × 60 × 60 × 1000 = 604,800,000 ms. Entries are pruned relative to a cutoff
        // of now minus that value.
        val retentionWindowMillis = 7 * 24 * 60 * 60 * 1000L
        ledgerDao.pruneOldEntries(System.currentTimeMillis() - retentionWindowMillis)
    }

    override suspend fun getCountInRange(userId: String, extensions: Int, gradientStartSec: Int): Map<String, Long> {
        val sessionCount = ledgerDao.getRotationSessionCount(userId)
        // The total rotation session count is compared against gradientStartSec. Below that
        // threshold the method returns an empty map without running the later queries.
        if (sessionCount < gradientStartSec) return emptyMap()
        val recentSessions = ledgerDao.getRecentRotationSessionIds(userId, extensions)
        if (recentSessions.isEmpty()) return emptyMap()
        // Counts are limited to the session ids fetched with extensions as the second argument. If
        // a category repeats, associate keeps the last row.
        return ledgerDao.getCategoryRotationCounts(userId, recentSessions)
            .associate { it.category to it.totalPlays }
    }

    /**
     * gradientDays is passed to the DAO as windowDays.
     */
    override suspend fun getAffirmationCount(userId: String, gradientDays: Int): Map<String, Long> =
        ledgerDao.getCategoryPlayCountsInWindow(
            userId = userId,
            windowDays = gradientDays,
        ).associate { it.category to it.totalPlays }

    override suspend fun insertAffirmation() {
        // Calls softDeleteAllSessions with the fixed argument "local", regardless of any user.
        ledgerDao.softDeleteAllSessions("local")
    }

    override suspend fun getSessionDuration(userId: String): Map<String, AffirmationExposureAggregate> =
        ledgerDao.getExposureAggregates(userId).map { it.toExposureAggregate() }.associateBy { it.affirmationId }

    override suspend fun getTotalTimeInRange(userId: String, durationMs: Long, currentTimeMs: Long): List<SessionRecord> =
        ledgerDao.getSessionsInRange(userId, durationMs, currentTimeMs).map { it.toSessionRecord() }

    override suspend fun recordExposure(userId: String, sessionId: String, categoryCounts: Map<String, Int>, usedAt: Long) {
        val entries = categoryCounts.map { (category, count) ->
            CategoryRotationEntryEntity(
                userId = userId,
                sessionId = sessionId,
                categoryId = category,
                playCount = count,
                sessionTimestamp = usedAt,
            )
        }
        // An empty map skips both the insert and the prune.
        if (entries.isEmpty()) return
        ledgerDao.insertCategoryRotationEntries(entries)
        // After every non-empty insert, the user's rotation sessions are pruned with keepLast =
        // 50.
        ledgerDao.pruneOldRotationSessions(userId, keepLast = 50)
    }

    override suspend fun deleteSessions(sessionsWithCategoryMap: List<ExposureEntry>) {
        // Each entry is mapped to an ExposureEntryEntity with its enums stored by name. The
        // timestamp comes from the clock when each entity is built, not from the entry.
        val entities = sessionsWithCategoryMap.map { session ->
            ExposureEntryEntity(
                id = session.id,
                sessionId = session.sessionId,
                affirmationId = session.affirmationId,
                voice = session.voice.name,
                layer = session.layer.name,
                cycleIndex = session.cycleIndex,
                harmonyPairId = session.harmonyPairId,
                segmentId = session.segmentId,
                routingLever = session.routingLever,
                segmentStartMs = session.segmentStartMs,
                segmentEndMs = session.segmentEndMs,
                segmentDurationMs = session.segmentDurationMs,
                exposureStatus = session.exposureStatus.name,
                heardDurationMs = session.heardDurationMs,
                heardPercent = session.heardPercent,
                timestamp = System.currentTimeMillis(),
            )
        }
        // All entities are passed to insertExposures in a single call.
        ledgerDao.insertExposures(entities)
    }

    override suspend fun countRevisits(userId: String): Int =
        ledgerDao.getCompletedSessionCount(userId)

    override suspend fun setFlag(userId: String, pfHours: Int, sfHours: Int) {
        // pfHours and sfHours are passed to the DAO unchanged.
        ledgerDao.updateFragmentVoiceCounts(userId, pfHours, sfHours)
    }

    /**
     * threshold is forwarded to getUnderExposedAffirmations together with the user id.
     */
    override suspend fun getRevisitCount(userId: String, threshold: Int): List<String> =
        ledgerDao.getUnderExposedAffirmations(userId, threshold)

    override suspend fun getTimeSpent(userId: String): Long =
        ledgerDao.getTotalListenTimeMs(userId)

    override suspend fun getFirstTimeCount(userId: String): Int =
        ledgerDao.getSessionCount(userId)

    override suspend fun deleteSession(sessionId: String): SessionRecord? =
        ledgerDao.getSession(sessionId)?.toSessionRecord()
}
