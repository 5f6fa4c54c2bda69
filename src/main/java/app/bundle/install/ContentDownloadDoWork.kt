/*
 * Runs one queued content download on behalf of a WorkManager worker: it reads the download_id
 * input, loads that queue row through the worker's DAO and leaves cancelled or paused rows alone.
 * Otherwise it marks the row DOWNLOADING, calls the worker's downloadFile and turns the Success or
 * Failure it returns into a row status plus a WorkManager Result. Returned failures are limited by
 * the row's own attemptCount and maxAttempts, while thrown exceptions are limited by WorkManager's
 * run attempt count.
 */
package app.bundle.install

import android.util.Log
import androidx.work.ListenableWorker.Result
import androidx.work.workDataOf
import com.dalsatro.app.workers.ContentDownloadWorker
import app.db.queries2.DownloadStatus

class ContentDownloadDoWork(private val worker: ContentDownloadWorker) {

    suspend fun run(): Result {
        val downloadId = worker.inputData.getLong("download_id", -1L)
        // -1 is the getLong default, so a missing input fails at once; with no id there is no row
        // to record the error on.
        if (downloadId == -1L) {
            Log.e("ContentDownloadWorker", "doWork: missing download_id input — cannot start download (attempt ${worker.runAttemptCount})")
            return Result.failure()
        }

        val attempt = worker.runAttemptCount

        return try {
            val download = worker.downloadQueueDao.getById(downloadId)
            if (download == null) {
                Log.e("ContentDownloadWorker", "doWork: downloadId=$downloadId not found in queue")
                return Result.failure()
            }

            // Returning success, not failure, stops WorkManager from retrying or reporting an
            // error, and the row keeps its CANCELLED or PAUSED status.
            if (download.status == DownloadStatus.CANCELLED) {
                return Result.success()
            }

            if (download.status == DownloadStatus.PAUSED) {
                return Result.success()
            }

            // Written before downloadFile so observers see the row as active, and it clears any
            // error text left by an earlier attempt.
            worker.downloadQueueDao.update(download.copy(status = DownloadStatus.DOWNLOADING, errorMessage = null))

            when (val result = worker.downloadFile(download)) {
                is Success -> {
                    worker.downloadQueueDao.update(
                        download.copy(
                            status = DownloadStatus.COMPLETED,
                            progress = 100,
                            bytesDownloaded = download.totalBytes,
                            errorMessage = null,
                            completedAt = System.currentTimeMillis(),
                            localFilePath = result.localPath,
                        )
                    )
                    // The path is stored on the row and also returned as output data under
                    // local_file_path.
                    Result.success(workDataOf("local_file_path" to result.localPath))
                }
                is Failure -> {
                    // An exception may carry no message, so its class name is used as the stored
                    // error text instead.
                    val error = result.exception.message ?: result.exception.javaClass.simpleName
                    val attemptCount = download.attemptCount + 1
                    // The row as downloadFile left it: its plaintext fallback URL or its reset offset stays for the retry.
                    val latest = worker.downloadQueueDao.getById(downloadId) ?: download
                    // Example: with maxAttempts 3 and a row at attemptCount 1, the new count 2 is
                    // below 3, so the row goes back to QUEUED and WorkManager retries; the next
                    // failure makes it 3 and the row becomes FAILED.
                    if (attemptCount < download.maxAttempts) {
                        Log.w("ContentDownloadWorker", "Download FAILED contentId=${download.contentId} attempt=$attemptCount — retrying. Error: $error", result.exception)
                        worker.downloadQueueDao.update(
                            latest.copy(
                                status = DownloadStatus.QUEUED,
                                attemptCount = attemptCount,
                                lastAttemptAt = System.currentTimeMillis(),
                                errorMessage = error,
                            )
                        )
                        Result.retry()
                    } else {
                        Log.e("ContentDownloadWorker", "Download PERMANENTLY FAILED contentId=${download.contentId} after $attemptCount attempts. Error: $error", result.exception)
                        worker.downloadQueueDao.update(
                            download.copy(
                                status = DownloadStatus.FAILED,
                                attemptCount = attemptCount,
                                lastAttemptAt = System.currentTimeMillis(),
                                errorMessage = error,
                            )
                        )
                        Result.failure()
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ContentDownloadWorker", "doWork: unexpected exception for downloadId=$downloadId (attempt $attempt): ${e.message}", e)
            // runAttemptCount is 0 on the first run, so thrown exceptions are retried on runs 0, 1
            // and 2 and fail on the fourth; the row's status is not updated on this path.
            if (attempt < 3) {
                Result.retry()
            } else {
                Result.failure()
            }
        }
    }
}
