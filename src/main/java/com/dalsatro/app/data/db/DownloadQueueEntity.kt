package com.dalsatro.app.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.audio.ContentCategory
import app.db.queries2.DownloadStatus

/**
 * One queued content download (table download_queue), read and written by DownloadQueueDao_Impl.
 */
@Entity(tableName = "download_queue")
data class DownloadQueueEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "content_id")
    val contentId: String,
    val url: String,
    val category: ContentCategory,
    @ColumnInfo(name = "client_id")
    val clientId: String,
    val priority: Int = 50,
    val status: DownloadStatus,
    val progress: Int = 0,
    @ColumnInfo(name = "bytes_downloaded")
    val bytesDownloaded: Long = 0,
    @ColumnInfo(name = "total_bytes")
    val totalBytes: Long = 0,
    @ColumnInfo(name = "attempt_count")
    val attemptCount: Int = 0,
    @ColumnInfo(name = "max_attempts")
    val maxAttempts: Int = 3,
    @ColumnInfo(name = "last_attempt_at")
    val lastAttemptAt: Long? = null,
    @ColumnInfo(name = "error_message")
    val errorMessage: String? = null,
    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "completed_at")
    val completedAt: Long? = null,
    @ColumnInfo(name = "local_file_path")
    val localFilePath: String? = null,
) {
    /** A failed download goes back to the queue while it has attempts left. */
    fun shouldRetry(): Boolean = attemptCount < maxAttempts
}
