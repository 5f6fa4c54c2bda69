package com.velroren.sdk.android.data.db

import app.data.dao.UserAffirmationChipColumns
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface UserAffirmationDao {
    /**
     * REPLACE overwrites the whole row on an existing affirmationId, isDeleted included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(affirmation: UserAffirmationEntity)

    /**
     * Rows are matched by primary key; an unknown id changes nothing.
     */
    @Update
    suspend fun update(affirmation: UserAffirmationEntity)

    /**
     * Re-emits on every table change, newest first.
     */
    @Query("SELECT * FROM user_affirmations WHERE userId = :userId AND isDeleted = 0 ORDER BY createdAt DESC")
    fun observeAll(userId: String): Flow<List<UserAffirmationEntity>>

    @Query("SELECT * FROM user_affirmations WHERE userId = :userId AND isDeleted = 0 ORDER BY createdAt DESC")
    suspend fun getAll(userId: String): List<UserAffirmationEntity>

    @Query("SELECT * FROM user_affirmations WHERE userId = :userId AND isActive = 1 AND isDeleted = 0 ORDER BY createdAt DESC")
    suspend fun getActive(userId: String): List<UserAffirmationEntity>

    @Query("SELECT * FROM user_affirmations WHERE userId = :userId AND isActive = 1 AND isDeleted = 0 ORDER BY createdAt DESC")
    fun observeActive(userId: String): Flow<List<UserAffirmationEntity>>

    /** Toggles an entry on or off and bumps `updatedAt`. */
    @Query("UPDATE user_affirmations SET isActive = :active, updatedAt = :updatedAt WHERE affirmationId = :id")
    suspend fun setActive(id: String, active: Boolean, updatedAt: Long)

    /** Sets the `uxCategory` of one entry and bumps `updatedAt`. */
    @Query("UPDATE user_affirmations SET uxCategory = :category, updatedAt = :updatedAt WHERE affirmationId = :id")
    suspend fun updateUxCategory(id: String, category: String, updatedAt: Long)

    /**
     * Retargets every live entry whose trimmed `affirmationText` matches [text] exactly
     * to [category]. Returns the number of rows updated.
     */
    @Query(
        "UPDATE user_affirmations SET uxCategory = :category, updatedAt = :updatedAt " +
        "WHERE TRIM(affirmationText) = TRIM(:text) AND isDeleted = 0"
    )
    /**
     * No userId filter here, so matching live rows of every user are retargeted. TRIM on both
     * sides means leading or trailing spaces never block a match. A zero return means no live row
     * matched.
     */
    suspend fun retargetExactText(text: String, category: String, updatedAt: Long): Int

    /**
     * Like [retargetExactText], but only for live entries in [fromCategory].
     * Returns the number of rows updated.
     */
    @Query(
        "UPDATE user_affirmations SET uxCategory = :category, updatedAt = :updatedAt " +
        "WHERE TRIM(affirmationText) = TRIM(:text) AND uxCategory = :fromCategory AND isDeleted = 0"
    )
    /**
     * Rows already in another category are left alone, so this returns 0 when no live match sits
     * in fromCategory.
     */
    suspend fun retargetExactTextFrom(text: String, fromCategory: String, category: String, updatedAt: Long): Int

    /** Every live entry for the user, projected to text, UX category and active flag. */
    @Query("SELECT affirmationText, uxCategory, isActive FROM user_affirmations WHERE userId = :userId AND isDeleted = 0")
    suspend fun listChipRefs(userId: String): List<UserAffirmationChipColumns>

    /**
     * Soft-deleted rows are returned too, unlike the list queries.
     */
    @Query("SELECT * FROM user_affirmations WHERE affirmationId = :id")
    suspend fun getById(id: String): UserAffirmationEntity?

    @Query("DELETE FROM user_affirmations WHERE affirmationId = :id")
    suspend fun delete(id: String)

    /** Counts live entries matching [origin] or whose UX or language category is in [categories]. */
    @Query(
        "SELECT COUNT(*) FROM user_affirmations WHERE userId = :userId AND isDeleted = 0 " +
        "AND (origin = :origin OR uxCategory IN (:categories) OR langCategory IN (:categories))"
    )
    /**
     * Each row counts once even if it matches both origin and a category. An empty categories list
     * leaves only the origin test.
     */
    suspend fun countByOriginOrCategory(userId: String, origin: String, categories: List<String>): Int

    /** Live entries whose UX category matches. */
    @Query(
        "SELECT * FROM user_affirmations WHERE userId = :userId AND isDeleted = 0 AND uxCategory = :category"
    )
    suspend fun getByCategory(userId: String, category: String): List<UserAffirmationEntity>

    /** Counts active live entries for a user. */
    @Query("SELECT COUNT(*) FROM user_affirmations WHERE userId = :userId AND isActive = 1 AND isDeleted = 0")
    suspend fun countActive(userId: String): Int
}
