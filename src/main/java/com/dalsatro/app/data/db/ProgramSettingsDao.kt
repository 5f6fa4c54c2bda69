/*
 * Room access for a user's program settings, fetched once with getSettings or watched with
 * observeSettings, which emits again after writes to the table.
 */
package com.dalsatro.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ProgramSettingsDao {
    /**
     * REPLACE resolves clashes on the primary key id, so an entity left at id 0 gets a new id and
     * is added as another row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSettings(settings: ProgramSettingsEntity)

    @Update
    suspend fun updateSettings(settings: ProgramSettingsEntity)

    @Query("SELECT * FROM program_settings WHERE userId = :userId LIMIT 1")
    suspend fun getSettings(userId: String): ProgramSettingsEntity?

    @Query("SELECT * FROM program_settings WHERE userId = :userId LIMIT 1")
    fun observeSettings(userId: String): Flow<ProgramSettingsEntity?>

    /**
     * Removes every settings row with that userId, not only the one the LIMIT 1 reads return.
     */
    @Query("DELETE FROM program_settings WHERE userId = :userId")
    suspend fun deleteSettings(userId: String)
}
