/*
 * Implements SegmentDao over the catalog database by wrapping each operation in Room's
 * performSuspending, which hands a connection to a query or update object and suspends the caller
 * until it finishes. Every read is opened read-only without a transaction. Inserts, deletes and
 * the segment file update run on a writable connection inside a transaction. Most methods pass the
 * work to small callable objects built from the caller's arguments and a number, then cast the
 * untyped result to the declared return type. The three methods that filter by a list build their
 * SQL at call time, because the length of the IN list varies.
 */
package app.data.dao

import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import app.db.queries.MultiEntityInsertAdapter
import app.db.queries2.AffirmationQueries
import androidx.sqlite.SQLiteConnection
import com.velroren.sdk.android.data.db.CatalogDatabase_Impl
import com.velroren.sdk.android.data.db.HarmonyPairEntity
import com.velroren.sdk.android.data.db.SegmentDao
import com.velroren.sdk.android.data.db.SegmentEntity

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class SegmentDaoImpl(
    private val __db: CatalogDatabase_Impl,
) : SegmentDao {
    /**
     * Both insert adapters are created once with the DAO and reused by every call to the matching
     * insert method.
     */
    val __insertAdapterOfSegmentEntity: MultiEntityInsertAdapter = MultiEntityInsertAdapter(24)

    val __insertAdapterOfHarmonyPairEntity: MultiEntityInsertAdapter = MultiEntityInsertAdapter(25)

    /**
     * The whole list is written in one transaction. An exception partway through rolls back the
     * batch instead of leaving only some of the segments inserted.
     */
    public override suspend fun insertSegments(segments: List<SegmentEntity>): Unit {
        performSuspending(this.__db, false,
            true, { connection: SQLiteConnection -> __insertAdapterOfSegmentEntity.insert(connection, segments as List<Nothing>) })
    }

    public override suspend fun insertHarmonyPair(entity: HarmonyPairEntity): Unit {
        performSuspending(this.__db, false, true,
            { connection: SQLiteConnection -> __insertAdapterOfHarmonyPairEntity.insert(connection, entity) })
    }

    /**
     * Delegates to SegmentTextQuery variant 0. It returns the segment for this affirmation, voice
     * and perspective that has a positive duration, preferring a row that is not a placeholder. It
     * returns null when no such row has a positive duration.
     */
    public override suspend fun getSegment(
        affirmationId: String,
        voice: String,
        perspective: String,
    ): SegmentEntity? = performSuspending(this.__db,
        true, false, SegmentTextQuery(affirmationId, voice, perspective, 0)) as SegmentEntity? as SegmentEntity?

    public override suspend fun getSegmentById(id: String): SegmentEntity? =
        performSuspending(this.__db, true, false, UserDataQuery(id, 3)) as SegmentEntity? as SegmentEntity?

    public override suspend fun getSegmentsByAffirmationAndVoice(affirmationId: String, voice: String): List<SegmentEntity> = performSuspending(this.__db,
        true, false, AffirmationQueries(11, affirmationId, voice)) as List<SegmentEntity> as List<SegmentEntity>

    /**
     * performSuspending returns the object's result untyped. If that result does not fit the
     * declared type, the cast here throws ClassCastException at the call site.
     */
    public override suspend fun getHarmonyPairsByAffirmation(affirmationId: String): List<HarmonyPairEntity> =
        performSuspending(this.__db,
        true, false, DbQueryRunner(affirmationId, 23)) as List<HarmonyPairEntity> as List<HarmonyPairEntity>

    public override suspend fun getSegmentsByAffirmation(affirmationId: String): List<SegmentEntity> =
        performSuspending(this.__db, true,
        false, DbQueryRunner(affirmationId, 27)) as List<SegmentEntity> as List<SegmentEntity>

    public override suspend fun getSegmentCount(affirmationId: String): Int =
        performSuspending(this.__db, true, false,
        DbQueryRunner(affirmationId, 25)) as Int as Int

    public override suspend fun getHarmonyPairCountForAffirmation(affirmationId: String): Int =
        performSuspending(this.__db, true, false,
        DbQueryRunner(affirmationId, 24)) as Int as Int

    public override suspend fun getHarmonyPairById(id: String): HarmonyPairEntity? =
        performSuspending(this.__db, true, false, UserDataQuery(id, 1)) as HarmonyPairEntity? as HarmonyPairEntity?

    public override suspend fun getAvailableVoices(): List<String> =
        performSuspending(this.__db, true, false, LibraryQuery(19)) as List<String> as List<String>

    public override suspend fun getAvailableVoicesForAffirmation(affirmationId: String): List<String> =
        performSuspending(this.__db, true,
        false, UserDataQuery(affirmationId, 7)) as List<String> as List<String>

    public override suspend fun getSegmentsByVoice(voice: String): List<SegmentEntity> =
        performSuspending(this.__db, true, false, UserDataQuery(voice, 5)) as List<SegmentEntity> as List<SegmentEntity>

    public override suspend fun getHarmonyPairsForBeliefSystem(beliefSystem: String): List<HarmonyPairEntity> =
        performSuspending(this.__db, true,
        false, UserDataQuery(beliefSystem, 4)) as List<HarmonyPairEntity> as List<HarmonyPairEntity>

    public override suspend fun getHarmonyPairsByVoiceType(voice: String, voiceType: String): List<HarmonyPairEntity> = performSuspending(this.__db,
        true, false, AffirmationQueries(12, voice, voiceType)) as List<HarmonyPairEntity> as List<HarmonyPairEntity>

    public override suspend fun getHarmonyPairsByTheme(theme: String): List<HarmonyPairEntity> =
        performSuspending(this.__db, true, false, UserDataQuery(theme, 8)) as List<HarmonyPairEntity> as List<HarmonyPairEntity>

    public override suspend fun deleteSegmentsByBundle(sourceBundleId: String): Unit {
        performSuspending(this.__db, false, true,
            UserDataQuery(sourceBundleId, 2))
    }

    public override suspend fun deleteHarmonyPairsByBundle(sourceBundleId: String): Unit {
        performSuspending(this.__db, false,
            true, UserDataQuery(sourceBundleId, 0))
    }

    /**
     * Returns only the ids that exist in affirmations; ids with no row are left out of the result.
     * A duplicated input id does not duplicate output, because IN matches each stored row once.
     */
    public override suspend fun getExistingAffirmationIds(ids: List<String>): List<String> {
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT id FROM affirmations WHERE id IN (")
        val _inputSize: Int = ids.size
        // For three ids this appends ?,?,? and gives IN (?,?,?). An empty list gives IN (), which
        // SQLite accepts and which matches no rows, so the result is empty.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        return performSuspending(this.__db,
            true, false, StatementRunner(7, _sql, ids)) as List<String>
    }

    public override suspend fun getAllIds(): List<String> =
        performSuspending(this.__db, true, false, LibraryQuery(24)) as List<String> as List<String>

    public override suspend fun getHarmonyCountsByAffirmation(): List<HarmonyCountRow> =
        performSuspending(this.__db, true, false, LibraryQuery(18)) as List<HarmonyCountRow> as List<HarmonyCountRow>

    public override suspend fun getOrphanHarmonyPairs(): List<HarmonyPairEntity> =
        performSuspending(this.__db, true, false, LibraryQuery(20)) as List<HarmonyPairEntity> as List<HarmonyPairEntity>

    public override suspend fun countByVoice(voice: String): Int =
        performSuspending(this.__db, true, false, DbQueryRunner(voice, 26)) as Int as Int

    public override suspend fun countRealByVoice(voice: String): Int =
        performSuspending(this.__db, true, false, DbQueryRunner(voice, 28)) as Int as Int

    public override suspend fun countAll(): Int =
        performSuspending(this.__db, true, false, LibraryQuery(21)) as Int as Int

    public override suspend fun countBySourceBundle(sourceBundleId: String): Int =
        performSuspending(this.__db, true,
        false, DbQueryRunner(sourceBundleId, 29)) as Int as Int

    public override suspend fun getAllHarmonyPairs(): List<HarmonyPairEntity> =
        performSuspending(this.__db, true, false, LibraryQuery(23)) as List<HarmonyPairEntity> as List<HarmonyPairEntity>

    public override suspend fun getWarmupSegmentRows(): List<SegmentEntity> =
        performSuspending(this.__db, true, false, LibraryQuery(22)) as List<SegmentEntity> as List<SegmentEntity>

    public override suspend fun getRealSegmentsByAffirmation(affirmationId: String): List<SegmentEntity> = performSuspending(this.__db,
        true, false, UserDataQuery(affirmationId, 6)) as List<SegmentEntity> as List<SegmentEntity>

    /**
     * Rows with duration_ms of 0 or less are dropped. The result can therefore be shorter than ids
     * even when every id exists in the table.
     */
    public override suspend fun getSegmentsByIds(ids: List<String>): List<SegmentEntity> {
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM segments WHERE id IN (")
        val _inputSize: Int = ids.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(") AND duration_ms > 0")
        val _sql: String = _stringBuilder.toString()
        return performSuspending(this.__db,
            true, false, StatementRunner(6, _sql, ids)) as List<SegmentEntity>
    }

    /**
     * This filters on affirmation_id rather than id, so one input id can return many segments.
     * Each returned row must have a positive duration and is_placeholder equal to 0.
     */
    public override suspend fun getRealSegmentsByAffirmations(ids: List<String>): List<SegmentEntity> {
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM segments WHERE affirmation_id IN (")
        val _inputSize: Int = ids.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(") AND duration_ms > 0 AND is_placeholder = 0")
        val _sql: String = _stringBuilder.toString()
        return performSuspending(this.__db,
            true, false, StatementRunner(5, _sql, ids)) as List<SegmentEntity>
    }

    /**
     * Refreshes the audio file details of a segment whose voice is 'FF'. The update also clears
     * is_placeholder, so getSegment then prefers this row over placeholders.
     */
    public override suspend fun updateFfSegment(
        segmentId: String,
        filePath: String,
        durationMs: Int,
        fileSizeBytes: Long?,
        checksumSha256: String?,
        sourceBundleId: String,
    ): Unit {
        // The argument order differs from this method's parameters. segmentId goes last because
        // SegmentFileUpdate binds it to the WHERE clause after the five SET values.
        performSuspending(this.__db, false, true, SegmentFileUpdate(filePath, durationMs,
            fileSizeBytes, checksumSha256, sourceBundleId, segmentId))
    }
}
