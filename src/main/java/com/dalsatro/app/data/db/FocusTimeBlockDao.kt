package com.dalsatro.app.data.db

import androidx.room.Dao
import kotlinx.coroutines.flow.Flow

/**
 * Focus time blocks of the program settings. Implemented by FocusTimeBlockDao_Impl, reached through
 * AppDatabase.focusTimeBlockDao().
 */
@Dao
interface FocusTimeBlockDao {
    suspend fun insertBlock(block: FocusTimeBlockEntity): Long

    suspend fun updateBlock(block: FocusTimeBlockEntity)

    suspend fun deleteBlock(blockId: Long)

    suspend fun getActiveBlocks(userId: String): List<FocusTimeBlockEntity>

    fun observeActiveBlocks(userId: String): Flow<List<FocusTimeBlockEntity>>

    suspend fun getBlockById(blockId: Long): FocusTimeBlockEntity?

    suspend fun deactivateBlock(blockId: Long)
}
