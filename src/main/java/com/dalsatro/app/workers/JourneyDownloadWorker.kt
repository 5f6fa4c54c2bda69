/*
 * Downloads a journey's raw file over HTTP in the background and keeps its download-queue row in
 * step with how far the download got. doWork runs JourneyDownloadDoWork with this worker on the IO
 * dispatcher. downloadRawFile resumes from the byte offset stored in the queue entity and streams
 * the body into a temp file under filesDir/journeys/raw. It reports progress to both the DAO and
 * WorkManager as it goes. handleFailure puts a row back as QUEUED with one more attempt, and
 * verifyChecksum compares a file's SHA-256 hex digest with an expected value.
 */
package com.dalsatro.app.workers

import affirmations.PackComponents
import app.bundle.install.JourneyDownloadDoWork
import app.db.queries2.DownloadStatus
import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.dalsatro.app.data.db.DownloadQueueDao
import com.dalsatro.app.data.db.DownloadQueueEntity
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Background worker for downloading journey content
 *
 * Features:
 * - HTTP range resume support for interrupted downloads
 * - Progress tracking with bytes downloaded and total
 * - Checksum verification (SHA-256)
 *
 * Input data: download_id
 */
@HiltWorker
class JourneyDownloadWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted private val workerParams: WorkerParameters,
    @JvmField val downloadQueueDao: DownloadQueueDao,
    private val httpClient: OkHttpClient,
    @JvmField val journeyDownloadManager: PackComponents
) : CoroutineWorker(context, workerParams) {

    /**
     * KEY_DOWNLOAD_ID names the worker's input, and the three PROGRESS_ keys label the values
     * passed to setProgress, so observers must read progress under these exact names.
     */
    companion object {
        private const val TAG = "JourneyDownloadWorker"
        const val KEY_DOWNLOAD_ID = "download_id"
        const val PROGRESS_PERCENTAGE = "progress_percentage"
        const val PROGRESS_BYTES_DOWNLOADED = "progress_bytes_downloaded"
        const val PROGRESS_TOTAL_BYTES = "progress_total_bytes"
        /**
         * 256 * 1024 is 262,144 bytes, so a 1,000,000-byte download gets at most three progress
         * writes inside the loop.
         */
        private const val PROGRESS_UPDATE_THRESHOLD = 256 * 1024 // Update progress every 256KB
        private const val BUFFER_SIZE = 8192
    }

    /**
     * The work runs on Dispatchers.IO because the OkHttp execute() call and the file reads and
     * writes below all block the thread.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        JourneyDownloadDoWork(this@JourneyDownloadWorker).run()
    }

    /**
     * Download the raw journey file, resuming from the bytes already downloaded
     */
    suspend fun downloadRawFile(
        url: String,
        journeyId: String,
        downloadItem: DownloadQueueEntity
    ): String {
        val request = Request.Builder().apply {
            url(url)

            // Add range header for resume support
            if (downloadItem.bytesDownloaded > 0) {
                // Resumes from the stored offset. Append mode below also requires a 206 reply, so
                // the file is only extended when a ranged request was honoured.
                val rangeHeader = "bytes=${downloadItem.bytesDownloaded}-"
                header("Range", rangeHeader)
            }
        }.build()

        val response = httpClient.newCall(request).execute()

        // Non-2xx codes end the attempt. The response is closed first so its connection is
        // released, and its code is still readable afterwards for the message.
        if (!response.isSuccessful) {
            response.close()
            throw IOException("HTTP error: ${response.code}")
        }

        val body = response.body ?: throw IOException("Empty response body")
        val contentLength = body.contentLength()
        // A size already stored on the entity wins. Otherwise the reported content length is used,
        // which is -1 when the server sends none; that leaves the percentage at 0 and skips the
        // completeness check.
        val totalBytes = if (downloadItem.totalBytes > 0) {
            downloadItem.totalBytes
        } else {
            contentLength
        }

        // Update total bytes if we didn't know it before
        if (totalBytes != downloadItem.totalBytes && totalBytes > 0) {
            downloadQueueDao.update(
                downloadItem.copy(totalBytes = totalBytes)
            )
        }

        // Create raw files directory
        val rawDir = File(context.filesDir, "journeys/raw").apply {
            if (!exists()) mkdirs()
        }

        val rawFile = File(rawDir, "${journeyId}_raw.tmp")
        // If a resume was asked for but the server replied 200 with the full body, append is
        // false. The file is then overwritten from the start, and totalRead restarts at 0 rather
        // than at the stored offset.
        val append = downloadItem.bytesDownloaded > 0 && response.code == 206

        var totalRead = if (append) downloadItem.bytesDownloaded else 0L
        var lastProgressUpdate = totalRead

        body.source().inputStream().use { input ->
            FileOutputStream(rawFile, append).use { out ->
                val buffer = ByteArray(BUFFER_SIZE)
                var bytesRead: Int

                // read() returns -1 at end of stream; any other value is how many bytes of the
                // buffer to write.
                while (input.read(buffer).also { bytesRead = it } != -1) {
                    // Checked once per chunk, so a stopped worker quits within one buffer read,
                    // deleting the partial file before throwing.
                    if (isStopped) {
                        rawFile.delete()
                        throw IOException("Download stopped")
                    }

                    out.write(buffer, 0, bytesRead)
                    totalRead += bytesRead

                    // Update progress periodically
                    if (totalRead - lastProgressUpdate >= PROGRESS_UPDATE_THRESHOLD) {
                        // For example, 524,288 of 1,000,000 bytes gives 52. Truncation to Int
                        // means 100 appears only once every byte is in.
                        val percentage = if (totalBytes > 0) {
                            (totalRead.toDouble() / totalBytes * 100).toInt()
                        } else {
                            0
                        }

                        // Each checkpoint copies the original downloadItem, so only
                        // bytesDownloaded, totalBytes and progress differ from the row as it was
                        // passed in.
                        downloadQueueDao.update(
                            downloadItem.copy(
                                bytesDownloaded = totalRead,
                                totalBytes = totalBytes,
                                progress = percentage
                            )
                        )

                        setProgress(
                            workDataOf(
                                PROGRESS_PERCENTAGE to percentage,
                                PROGRESS_BYTES_DOWNLOADED to totalRead,
                                PROGRESS_TOTAL_BYTES to totalBytes
                            )
                        )

                        lastProgressUpdate = totalRead
                    }
                }
            }
        }

        // Verify download completed
        if (totalBytes > 0 && totalRead < totalBytes) {
            // Only a short read is rejected. When totalBytes is unknown (0 or below), any length
            // passes, and reading more than totalBytes is not an error.
            throw IOException("Incomplete download: $totalRead / $totalBytes bytes")
        }

        // The caller gets the absolute path of the file, which still carries its _raw.tmp name.
        return rawFile.absolutePath

    }

    /**
     * Put the download back in the queue and record the failed attempt
     */
    suspend fun handleFailure(downloadItem: DownloadQueueEntity, errorMessage: String) {
        // Each call bumps attemptCount by one and stamps lastAttemptAt with wall-clock
        // milliseconds, along with the message.
        downloadQueueDao.update(
            downloadItem.copy(
                status = DownloadStatus.QUEUED,
                attemptCount = downloadItem.attemptCount + 1,
                lastAttemptAt = System.currentTimeMillis(),
                errorMessage = errorMessage
            )
        )

        Log.w(TAG, "Download failed (attempt ${downloadItem.attemptCount + 1}): $errorMessage")
    }

    /**
     * Verify SHA-256 checksum of downloaded file
     */
    private fun verifyChecksum(filePath: String, expectedSha256: String): Boolean {
        if (expectedSha256.isEmpty()) {
            return true // Skip verification if no checksum provided
        }

        // The file is hashed in BUFFER_SIZE chunks, so it is never loaded into memory whole.
        val digest = MessageDigest.getInstance("SHA-256")
        val file = File(filePath)

        file.inputStream().use { input ->
            val buffer = ByteArray(BUFFER_SIZE)
            var read: Int
            while (input.read(buffer).also { read = it } != -1) {
                digest.update(buffer, 0, read)
            }
        }

        // Each byte becomes two lowercase hex digits, for example 0x0A becomes "0a", giving 64
        // characters. ignoreCase lets an uppercase expected value match.
        val actualHash = digest.digest().joinToString("") { "%02x".format(it) }
        return actualHash.equals(expectedSha256, ignoreCase = true)
    }
}
