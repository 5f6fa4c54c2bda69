/*
 * Declares the operations on DownloadQueueEntity rows. Single reads and writes are suspend calls,
 * list queries return a Flow, and several updates take a row id. AppDatabase_Impl supplies
 * DownloadQueueDao_Impl for it.
 */
package com.dalsatro.app.data.db

import app.db.queries2.DownloadStatus
import kotlinx.coroutines.flow.Flow

interface DownloadQueueDao {
    suspend fun getNextPending(): DownloadQueueEntity?

    suspend fun getNextQueued(): DownloadQueueEntity?

    fun getByStatus(status: DownloadStatus): Flow<List<DownloadQueueEntity>>

    fun getByClientId(clientId: String): Flow<List<DownloadQueueEntity>>

    fun getActiveDownloads(): Flow<List<DownloadQueueEntity>>

    fun getAllFlow(): Flow<List<DownloadQueueEntity>>

    suspend fun getById(id: Long): DownloadQueueEntity?

    suspend fun getByContentId(contentId: String): DownloadQueueEntity?

    suspend fun insert(download: DownloadQueueEntity): Long

    suspend fun update(download: DownloadQueueEntity)

    suspend fun delete(download: DownloadQueueEntity)

    /**
     * This overload of delete takes only the row id, so a caller can remove a row without first
     * loading its entity.
     */
    suspend fun delete(id: Long)

    suspend fun deleteAllFailed()

    suspend fun deleteAllCancelled()

    suspend fun updateStatus(id: Long, status: String)

    suspend fun markCompleted(id: Long, path: String, completedAt: Long)

    suspend fun markFailed(id: Long, msg: String)

    suspend fun updateProgress(id: Long, bytes: Long)

    /**
     * The declared return type is Any, so callers must cast the result themselves, because this
     * interface does not state its shape.
     */
    suspend fun getDownloadStats(): Any

    suspend fun getDownloadStatsByClient(clientId: String): Any

    /**
     * Removes completed downloads older than [cutoffTime].
     */
    suspend fun cleanupOldCompleted(cutoffTime: Long)
}
