/*
 * Runs one journey download for a WorkManager worker: it loads the queue row named by the
 * download_id input, skips cancelled or paused rows, then downloads the raw encrypted file and
 * decrypts it through the worker's journeyDownloadManager. The row moves through DOWNLOADING,
 * DECRYPTING and COMPLETED, each status written as a copy of the row as first read. Whether a null
 * file or a thrown exception is retried depends on the row's shouldRetry, with handleFailure
 * called before each retry; otherwise the row is marked FAILED.
 */
package app.bundle.install

import android.util.Log
import androidx.work.ListenableWorker.Result
import com.dalsatro.app.workers.JourneyDownloadWorker
import affirmations.JourneyContentPackage
import app.db.queries2.DownloadStatus

class JourneyDownloadDoWork(private val worker: JourneyDownloadWorker) {

    suspend fun run(): Result {
        val downloadId = worker.inputData.getLong("download_id", -1L)
        if (downloadId == -1L) {
            Log.e("JourneyDownloadWorker", "No download ID provided")
            return Result.failure()
        }

        return try {
            // 1. Get download item
            val download = worker.downloadQueueDao.getById(downloadId) ?: run {
                Log.e("JourneyDownloadWorker", "Download item not found: $downloadId")
                // This return leaves the whole run function, not only the run block, so a missing
                // row ends the work as failure.
                return Result.failure()
            }

            // 2. Check if cancelled/paused before starting
            if (download.status == DownloadStatus.CANCELLED || download.status == DownloadStatus.PAUSED) {
                return Result.success()
            }

            // 3. Get journey info
            val journeyId = download.contentId

            // 4. Update status to downloading
            worker.downloadQueueDao.update(
                download.copy(status = DownloadStatus.DOWNLOADING, errorMessage = null)
            )

            // 5. Download file
            val encryptedFile = worker.downloadRawFile(
                url = download.url,
                journeyId = journeyId,
                downloadItem = download
            )

            // A null file is not an exception, so it takes its own retry-or-fail path instead of
            // the catch block.
            if (encryptedFile == null) {
                if (download.shouldRetry()) {
                    worker.handleFailure(download, "Download returned null")
                    return Result.retry()
                }
                worker.downloadQueueDao.update(
                    download.copy(status = DownloadStatus.FAILED, errorMessage = "Download returned null")
                )
                return Result.failure()
            }

            // 6. Update status to decrypting
            worker.downloadQueueDao.update(
                download.copy(
                    status = DownloadStatus.DECRYPTING,
                    progress = 100,
                    bytesDownloaded = download.totalBytes,
                )
            )

            // 7. Decrypt
            worker.journeyDownloadManager.decrypt(encryptedFile, journeyId)

            // 8. Update status to completed
            worker.downloadQueueDao.update(
                download.copy(
                    status = DownloadStatus.COMPLETED,
                    progress = 100,
                    errorMessage = null,
                    completedAt = System.currentTimeMillis(),
                )
            )

            Result.success()
        } catch (e: Exception) {
            // Exceptions from downloadRawFile, decrypt or any DAO write all end up here, so a
            // retry reruns the whole worker, download included.
            Log.e("JourneyDownloadWorker", "Journey download failed", e)

            // Check if should retry
            val download = worker.downloadQueueDao.getById(downloadId)
            if (download != null && download.shouldRetry()) {
                worker.handleFailure(download, e.message ?: "Unknown error")
                Result.retry()
            } else {
                download?.let {
                    worker.downloadQueueDao.update(
                        it.copy(status = DownloadStatus.FAILED, errorMessage = e.message)
                    )
                }
                Result.failure()
            }
        }
    }
}
