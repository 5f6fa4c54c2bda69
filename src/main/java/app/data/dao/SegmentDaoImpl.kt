package app.data.dao

import app.db.queries.MultiEntityInsertAdapter
import app.db.queries2.AffirmationQueries
import app.db.room.AppHelpers
import app.db.sql.SqlPlaceholders
import app.social.sharing.ActionHandler
import com.velroren.sdk.android.data.db.CatalogDatabase_Impl
import com.velroren.sdk.android.data.db.HarmonyPairEntity
import com.velroren.sdk.android.data.db.SegmentDao
import com.velroren.sdk.android.data.db.SegmentEntity

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class SegmentDaoImpl(
    private val __db: CatalogDatabase_Impl,
) : SegmentDao {
    val __insertAdapterOfSegmentEntity: MultiEntityInsertAdapter = MultiEntityInsertAdapter(24)

    val __insertAdapterOfHarmonyPairEntity: MultiEntityInsertAdapter = MultiEntityInsertAdapter(25)

    /**
     * Writes pass false, true to executeInRoomTransactionSuspend, while reads pass true, false.
     * Keep new methods on the matching pair.
     */
    public override suspend fun insertSegments(segments: List<SegmentEntity>): Unit {
        AppHelpers.executeInRoomTransactionSuspend(this.__db, ActionHandler(27, this, segments),
            false, true)
    }

    public override suspend fun insertHarmonyPair(entity: HarmonyPairEntity): Unit {
        AppHelpers.executeInRoomTransactionSuspend(this.__db, ActionHandler(28, this, entity), false,
            true)
    }

    /**
     * Returns at most one segment, real before placeholder, and never one with zero duration.
     */
    public override suspend fun getSegment(
        affirmationId: String,
        voice: String,
        perspective: String,
    ): SegmentEntity? = AppHelpers.executeInRoomTransactionSuspend(this.__db,
        SegmentTextQuery(affirmationId, voice, perspective, 0), true, false)

    public override suspend fun getSegmentById(id: String): SegmentEntity? =
        AppHelpers.executeInRoomTransactionSuspend(this.__db, UserDataQuery(id, 3), true, false)

    public override suspend fun getSegmentsByAffirmationAndVoice(affirmationId: String, voice: String):
            List<SegmentEntity> = AppHelpers.executeInRoomTransactionSuspend(this.__db,
        AffirmationQueries(11, affirmationId, voice), true, false)

    public override suspend fun getHarmonyPairsByAffirmation(affirmationId: String): List<HarmonyPairEntity> =
        AppHelpers.executeInRoomTransactionSuspend(this.__db,
        DbQueryRunner(affirmationId, 23), true, false)

    public override suspend fun getSegmentsByAffirmation(affirmationId: String): List<SegmentEntity> =
        AppHelpers.executeInRoomTransactionSuspend(this.__db, DbQueryRunner(affirmationId, 27),
        true, false)

    public override suspend fun getSegmentCount(affirmationId: String): Int =
        AppHelpers.executeInRoomTransactionSuspend(this.__db, DbQueryRunner(affirmationId, 25), true,
        false)

    public override suspend fun getHarmonyPairCountForAffirmation(affirmationId: String): Int =
        AppHelpers.executeInRoomTransactionSuspend(this.__db, DbQueryRunner(affirmationId, 24), true,
        false)

    public override suspend fun getHarmonyPairById(id: String): HarmonyPairEntity? =
        AppHelpers.executeInRoomTransactionSuspend(this.__db, UserDataQuery(id, 1), true, false)

    public override suspend fun getAvailableVoices(): List<String> =
        AppHelpers.executeInRoomTransactionSuspend(this.__db, LibraryQuery(19), true, false)

    public override suspend fun getAvailableVoicesForAffirmation(affirmationId: String): List<String> =
        AppHelpers.executeInRoomTransactionSuspend(this.__db, UserDataQuery(affirmationId, 7),
        true, false)

    public override suspend fun getSegmentsByVoice(voice: String): List<SegmentEntity> =
        AppHelpers.executeInRoomTransactionSuspend(this.__db, UserDataQuery(voice, 5), true, false)

    public override suspend fun getHarmonyPairsForBeliefSystem(beliefSystem: String): List<HarmonyPairEntity> =
        AppHelpers.executeInRoomTransactionSuspend(this.__db, UserDataQuery(beliefSystem, 4),
        true, false)

    public override suspend fun getHarmonyPairsByVoiceType(voice: String, voiceType: String):
            List<HarmonyPairEntity> = AppHelpers.executeInRoomTransactionSuspend(this.__db,
        AffirmationQueries(12, voice, voiceType), true, false)

    public override suspend fun getHarmonyPairsByTheme(theme: String): List<HarmonyPairEntity> =
        AppHelpers.executeInRoomTransactionSuspend(this.__db, UserDataQuery(theme, 8), true, false)

    public override suspend fun deleteSegmentsByBundle(sourceBundleId: String): Unit {
        AppHelpers.executeInRoomTransactionSuspend(this.__db, UserDataQuery(sourceBundleId, 2), false,
            true)
    }

    public override suspend fun deleteHarmonyPairsByBundle(sourceBundleId: String): Unit {
        AppHelpers.executeInRoomTransactionSuspend(this.__db, UserDataQuery(sourceBundleId, 0),
            false, true)
    }

    /**
     * Returns only those ids that exist in affirmations. There is no ORDER BY, so the result need
     * not follow the order of ids.
     */
    public override suspend fun getExistingAffirmationIds(ids: List<String>): List<String> {
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT id FROM affirmations WHERE id IN (")
        val _inputSize: Int = ids.size
        // One placeholder is added per id, so the SQL must be built from the same list that
        // StatementRunner binds. The text is rebuilt on each call because its length varies with
        // the list size.
        SqlPlaceholders.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        return AppHelpers.executeInRoomTransactionSuspend(this.__db,
            StatementRunner(7, _sql, ids), true, false)
    }

    public override suspend fun getAllIds(): List<String> =
        AppHelpers.executeInRoomTransactionSuspend(this.__db, LibraryQuery(24), true, false)

    public override suspend fun getHarmonyCountsByAffirmation(): List<HarmonyCountRow> =
        AppHelpers.executeInRoomTransactionSuspend(this.__db, LibraryQuery(18), true, false)

    public override suspend fun getOrphanHarmonyPairs(): List<HarmonyPairEntity> =
        AppHelpers.executeInRoomTransactionSuspend(this.__db, LibraryQuery(20), true, false)

    public override suspend fun countByVoice(voice: String): Int =
        AppHelpers.executeInRoomTransactionSuspend(this.__db, DbQueryRunner(voice, 26), true, false)

    public override suspend fun countRealByVoice(voice: String): Int =
        AppHelpers.executeInRoomTransactionSuspend(this.__db, DbQueryRunner(voice, 28), true, false)

    public override suspend fun countAll(): Int =
        AppHelpers.executeInRoomTransactionSuspend(this.__db, LibraryQuery(21), true, false)

    public override suspend fun countBySourceBundle(sourceBundleId: String): Int =
        AppHelpers.executeInRoomTransactionSuspend(this.__db, DbQueryRunner(sourceBundleId, 29),
        true, false)

    public override suspend fun getAllHarmonyPairs(): List<HarmonyPairEntity> =
        AppHelpers.executeInRoomTransactionSuspend(this.__db, LibraryQuery(23), true, false)

    public override suspend fun getWarmupSegmentRows(): List<WarmupSegmentRow> =
        AppHelpers.executeInRoomTransactionSuspend(this.__db, LibraryQuery(22), true, false)

    public override suspend fun getRealSegmentsByAffirmation(affirmationId: String):
            List<SegmentEntity> = AppHelpers.executeInRoomTransactionSuspend(this.__db,
        UserDataQuery(affirmationId, 6), true, false)

    /**
     * Ids of segments with duration_ms of 0 or less are dropped, so the result can be shorter than
     * ids. Its order is not tied to the order of ids.
     */
    public override suspend fun getSegmentsByIds(ids: List<String>): List<SegmentEntity> {
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM segments WHERE id IN (")
        val _inputSize: Int = ids.size
        SqlPlaceholders.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(") AND duration_ms > 0")
        val _sql: String = _stringBuilder.toString()
        return AppHelpers.executeInRoomTransactionSuspend(this.__db,
            StatementRunner(6, _sql, ids), true, false)
    }

    /**
     * This is stricter than getSegmentsByIds: placeholders are excluded as well as zero-length
     * rows.
     */
    public override suspend fun getRealSegmentsByAffirmations(ids: List<String>):
            List<SegmentEntity> {
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM segments WHERE affirmation_id IN (")
        val _inputSize: Int = ids.size
        SqlPlaceholders.appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(") AND duration_ms > 0 AND is_placeholder = 0")
        val _sql: String = _stringBuilder.toString()
        return AppHelpers.executeInRoomTransactionSuspend(this.__db,
            StatementRunner(5, _sql, ids), true, false)
    }

    /**
     * Only segments whose voice is 'FF' are changed, as set in SegmentFileUpdate.
     */
    public override suspend fun updateFfSegment(
        segmentId: String,
        filePath: String,
        durationMs: Int,
        fileSizeBytes: Long?,
        checksumSha256: String?,
        sourceBundleId: String?,
    ): Unit {
        // The constructor takes segmentId last, unlike this method. Because the other arguments
        // are positional, swapping two of the same type would still compile.
        AppHelpers.executeInRoomTransactionSuspend(this.__db, SegmentFileUpdate(filePath, durationMs,
            fileSizeBytes, checksumSha256, sourceBundleId, segmentId), false, true)
    }
}
