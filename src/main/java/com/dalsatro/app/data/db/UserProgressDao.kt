/*
 * Reads and writes the one progress row kept per user id. Insert replaces any existing row for
 * that id, while addExperience and updateAchievements change one column in place and affect
 * nothing when the user has no row yet.
 */
package com.dalsatro.app.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface UserProgressDao {
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(progress: UserProgressEntity)
    
    @Update
    suspend fun update(progress: UserProgressEntity)
    
    @Delete
    suspend fun delete(progress: UserProgressEntity)
    
    @Query("SELECT * FROM user_progress WHERE userId = :userId LIMIT 1")
    suspend fun getProgress(userId: String): UserProgressEntity?
    
    @Query("SELECT * FROM user_progress WHERE userId = :userId LIMIT 1")
    fun getProgressFlow(userId: String): Flow<UserProgressEntity?>
    
    /**
     * Adds the XP inside SQL, so no prior read is needed and level stays as it is; for example, 40
     * XP plus 15 gives 55 at the same level.
     */
    @Query("UPDATE user_progress SET experiencePoints = experiencePoints + :xp WHERE userId = :userId")
    suspend fun addExperience(userId: String, xp: Int)
    
    @Query("UPDATE user_progress SET achievementsUnlocked = :achievements WHERE userId = :userId")
    suspend fun updateAchievements(userId: String, achievements: String)
}
