/*
 * Declares the Room queries for one user's profile row, affirmation overrides and recordings; most
 * are scoped by userId. Suspend methods read or write once, while the Flow methods re-emit
 * whenever their table changes. Override rows hold only exceptions, keyed by userId and
 * affirmationId, so the UPDATE queries change nothing until an insert has created the row.
 * Recordings carry two separate switches: deactivatedAt marks a soft deletion and most reads skip
 * such rows, while isActive is read only by the active and inactive lookups, which ignore
 * deactivatedAt. The aggregate queries group by affirmationId and return one row per affirmation
 * that has matching recordings.
 */
package com.velroren.sdk.android.data.db

import app.data.dao.RecordingBriefBatchRow
import app.data.dao.RecordingCountRow
import app.data.dao.WeightEntry
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for user-state tables: profile, overrides, recordings.
 */
@Dao
interface UserDao {
    // ── Profile ──

    @Query("SELECT * FROM user_profile WHERE userId = :userId")
    suspend fun getProfile(userId: String): UserProfileEntity?

    @Query("SELECT * FROM user_profile WHERE userId = :userId")
    fun observeProfile(userId: String): Flow<UserProfileEntity?>

    /**
     * On a clash on the userId primary key, SQLite's REPLACE deletes the existing row and inserts
     * this one, so any column not set here falls back to the entity's default rather than keeping
     * its stored value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProfile(profile: UserProfileEntity)

    /**
     * Matches the row by userId; if no profile row exists yet, nothing is written, so the first
     * save has to go through insertProfile.
     */
    @Update
    suspend fun updateProfile(profile: UserProfileEntity)

    // ── Overrides ──

    @Query("SELECT * FROM user_affirmation_overrides WHERE userId = :userId")
    suspend fun getAllOverrides(userId: String): List<UserOverrideEntity>

    /**
     * Emits the current list at once and again after any write to user_affirmation_overrides, even
     * when the change concerns a different user.
     */
    @Query("SELECT * FROM user_affirmation_overrides WHERE userId = :userId")
    fun observeAllOverrides(userId: String): Flow<List<UserOverrideEntity>>

    /**
     * Returns null when the affirmation has no stored exception, which means it is enabled with
     * weight 1.0 by default.
     */
    @Query("SELECT * FROM user_affirmation_overrides WHERE userId = :userId AND affirmationId = :affirmationId")
    suspend fun getOverride(
        userId: String,
        affirmationId: String,
    ): UserOverrideEntity?

    @Query("UPDATE user_affirmation_overrides SET enabled = :enabled WHERE userId = :userId AND affirmationId = :affirmationId")
    suspend fun toggleAffirmation(
        userId: String,
        affirmationId: String,
        enabled: Boolean,
    )

    /**
     * Like toggleAffirmation, this only changes an existing override row; an affirmation with no
     * row keeps the default weight.
     */
    @Query("UPDATE user_affirmation_overrides SET frequencyWeight = :weight WHERE userId = :userId AND affirmationId = :affirmationId")
    suspend fun setAffirmationWeight(
        userId: String,
        affirmationId: String,
        weight: Float,
    )

    /**
     * REPLACE on the (userId, affirmationId) key overwrites both enabled and frequencyWeight, so
     * read the existing override first if only one of them should change.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOverride(override: UserOverrideEntity)

    /**
     * Each element is upserted by the same composite key; a list that holds two entries with the
     * same key ends with the later one stored.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOverrides(overrides: List<UserOverrideEntity>)

    /**
     * Removing the row returns the affirmation to the default state of enabled with weight 1.0.
     */
    @Query("DELETE FROM user_affirmation_overrides WHERE userId = :userId AND affirmationId = :affirmationId")
    suspend fun deleteOverride(
        userId: String,
        affirmationId: String,
    )

    /**
     * Room expands the list into one bound parameter per id inside IN (...).
     */
    @Query("DELETE FROM user_affirmation_overrides WHERE userId = :userId AND affirmationId IN (:affirmationIds)")
    suspend fun deleteOverridesByAffirmationIds(
        userId: String,
        affirmationIds: List<String>,
    )

    /** Reset all weights to 1.0 (effectively clearing custom weights). */
    @Query("UPDATE user_affirmation_overrides SET frequencyWeight = 1.0 WHERE userId = :userId")
    suspend fun resetAllWeights(userId: String)

    /** Get all override entries with non-default weights. */
    @Query("SELECT * FROM user_affirmation_overrides WHERE userId = :userId AND frequencyWeight != 1.0")
    suspend fun getNonDefaultWeights(userId: String): List<UserOverrideEntity>

    /** Get all affirmation-to-weight mappings from active overrides. */
    @Query("SELECT affirmationId, frequencyWeight FROM user_affirmation_overrides WHERE userId = :userId AND enabled = 1")
    suspend fun getAllWeights(userId: String): List<WeightEntry>

    // ── Recordings ──

    @Query("SELECT * FROM user_recordings WHERE userId = :userId AND deactivatedAt IS NULL ORDER BY createdAt DESC")
    suspend fun getUserRecordings(userId: String): List<UserRecordingEntity>

    /**
     * Emits the newest recording first, because the rows are ordered by createdAt descending.
     */
    @Query("SELECT * FROM user_recordings WHERE userId = :userId AND deactivatedAt IS NULL ORDER BY createdAt DESC")
    fun observeUserRecordings(userId: String): Flow<List<UserRecordingEntity>>

    /**
     * Per-affirmation recording summary: recorded count, the most recent take number
     * and the most recent recording's createdAt in epoch millis.
     *
     * Soft-deleted rows (deactivatedAt != null) are excluded.
     */
    @Query(
        "SELECT affirmationId AS affirmationId, " +
            "COUNT(*) AS recordedCount, " +
            "MAX(confirmationTakeNumber) AS lastTakeNumber, " +
            "MAX(createdAt) AS lastCreatedAtMillis " +
            "FROM user_recordings " +
            "WHERE userId = :userId AND kind = 'affirmation' " +
            "AND deactivatedAt IS NULL " +
            "GROUP BY affirmationId",
    )
    /**
     * The two MAX values are taken independently, so they can come from different rows: takes
     * (take 1, createdAt 500) and (take 3, createdAt 200) give lastTakeNumber 3 and
     * lastCreatedAtMillis 500. Affirmations with no matching rows are missing from the list, not
     * reported with zero.
     */
    suspend fun getRecordingBriefsBatch(userId: String): List<RecordingBriefBatchRow>

    /**
     * Filtered variant of [getRecordingBriefsBatch] restricted to [affirmationIds].
     */
    @Query(
        "SELECT affirmationId AS affirmationId, " +
            "COUNT(*) AS recordedCount, " +
            "MAX(confirmationTakeNumber) AS lastTakeNumber, " +
            "MAX(createdAt) AS lastCreatedAtMillis " +
            "FROM user_recordings " +
            "WHERE userId = :userId AND kind = 'affirmation' " +
            "AND deactivatedAt IS NULL " +
            "AND affirmationId IN (:affirmationIds) " +
            "GROUP BY affirmationId",
    )
    /**
     * Ids that have no matching recordings simply produce no row, so the result can be shorter
     * than affirmationIds.
     */
    suspend fun getRecordingBriefsBatchForAffirmations(
        userId: String,
        affirmationIds: List<String>,
    ): List<RecordingBriefBatchRow>

    /** Single-affirmation variant of [getRecordingBriefsBatch]. */
    @Query(
        "SELECT affirmationId AS affirmationId, " +
            "COUNT(*) AS recordedCount, " +
            "MAX(confirmationTakeNumber) AS lastTakeNumber, " +
            "MAX(createdAt) AS lastCreatedAtMillis " +
            "FROM user_recordings " +
            "WHERE userId = :userId AND affirmationId = :affirmationId AND kind = 'affirmation' " +
            "AND deactivatedAt IS NULL " +
            "GROUP BY affirmationId",
    )
    /**
     * Because of GROUP BY, no matching rows yields no result row and therefore null, instead of a
     * single row with count 0.
     */
    suspend fun getRecordingBrief(
        userId: String,
        affirmationId: String,
    ): RecordingBriefBatchRow?

    /**
     * Same shape as [getRecordingBriefsBatch] but as a Flow — re-emits on any change to
     * the user_recordings table. Soft-deleted rows excluded.
     */
    @Query(
        "SELECT affirmationId AS affirmationId, " +
            "COUNT(*) AS recordedCount, " +
            "MAX(confirmationTakeNumber) AS lastTakeNumber, " +
            "MAX(createdAt) AS lastCreatedAtMillis " +
            "FROM user_recordings " +
            "WHERE userId = :userId AND kind = 'affirmation' " +
            "AND deactivatedAt IS NULL " +
            "GROUP BY affirmationId",
    )
    /**
     * Runs the same query as getRecordingBriefsBatch, with the columns mapped onto
     * RecordingCountRow.
     */
    fun observeRecordingCountsByAffirmation(userId: String): Flow<List<RecordingCountRow>>

    /** Number of non-deactivated recordings per affirmation. */
    @Query(
        "SELECT affirmationId, COUNT(*) AS count FROM user_recordings " +
            "WHERE userId = :userId AND deactivatedAt IS NULL " +
            "GROUP BY affirmationId",
    )
    /**
     * Unlike the brief queries, this has no kind filter, so alarm recordings are counted together
     * with affirmation recordings.
     */
    suspend fun getRecordingCountsByAffirmation(userId: String): List<RecordingCount>

    /** createdAt millis of the user's non-deactivated recordings. */
    @Query(
        "SELECT createdAt FROM user_recordings " +
            "WHERE userId = :userId AND deactivatedAt IS NULL",
    )
    /**
     * Covers every kind and comes back unordered; sort the values if order matters.
     */
    suspend fun getRecordingCreatedAtMillis(userId: String): List<Long>

    /**
     * Looks up by id alone, with no userId scope and no deactivatedAt filter, so soft-deleted rows
     * are returned too.
     */
    @Query("SELECT * FROM user_recordings WHERE id = :recordingId")
    suspend fun getRecordingById(recordingId: String): UserRecordingEntity?

    /**
     * Recordings for one affirmation, newest take first. Excludes deactivated rows.
     */
    @Query(
        "SELECT * FROM user_recordings " +
            "WHERE userId = :userId AND affirmationId = :affirmationId AND deactivatedAt IS NULL " +
            "ORDER BY confirmationTakeNumber DESC",
    )
    /**
     * Sorted by take number rather than by createdAt, and not filtered by kind.
     */
    suspend fun getRecordingsForAffirmation(
        userId: String,
        affirmationId: String,
    ): List<UserRecordingEntity>

    /**
     * `COUNT(*)` of non-deactivated recordings for [userId].
     */
    @Query("SELECT COUNT(*) FROM user_recordings WHERE userId = :userId AND deactivatedAt IS NULL")
    suspend fun countUserRecordings(userId: String): Int

    /**
     * `SELECT DISTINCT affirmationId` for non-deactivated recordings.
     */
    @Query(
        "SELECT DISTINCT affirmationId FROM user_recordings " +
            "WHERE userId = :userId AND deactivatedAt IS NULL",
    )
    /**
     * Counts every kind, so an affirmation that has only alarm recordings is still listed.
     */
    suspend fun getRecordedAffirmationIds(userId: String): List<String>

    /**
     * Number of distinct affirmations with at least one non-deactivated recording that has
     * audio (`hasAudio = 1`) and either an `assembledFilePath` or a non-empty `localFilePath`.
     */
    @Query(
        "SELECT COUNT(DISTINCT affirmationId) FROM user_recordings " +
            "WHERE userId = :userId AND hasAudio = 1 AND deactivatedAt IS NULL " +
            "AND (assembledFilePath IS NOT NULL OR (localFilePath IS NOT NULL AND localFilePath != ''))",
    )
    /**
     * Counts affirmations, not takes: two qualifying takes of one affirmation count once, and a
     * take with a null assembledFilePath and an empty localFilePath does not count.
     */
    suspend fun countPlayableAffirmationTakes(userId: String): Int

    /**
     * A recording with an existing id replaces the stored row entirely.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecording(recording: UserRecordingEntity)

    /**
     * A hard delete that removes the row outright, unlike the soft deletion the other queries read
     * from deactivatedAt; it does not touch any file at localFilePath.
     */
    @Query("DELETE FROM user_recordings WHERE id = :recordingId")
    suspend fun deleteRecording(recordingId: String)

    /**
     * Changes only the isActive flag; deactivatedAt stays as it is.
     */
    @Query("UPDATE user_recordings SET isActive = :active WHERE id = :id")
    suspend fun setRecordingOverrideActive(
        id: String,
        active: Boolean,
    )

    /**
     * Leaves out the row whose id is excludeId, so the result lists the other active rows for the
     * same affirmation and kind; deactivatedAt is not checked.
     */
    @Query("SELECT * FROM user_recordings WHERE userId = :userId AND affirmationId = :affirmationId AND kind = :kind AND isActive = 1 AND id != :excludeId")
    suspend fun getActiveRecordingsForAffirmation(
        userId: String,
        affirmationId: String,
        kind: String,
        excludeId: String,
    ): List<UserRecordingEntity>

    /**
     * Matches on isActive = 0 alone and does not check deactivatedAt.
     */
    @Query("SELECT * FROM user_recordings WHERE userId = :userId AND affirmationId = :affirmationId AND kind = :kind AND isActive = 0")
    suspend fun getInactiveRecordingsForAffirmation(
        userId: String,
        affirmationId: String,
        kind: String,
    ): List<UserRecordingEntity>

    /**
     * Does not check isActive, so inactive alarm takes are returned as well.
     */
    @Query("SELECT * FROM user_recordings WHERE userId = :userId AND kind = 'alarm' AND deactivatedAt IS NULL")
    suspend fun getAlarmRecordings(userId: String): List<UserRecordingEntity>

    /** Get file paths for the user's encrypted recordings. */
    @Query("SELECT localFilePath FROM user_recordings WHERE userId = :userId AND isEncrypted = 1 AND localFilePath IS NOT NULL")
    suspend fun getRecordingFilePathsByUser(userId: String): List<String>

    /** Get all encrypted recording file paths across all users. */
    @Query("SELECT id, localFilePath FROM user_recordings WHERE isEncrypted = 1")
    suspend fun getAllRecordingFilePaths(): List<UserDao.RecordingPathRow>

    /**
     * Row type for getAllRecordingFilePaths; localFilePath is nullable because that query, unlike
     * getRecordingFilePathsByUser, does not filter out null paths.
     */
    data class RecordingPathRow(
        val id: String,
        val localFilePath: String?,
    )

    /**
     * Row type for getRecordingCountsByAffirmation; the property name count matches the query's
     * COUNT(*) AS count alias.
     */
    data class RecordingCount(
        val affirmationId: String,
        val count: Int,
    )

    /** Update the file path of a recording. */
    @Query("UPDATE user_recordings SET localFilePath = :newPath WHERE localFilePath = :oldPath")
    suspend fun updateRecordingFilePath(
        oldPath: String,
        newPath: String,
    )

    /** Set [newPath] on every recording whose localFilePath matches the LIKE pattern [pathSuffix]. */
    @Query("UPDATE user_recordings SET localFilePath = :newPath WHERE localFilePath LIKE :pathSuffix")
    suspend fun remapRecordingFilePathBySuffix(
        pathSuffix: String,
        newPath: String,
    )
}
