/*
 * Streams one queued download over HTTP into a file under the app's private files directory,
 * resuming from the byte count stored in the queue row. doWork hands the worker itself to
 * ContentDownloadDoWork on the IO dispatcher, and downloadFile reports its outcome as Success or
 * Failure. The queue row is the shared state. Each call reads offset and total from it, rewrites
 * it as bytes arrive, and resets it on a 416 response or on a missing encrypted archive, so the
 * next attempt starts from zero.
 */
package com.dalsatro.app.workers

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.audio.ContentCategory
import app.bundle.install.ContentDownloadDoWork
import app.bundle.install.Failure
import app.bundle.install.Success
import app.bundle.install.WorkResult
import com.dalsatro.app.data.db.DownloadQueueDao
import com.dalsatro.app.data.db.DownloadQueueEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * WorkManager supplies the context and parameters through assisted injection, and the DAO and HTTP
 * client come from the graph; downloadQueueDao is public, so code outside the class can reach it.
 */
@HiltWorker
class ContentDownloadWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted private val workerParams: WorkerParameters,
    val downloadQueueDao: DownloadQueueDao,
    private val httpClient: OkHttpClient
) : CoroutineWorker(context, workerParams) {

    /**
     * The worker runs on Dispatchers.IO because downloadFile makes a blocking OkHttp execute call
     * and writes the file synchronously.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) { ContentDownloadDoWork(this@ContentDownloadWorker).run() }

    /**
     * Downloads the item's URL into its destination file, resuming from the stored byte count,
     * and reports progress to the queue and to WorkManager.
     */
    suspend fun downloadFile(downloadItem: DownloadQueueEntity): WorkResult {
        // The catch turns every exception, including HTTP errors, cancellation and short
        // downloads, into Failure, so this method never throws.
        return try {
            val httpRequest = Request.Builder().url(downloadItem.url).apply {
                if (downloadItem.bytesDownloaded > 0) {
                    // With 5000 bytes stored, the header reads "bytes=5000-" and asks only for the
                    // remainder.
                    addHeader("Range", "bytes=${downloadItem.bytesDownloaded}-")
                }
            }.build()
            val httpResponse = httpClient.newCall(httpRequest).execute()
            // A 416 means the stored offset is not a valid range for the server's file. The
            // partial file is deleted and the row is reset, so the next attempt sends no Range
            // header.
            if (httpResponse.code == 416) {
                Log.w(TAG, "downloadFile: HTTP 416 for url=${downloadItem.url} — deleting partial and restarting")
                httpResponse.close()
                getDownloadDestination(downloadItem).delete()
                downloadQueueDao.update(downloadItem.copy(progress = 0, bytesDownloaded = 0))
                return Failure(IOException("HTTP 416: range not satisfiable — restarting from 0"))
            }
            // For example, "x/a.mwea" becomes "x/a.tar.gz". The old file is deleted first because
            // the destination's extension follows the URL and would change after the rewrite.
            if (httpResponse.code == 404 && downloadItem.url.endsWith(".mwea")) {
                val fallbackUrl = downloadItem.url.removeSuffix(".mwea") + ".tar.gz"
                Log.w(TAG, "downloadFile: ${downloadItem.url} 404 — falling back to plaintext $fallbackUrl")
                httpResponse.close()
                getDownloadDestination(downloadItem).delete()
                downloadQueueDao.update(downloadItem.copy(url = fallbackUrl, progress = 0, bytesDownloaded = 0))
                return Failure(IOException("encrypted archive 404 — retrying plaintext"))
            }
            // Any other non-2xx code throws, and the catch below turns it into Failure.
            if (!httpResponse.isSuccessful) {
                Log.e(TAG, "downloadFile: HTTP ${httpResponse.code} for url=${downloadItem.url}")
                httpResponse.close()
                throw IOException("HTTP error: ${httpResponse.code}")
            }
            val responseBody = httpResponse.body ?: run {
                Log.e(TAG, "downloadFile: empty response body for url=${downloadItem.url}")
                throw IOException("Empty response body")
            }
            // A known total from the queue wins over the (possibly partial-range) content length
            val totalBytes = if (downloadItem.totalBytes > 0) downloadItem.totalBytes else responseBody.contentLength()
            // The total is persisted once, so later resumes reuse it instead of the shorter length
            // of a 206 response.
            if (totalBytes != downloadItem.totalBytes) {
                downloadQueueDao.update(downloadItem.copy(totalBytes = totalBytes))
            }
            val destinationFile = getDownloadDestination(downloadItem)
            // Without a stored offset, or when the server sent the whole file instead of a partial
            // (206) response, the file is truncated, so a fresh response never appends to stale
            // bytes.
            val appendToExisting = downloadItem.bytesDownloaded > 0 && httpResponse.code == 206
            val resumeOffset = if (appendToExisting) downloadItem.bytesDownloaded else 0L
            var bytesDownloaded = resumeOffset
            var lastProgressUpdate = resumeOffset
            val buffer = ByteArray(downloadBufferSize(downloadItem))
            val startTime = System.currentTimeMillis()
            var speedBps = 0L
            val progressThreshold = progressUpdateThreshold(downloadItem)
            FileOutputStream(destinationFile, appendToExisting).use { fileOutputStream ->
                responseBody.source().inputStream().use { input ->
                    var bytesRead: Int
                    while (input.read(buffer).also { bytesRead = it } != -1) {
                        // Stopping is checked once per chunk, and a stopped download deletes its
                        // partial file instead of leaving it for a resume.
                        if (isStopped) {
                            destinationFile.delete()
                            throw IOException("Download cancelled")
                        }
                        fileOutputStream.write(buffer, 0, bytesRead)
                        bytesDownloaded += bytesRead
                        // Outside bundle categories the threshold is 100 KiB, so with 8 KiB reads
                        // the row and WorkManager are updated about every 13 chunks, plus once at
                        // the end.
                        if (bytesDownloaded - lastProgressUpdate >= progressThreshold || bytesDownloaded >= totalBytes) {
                            // For example, 2,500,000 of 10,000,000 bytes gives 25.
                            val progress = if (totalBytes > 0) {
                                ((bytesDownloaded.toDouble() / totalBytes) * 100).toInt()
                            } else {
                                0
                            }
                            val elapsed = System.currentTimeMillis() - startTime
                            // Speed counts only this session's bytes. Resumed at 5000 and now at
                            // 1,005,000 after 2000 ms, it gives 500,000 bytes per second.
                            speedBps = if (elapsed > 0) {
                                ((bytesDownloaded - resumeOffset) * 1000L) / elapsed
                            } else {
                                0L
                            }
                            downloadQueueDao.update(
                                downloadItem.copy(
                                    progress = progress,
                                    bytesDownloaded = bytesDownloaded,
                                    totalBytes = totalBytes
                                )
                            )
                            setProgress(
                                workDataOf(
                                    PROGRESS_PERCENTAGE to progress,
                                    PROGRESS_BYTES_DOWNLOADED to bytesDownloaded,
                                    PROGRESS_TOTAL_BYTES to totalBytes,
                                    PROGRESS_SPEED_BPS to speedBps
                                )
                            )
                            lastProgressUpdate = bytesDownloaded
                        }
                    }
                }
            }

            // A stream that ends before the known total throws here. The file is not deleted, so a
            // later attempt can resume from the row's last recorded byte count.
            if (totalBytes > 0 && bytesDownloaded < totalBytes) {
                Log.e(TAG, "downloadFile: incomplete download contentId=${downloadItem.contentId} got=$bytesDownloaded expected=$totalBytes")
                throw IOException("Incomplete download: $bytesDownloaded/$totalBytes bytes")
            }
            Success(destinationFile.absolutePath)
        } catch (e: Exception) {
            Failure(e)
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────────

    private fun getDownloadDestination(item: DownloadQueueEntity): File {
        // The extension is the text after the last dot of the URL, so ".tar.gz" yields "gz", and a
        // URL without a dot yields "bin".
        val ext = item.url.substringAfterLast('.', "bin")
        // For example, BUNDLE_MUSIC gives
        // filesDir/downloads/<clientId>/bundle_music/<contentId>.<ext>.
        val dir = File(context.filesDir, "downloads/${item.clientId}/${item.category.name.lowercase()}")
        if (!dir.exists()) dir.mkdirs()
        return File(dir, "${item.contentId}.$ext")
    }

    /**
     * Bundle archives read in 64 KiB chunks and report every 1 MiB. Other content uses 8 KiB
     * chunks and reports every 100 KiB.
     */
    private fun downloadBufferSize(item: DownloadQueueEntity): Int =
        if (item.isBundleArchive()) BUNDLE_DOWNLOAD_BUFFER_SIZE else DOWNLOAD_BUFFER_SIZE

    private fun progressUpdateThreshold(item: DownloadQueueEntity): Int =
        if (item.isBundleArchive()) BUNDLE_PROGRESS_UPDATE_THRESHOLD else PROGRESS_UPDATE_THRESHOLD

    private fun DownloadQueueEntity.isBundleArchive(): Boolean =
        category == ContentCategory.BUNDLE_SEGMENTS || category == ContentCategory.BUNDLE_MUSIC

    companion object {
        const val KEY_DOWNLOAD_ID = "download_id"
        const val KEY_LOCAL_FILE_PATH = "local_file_path"

        /**
         * These keys name the progress data passed to setProgress, which observers of the work
         * read.
         */
        const val PROGRESS_PERCENTAGE = "progress_percentage"
        const val PROGRESS_BYTES_DOWNLOADED = "progress_bytes_downloaded"
        const val PROGRESS_TOTAL_BYTES = "progress_total_bytes"
        const val PROGRESS_SPEED_BPS = "progress_speed_bps"

        private const val TAG = "ContentDownloadWorker"
        private const val DOWNLOAD_BUFFER_SIZE = 8192
        private const val BUNDLE_DOWNLOAD_BUFFER_SIZE = 64 * 1024
        private const val PROGRESS_UPDATE_THRESHOLD = 100 * 1024
        private const val BUNDLE_PROGRESS_UPDATE_THRESHOLD = 1024 * 1024
    }

}
