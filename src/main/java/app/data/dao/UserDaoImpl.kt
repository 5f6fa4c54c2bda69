/*
 * Reads and writes user profiles, per-affirmation overrides and voice recordings on SQLite through
 * Room's suspending and Flow helpers. Reads go through read() with no transaction. Writes go
 * through write() or straight through performSuspending inside a transaction, and each takes a
 * block that receives the connection. query() prepares, binds and closes each statement, and the
 * row readers map columns by position, so every SELECT's column list must keep the order those
 * readers expect. Observers are built with createFlow over named tables, so they query again after
 * writes to those tables.
 */
package app.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.velroren.sdk.android.data.db.UserDao
import com.velroren.sdk.android.data.db.UserDatabase_Impl
import com.velroren.sdk.android.data.db.UserOverrideEntity
import com.velroren.sdk.android.data.db.UserProfileEntity
import com.velroren.sdk.android.data.db.UserRecordingEntity
import kotlinx.coroutines.flow.Flow

/**
 * UserDao over the user_profile, user_affirmation_overrides and user_recordings tables as
 * SchemaOpenDelegate creates them (snake_case columns). The schema is the authority where UserDao's
 * annotation SQL names columns it lacks: no deactivatedAt column, so no row counts as deleted;
 * isActive is override_active; localFilePath is file_path; a recording has audio when file_path is
 * not empty; the take number of an affirmation is its count of recordings; a recording is
 * encrypted when its user's profile has encrypt_recordings set. Writes call the adapters directly,
 * as ActionDispatcher's kinds 0 to 2 do (that class also holds billing callbacks and waits on them).
 */
class UserDaoImpl(private val db: UserDatabase_Impl) : UserDao {
    /** Profile REPLACE insert. */
    val insertAdapter = object : EntityInsertAdapter<UserProfileEntity>() {
        // OR REPLACE removes any row that conflicts on a unique key before inserting, so a
        // repeated insert overwrites the whole profile. bindProfile fills the eight placeholders
        // in this column order.
        override fun createQuery() = "INSERT OR REPLACE INTO `user_profile` (`user_id`,`display_name`,`gender`,`worldview`,`i_voice_preference`,`encrypt_recordings`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?)"
        override fun bind(statement: SQLiteStatement, entity: UserProfileEntity) = bindProfile(statement, entity)
    }

    /** Profile update by user_id. */
    val helper = object : EntityDeleteOrUpdateAdapter<UserProfileEntity>() {
        // Sets all eight columns, user_id included, and finds the row through the ninth
        // placeholder. OR ABORT makes a constraint violation fail the statement and undo its
        // changes.
        override fun createQuery() = "UPDATE OR ABORT `user_profile` SET `user_id` = ?,`display_name` = ?,`gender` = ?,`worldview` = ?,`i_voice_preference` = ?,`encrypt_recordings` = ?,`created_at` = ?,`updated_at` = ? WHERE `user_id` = ?"
        override fun bind(statement: SQLiteStatement, entity: UserProfileEntity) {
            bindProfile(statement, entity)
            // Position 9 is the WHERE key. Binding entity.userId both here and at position 1 means
            // the row is found by its own id, so user_id never changes through this update.
            statement.bindText(9, entity.userId)
        }
    }

    /** Override REPLACE insert (insertOverride, insertOverrides). */
    val updateAdapter = object : EntityInsertAdapter<UserOverrideEntity>() {
        // Used by insertOverride and insertOverrides. A conflicting row is replaced, enabled is
        // stored as 1 or 0, and the Float weight is stored as a REAL.
        override fun createQuery() = "INSERT OR REPLACE INTO `user_affirmation_overrides` (`user_id`,`affirmation_id`,`enabled`,`frequency_weight`) VALUES (?,?,?,?)"
        override fun bind(statement: SQLiteStatement, entity: UserOverrideEntity) {
            statement.bindText(1, entity.userId)
            statement.bindText(2, entity.affirmationId)
            statement.bindLong(3, if (entity.enabled) 1L else 0L)
            statement.bindDouble(4, entity.frequencyWeight.toDouble())
        }
    }

    /** Recording REPLACE insert. */
    val profileAdapter = object : EntityInsertAdapter<UserRecordingEntity>() {
        // Fourteen placeholders, one for each name in RECORDING_COLUMNS. The bind calls below must
        // follow that order, and readRecording reads the columns back by the same positions.
        override fun createQuery() = "INSERT OR REPLACE INTO `user_recordings` ($RECORDING_COLUMNS) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        override fun bind(statement: SQLiteStatement, entity: UserRecordingEntity) {
            statement.bindText(1, entity.id)
            statement.bindText(2, entity.userId)
            bindNullableText(statement, 3, entity.affirmationId)
            bindNullableText(statement, 4, entity.customText)
            statement.bindText(5, entity.perspective)
            statement.bindText(6, entity.filePath)
            // let runs only for a non-null value and returns Unit, which is non-null, so the ?:
            // bindNull branch runs only when the field itself is null.
            entity.durationMs?.let { statement.bindLong(7, it.toLong()) } ?: statement.bindNull(7)
            entity.createdAt?.let { statement.bindLong(8, it) } ?: statement.bindNull(8)
            entity.rmsDb?.let { statement.bindDouble(9, it.toDouble()) } ?: statement.bindNull(9)
            entity.peakDb?.let { statement.bindDouble(10, it.toDouble()) } ?: statement.bindNull(10)
            entity.gainAdjustmentDb?.let { statement.bindDouble(11, it.toDouble()) } ?: statement.bindNull(11)
            entity.sampleRate?.let { statement.bindLong(12, it.toLong()) } ?: statement.bindNull(12)
            // override_active is stored as exactly 1 or 0, the two values the active and inactive
            // recording queries filter on.
            statement.bindLong(13, if (entity.overrideActive) 1L else 0L)
            statement.bindText(14, entity.kind)
        }
    }

    /**
     * Positions 1 to 8 follow PROFILE_COLUMNS. The insert and update adapters share this method,
     * so both statements bind identically, and the update adds only position 9.
     */
    private fun bindProfile(s: SQLiteStatement, e: UserProfileEntity) {
        s.bindText(1, e.userId)
        bindNullableText(s, 2, e.displayName)
        bindNullableText(s, 3, e.gender)
        s.bindText(4, e.worldview)
        s.bindText(5, e.iVoicePreference)
        s.bindLong(6, if (e.encryptRecordings) 1L else 0L)
        e.createdAt?.let { s.bindLong(7, it) } ?: s.bindNull(7)
        e.updatedAt?.let { s.bindLong(8, it) } ?: s.bindNull(8)
    }

    private fun bindNullableText(s: SQLiteStatement, index: Int, value: String?) {
        if (value == null) s.bindNull(index) else s.bindText(index, value)
    }

    /**
     * Reads by position, so it fits only SELECTs of PROFILE_COLUMNS in that order. For example,
     * index 5 is encrypt_recordings, which becomes true for any non-zero value, and indexes 6 and
     * 7 become null when the column is NULL.
     */
    private fun readProfile(s: SQLiteStatement) = UserProfileEntity(
        s.getText(0), if (s.isNull(1)) null else s.getText(1), if (s.isNull(2)) null else s.getText(2),
        s.getText(3), s.getText(4), s.getLong(5) != 0L,
        if (s.isNull(6)) null else s.getLong(6), if (s.isNull(7)) null else s.getLong(7),
    )

    /**
     * Positions follow OVERRIDE_COLUMNS. The REAL weight is narrowed to Float, and 1.0 reads back
     * as exactly 1.0f.
     */
    private fun readOverride(s: SQLiteStatement) =
        UserOverrideEntity(s.getText(0), s.getText(1), s.getLong(2) != 0L, s.getDouble(3).toFloat())

    /**
     * Positions follow RECORDING_COLUMNS, from 0 for id to 12 for override_active and 13 for kind.
     * duration_ms and sample_rate go through toInt, which keeps only the low 32 bits of the stored
     * Long.
     */
    private fun readRecording(s: SQLiteStatement) = UserRecordingEntity(
        s.getText(0), s.getText(1), if (s.isNull(2)) null else s.getText(2), if (s.isNull(3)) null else s.getText(3),
        s.getText(4), s.getText(5), if (s.isNull(6)) null else s.getLong(6).toInt(), if (s.isNull(7)) null else s.getLong(7),
        if (s.isNull(8)) null else s.getDouble(8).toFloat(), if (s.isNull(9)) null else s.getDouble(9).toFloat(),
        if (s.isNull(10)) null else s.getDouble(10).toFloat(), if (s.isNull(11)) null else s.getLong(11).toInt(),
        s.getLong(12) != 0L, s.getText(13),
    )

    /** Prepares [sql], binds [args] in order (String, Boolean, Float, Long or Int) and hands the statement to [read]. */
    private fun <R> query(connection: SQLiteConnection, sql: String, vararg args: Any, read: (SQLiteStatement) -> R): R =
        connection.prepare(sql).use { s ->
            args.forEachIndexed { i, a ->
                when (a) {
                    is String -> s.bindText(i + 1, a)
                    is Boolean -> s.bindLong(i + 1, if (a) 1L else 0L)
                    is Float -> s.bindDouble(i + 1, a.toDouble())
                    is Number -> s.bindLong(i + 1, a.toLong())
                }
            }
            // All arguments are bound before read runs, and use closes the statement once read
            // returns or throws, so read must consume the rows itself. Float is tested before
            // Number because Float is a Number; otherwise 0.5f would bind through toLong as 0. An
            // argument of any other type leaves its placeholder unbound, which SQLite treats as
            // NULL.
            read(s)
        }

    /**
     * Steps until no row remains, so an empty result gives an empty list rather than null.
     */
    private fun <T> list(s: SQLiteStatement, row: (SQLiteStatement) -> T): List<T> =
        ArrayList<T>().apply { while (s.step()) add(row(s)) }

    /**
     * Room's performSuspending with isReadOnly true and inTransaction false, so the block runs on
     * a reader connection with no transaction.
     */
    private suspend fun <R> read(block: (SQLiteConnection) -> R): R = performSuspending(db, true, false, block)
    /**
     * isReadOnly false and inTransaction true, so the block runs on the writer connection inside a
     * transaction, and a throw rolls its changes back.
     */
    private suspend fun write(block: (SQLiteConnection) -> Unit): Unit = performSuspending(db, false, true, block)
    /**
     * Only builds the block; nothing runs until write passes it a connection. One step executes
     * the UPDATE or DELETE, and its Boolean result is dropped, leaving Unit.
     */
    private fun exec(sql: String, vararg args: Any): (SQLiteConnection) -> Unit = { c -> query(c, sql, *args) { it.step() } }

    /**
     * appendPlaceholders adds count comma-separated question marks. For example, count 3 turns
     * "... IN (" into "... IN (?,?,?)".
     */
    private fun inList(sql: String, count: Int): String = StringBuilder(sql).also { appendPlaceholders(it, count) }.append(")").toString()

    // Profile

    override suspend fun getProfile(userId: String): UserProfileEntity? =
        read { c -> query(c, "SELECT $PROFILE_COLUMNS FROM user_profile WHERE user_id = ?", userId) { if (it.step()) readProfile(it) else null } }

    /**
     * createFlow runs the query again when user_profile is invalidated, so the Flow emits the
     * current profile, or null, after each change to that table.
     */
    override fun observeProfile(userId: String): Flow<UserProfileEntity?> = createFlow(db, false, arrayOf("user_profile")) { c ->
        query(c, "SELECT $PROFILE_COLUMNS FROM user_profile WHERE user_id = ?", userId) { if (it.step()) readProfile(it) else null }
    }

    /**
     * Runs UserProfileWriter with the same flags as write(). The only difference from
     * updateProfile is the last argument, 1 here and 0 there.
     */
    override suspend fun insertProfile(profile: UserProfileEntity) = performSuspending(db, false, true, UserProfileWriter(this, profile, 1))

    override suspend fun updateProfile(profile: UserProfileEntity) = performSuspending(db, false, true, UserProfileWriter(this, profile, 0))

    // Overrides

    override suspend fun getAllOverrides(userId: String): List<UserOverrideEntity> =
        read { c -> query(c, "SELECT $OVERRIDE_COLUMNS FROM user_affirmation_overrides WHERE user_id = ?", userId) { list(it, ::readOverride) } }

    /**
     * Emits the whole list for userId again after any write to user_affirmation_overrides,
     * including writes that concern other users.
     */
    override fun observeAllOverrides(userId: String): Flow<List<UserOverrideEntity>> = createFlow(db, false, arrayOf("user_affirmation_overrides")) { c ->
        query(c, "SELECT $OVERRIDE_COLUMNS FROM user_affirmation_overrides WHERE user_id = ?", userId) { list(it, ::readOverride) }
    }

    /**
     * Reads at most one row and returns null when the pair has no override.
     */
    override suspend fun getOverride(userId: String, affirmationId: String): UserOverrideEntity? = read { c ->
        query(c, "SELECT $OVERRIDE_COLUMNS FROM user_affirmation_overrides WHERE user_id = ? AND affirmation_id = ?", userId, affirmationId) { if (it.step()) readOverride(it) else null }
    }

    /**
     * Changes only an existing override row; when the pair has none, nothing is updated and no row
     * is created.
     */
    override suspend fun toggleAffirmation(userId: String, affirmationId: String, enabled: Boolean) =
        write(exec("UPDATE user_affirmation_overrides SET enabled = ? WHERE user_id = ? AND affirmation_id = ?", enabled, userId, affirmationId))

    /**
     * The weight binds as a REAL through query's Float branch. Like toggleAffirmation, this
     * creates no missing row.
     */
    override suspend fun setAffirmationWeight(userId: String, affirmationId: String, weight: Float) =
        write(exec("UPDATE user_affirmation_overrides SET frequency_weight = ? WHERE user_id = ? AND affirmation_id = ?", weight, userId, affirmationId))

    /**
     * The adapter binds and steps the REPLACE statement for this one entity inside a write
     * transaction.
     */
    override suspend fun insertOverride(override: UserOverrideEntity) =
        performSuspending(db, false, true) { c -> updateAdapter.insert(c, override) }

    /**
     * The whole list is inserted in one transaction, so a failure part way through rolls back the
     * overrides already written in this call.
     */
    override suspend fun insertOverrides(overrides: List<UserOverrideEntity>) =
        performSuspending(db, false, true) { c -> updateAdapter.insert(c, overrides) }

    override suspend fun deleteOverride(userId: String, affirmationId: String) =
        write(exec("DELETE FROM user_affirmation_overrides WHERE user_id = ? AND affirmation_id = ?", userId, affirmationId))

    /**
     * Arguments bind as userId first, then each id in list order. This matches the single
     * placeholder before IN and then the generated ones. For example, ids [a, b] give "user_id = ?
     * AND affirmation_id IN (?,?)" with arguments userId, a, b.
     */
    override suspend fun deleteOverridesByAffirmationIds(userId: String, affirmationIds: List<String>) =
        write(exec(inList("DELETE FROM user_affirmation_overrides WHERE user_id = ? AND affirmation_id IN (", affirmationIds.size), userId, *affirmationIds.toTypedArray()))

    /**
     * Sets every override of the user to 1.0, the value getNonDefaultWeights treats as the
     * default.
     */
    override suspend fun resetAllWeights(userId: String) =
        write(exec("UPDATE user_affirmation_overrides SET frequency_weight = 1.0 WHERE user_id = ?", userId))

    /**
     * The comparison with 1.0 is exact. A weight stored from 1.0f is exactly 1.0 as a REAL, so it
     * is excluded.
     */
    override suspend fun getNonDefaultWeights(userId: String): List<UserOverrideEntity> = read { c ->
        query(c, "SELECT $OVERRIDE_COLUMNS FROM user_affirmation_overrides WHERE user_id = ? AND frequency_weight != 1.0", userId) { list(it, ::readOverride) }
    }

    /**
     * Only enabled overrides are returned; disabled ones are left out rather than listed with
     * weight 0.
     */
    override suspend fun getAllWeights(userId: String): List<WeightEntry> = read { c ->
        query(c, "SELECT affirmation_id, frequency_weight FROM user_affirmation_overrides WHERE user_id = ? AND enabled = 1", userId) {
            list(it) { s -> WeightEntry(s.getText(0), s.getDouble(1).toFloat()) }
        }
    }

    // Recordings

    private fun recordings(c: SQLiteConnection, where: String, vararg args: Any): List<UserRecordingEntity> =
        query(c, "SELECT $RECORDING_COLUMNS FROM user_recordings WHERE $where", *args) { list(it, ::readRecording) }

    /**
     * Newest first by created_at. SQLite ranks NULL below every value, so rows with no created_at
     * come last in DESC order.
     */
    override suspend fun getUserRecordings(userId: String): List<UserRecordingEntity> =
        read { c -> recordings(c, "user_id = ? ORDER BY created_at DESC", userId) }

    /**
     * The same query as a Flow, run again after every write to user_recordings.
     */
    override fun observeUserRecordings(userId: String): Flow<List<UserRecordingEntity>> =
        createFlow(db, false, arrayOf("user_recordings")) { c -> recordings(c, "user_id = ? ORDER BY created_at DESC", userId) }

    /** One row per affirmation: its newest recording of kind 'affirmation'. */
    private fun briefs(c: SQLiteConnection, extra: String, vararg args: Any): List<RecordingBriefBatchRow> = query(c,
        "SELECT r.affirmation_id, r.id, COALESCE(r.duration_ms, 0), COALESCE(r.created_at, 0), r.file_path FROM user_recordings r " +
            "WHERE r.user_id = ? AND r.kind = 'affirmation' AND r.affirmation_id IS NOT NULL$extra AND r.id = (SELECT r2.id FROM user_recordings r2 " +
            "WHERE r2.user_id = r.user_id AND r2.affirmation_id = r.affirmation_id AND r2.kind = 'affirmation' ORDER BY r2.created_at DESC LIMIT 1)", *args) {
        // The correlated subquery keeps a row only when its id equals the id of the newest
        // "affirmation" recording for the same user and affirmation. For example, r1 created at
        // 100 and r2 created at 200 for one affirmation yield only r2. COALESCE turns a NULL
        // duration or created_at into 0, so columns 2 and 3 always read as numbers. extra is
        // spliced in after the IS NOT NULL test, and its placeholders follow userId in args.
        list(it) { s -> RecordingBriefBatchRow(s.getText(0), s.getText(1), s.getLong(2).toInt(), s.getLong(3), s.getText(4)) }
    }

    /**
     * With no extra filter, this gives one row for every affirmation that has a recording of kind
     * "affirmation".
     */
    override suspend fun getRecordingBriefsBatch(userId: String): List<RecordingBriefBatchRow> = read { c -> briefs(c, "", userId) }

    /**
     * Adds " AND r.affirmation_id IN (" with one placeholder per id. userId binds first, then the
     * ids in order.
     */
    override suspend fun getRecordingBriefsBatchForAffirmations(userId: String, affirmationIds: List<String>): List<RecordingBriefBatchRow> =
        read { c -> briefs(c, inList(" AND r.affirmation_id IN (", affirmationIds.size), userId, *affirmationIds.toTypedArray()) }

    /**
     * Filters to one affirmation. At most one row passes the newest-recording test, so firstOrNull
     * returns that row or null.
     */
    override suspend fun getRecordingBrief(userId: String, affirmationId: String): RecordingBriefBatchRow? =
        read { c -> briefs(c, " AND r.affirmation_id = ?", userId, affirmationId).firstOrNull() }

    /**
     * Counts only recordings of kind "affirmation" per affirmation, whereas
     * getRecordingCountsByAffirmation counts every kind.
     */
    override fun observeRecordingCountsByAffirmation(userId: String): Flow<List<RecordingCountRow>> = createFlow(db, false, arrayOf("user_recordings")) { c ->
        query(c, "SELECT affirmation_id, COUNT(*) FROM user_recordings WHERE user_id = ? AND kind = 'affirmation' AND affirmation_id IS NOT NULL GROUP BY affirmation_id", userId) {
            // Position 0 is affirmation_id and position 1 is the count, narrowed from Long to Int.
            list(it) { s -> RecordingCountRow(s.getText(0), s.getLong(1).toInt()) }
        }
    }

    /**
     * Counts recordings of every kind that have an affirmation id. The alias "count" goes unread,
     * since values are taken by position.
     */
    override suspend fun getRecordingCountsByAffirmation(userId: String): List<UserDao.RecordingCount> = read { c ->
        query(c, "SELECT affirmation_id, COUNT(*) AS count FROM user_recordings WHERE user_id = ? AND affirmation_id IS NOT NULL GROUP BY affirmation_id", userId) {
            list(it) { s -> UserDao.RecordingCount(s.getText(0), s.getLong(1).toInt()) }
        }
    }

    /**
     * Rows with NULL created_at are filtered out, so getLong never meets a NULL. The list has no
     * set order.
     */
    override suspend fun getRecordingCreatedAtMillis(userId: String): List<Long> = read { c ->
        query(c, "SELECT created_at FROM user_recordings WHERE user_id = ? AND created_at IS NOT NULL", userId) { list(it) { s -> s.getLong(0) } }
    }

    /**
     * Looks up by id alone, with no user filter; returns null when no recording has that id.
     */
    override suspend fun getRecordingById(recordingId: String): UserRecordingEntity? = read { c -> recordings(c, "id = ?", recordingId).firstOrNull() }

    /**
     * Limited to the given user and affirmation, newest first, and across all kinds.
     */
    override suspend fun getRecordingsForAffirmation(userId: String, affirmationId: String): List<UserRecordingEntity> =
        read { c -> recordings(c, "user_id = ? AND affirmation_id = ? ORDER BY created_at DESC", userId, affirmationId) }

    /**
     * COUNT(*) always yields one row, so the 0 fallback covers only a step that returns false.
     */
    override suspend fun countUserRecordings(userId: String): Int =
        read { c -> query(c, "SELECT COUNT(*) FROM user_recordings WHERE user_id = ?", userId) { if (it.step()) it.getLong(0).toInt() else 0 } }

    /**
     * DISTINCT collapses the several recordings of one affirmation into a single id. The order is
     * unspecified.
     */
    override suspend fun getRecordedAffirmationIds(userId: String): List<String> = read { c ->
        query(c, "SELECT DISTINCT affirmation_id FROM user_recordings WHERE user_id = ? AND affirmation_id IS NOT NULL", userId) { list(it) { s -> s.getText(0) } }
    }

    /**
     * Counts affirmations, not recordings, that have at least one recording with a non-empty
     * file_path. COUNT(DISTINCT) ignores NULL, so recordings without an affirmation_id add
     * nothing.
     */
    override suspend fun countPlayableAffirmationTakes(userId: String): Int = read { c ->
        query(c, "SELECT COUNT(DISTINCT affirmation_id) FROM user_recordings WHERE user_id = ? AND file_path != ''", userId) { if (it.step()) it.getLong(0).toInt() else 0 }
    }

    /**
     * A REPLACE insert through the recording adapter in a write transaction, so a recording whose
     * id already exists is overwritten.
     */
    override suspend fun insertRecording(recording: UserRecordingEntity) =
        performSuspending(db, false, true) { c -> profileAdapter.insert(c, recording) }

    /**
     * Deletes by id alone; an unknown id changes nothing.
     */
    override suspend fun deleteRecording(recordingId: String) = write(exec("DELETE FROM user_recordings WHERE id = ?", recordingId))

    /**
     * Stores active as 1 or 0 through query's Boolean branch.
     */
    override suspend fun setRecordingOverrideActive(id: String, active: Boolean) =
        write(exec("UPDATE user_recordings SET override_active = ? WHERE id = ?", active, id))

    /**
     * Returns the other active recordings of the same affirmation and kind, leaving out excludeId.
     * The rows come in no set order.
     */
    override suspend fun getActiveRecordingsForAffirmation(userId: String, affirmationId: String, kind: String, excludeId: String): List<UserRecordingEntity> =
        read { c -> recordings(c, "user_id = ? AND affirmation_id = ? AND kind = ? AND override_active = 1 AND id != ?", userId, affirmationId, kind, excludeId) }

    /**
     * The counterpart with override_active = 0 and no excluded id.
     */
    override suspend fun getInactiveRecordingsForAffirmation(userId: String, affirmationId: String, kind: String): List<UserRecordingEntity> =
        read { c -> recordings(c, "user_id = ? AND affirmation_id = ? AND kind = ? AND override_active = 0", userId, affirmationId, kind) }

    /**
     * Filters on the literal kind "alarm", with no ordering.
     */
    override suspend fun getAlarmRecordings(userId: String): List<UserRecordingEntity> = read { c -> recordings(c, "user_id = ? AND kind = 'alarm'", userId) }

    /**
     * The inner join keeps recordings only when their user has a profile row with
     * encrypt_recordings = 1. With no profile, or with the flag at 0, the list is empty.
     */
    override suspend fun getRecordingFilePathsByUser(userId: String): List<String> = read { c ->
        query(c, "SELECT r.file_path FROM user_recordings r JOIN user_profile p ON p.user_id = r.user_id WHERE r.user_id = ? AND p.encrypt_recordings = 1", userId) { list(it) { s -> s.getText(0) } }
    }

    /**
     * The same join across all users. Returns id and path for each recording whose owner has
     * encrypt_recordings set.
     */
    override suspend fun getAllRecordingFilePaths(): List<UserDao.RecordingPathRow> = read { c ->
        query(c, "SELECT r.id, r.file_path FROM user_recordings r JOIN user_profile p ON p.user_id = r.user_id WHERE p.encrypt_recordings = 1") {
            list(it) { s -> UserDao.RecordingPathRow(s.getText(0), s.getText(1)) }
        }
    }

    /**
     * Rewrites every row whose path equals oldPath, for all users; with no match, nothing changes.
     */
    override suspend fun updateRecordingFilePath(oldPath: String, newPath: String) =
        write(exec("UPDATE user_recordings SET file_path = ? WHERE file_path = ?", newPath, oldPath))

    /**
     * LIKE treats pathSuffix as a pattern: % and _ inside it act as wildcards, and by SQLite's
     * default ASCII letters match regardless of case.
     */
    override suspend fun remapRecordingFilePathBySuffix(pathSuffix: String, newPath: String) =
        write(exec("UPDATE user_recordings SET file_path = ? WHERE file_path LIKE ?", newPath, pathSuffix))

    /**
     * Column lists shared by the SELECTs and the recording insert. readProfile, readOverride and
     * readRecording depend on their order, so moving a name here needs the same change in that
     * reader's positions.
     */
    private companion object {
        const val PROFILE_COLUMNS = "`user_id`,`display_name`,`gender`,`worldview`,`i_voice_preference`,`encrypt_recordings`,`created_at`,`updated_at`"
        const val OVERRIDE_COLUMNS = "`user_id`,`affirmation_id`,`enabled`,`frequency_weight`"
        const val RECORDING_COLUMNS = "`id`,`user_id`,`affirmation_id`,`custom_text`,`perspective`,`file_path`,`duration_ms`,`created_at`,`rms_db`,`peak_db`,`gain_adjustment_db`,`sample_rate`,`override_active`,`kind`"
    }
}
