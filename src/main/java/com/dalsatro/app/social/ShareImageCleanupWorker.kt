/*
 * Cleans up the share_images folder in the app cache each time WorkManager runs this worker.
 * doWork handles the folder in two passes. The second pass counts only the files that survived the
 * first, so at most MAX_RETAINED files remain afterwards, unless a delete fails. A missing folder,
 * an unreadable listing or an empty folder all end in success, and any exception ends in a retry.
 */
package com.dalsatro.app.social

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File

/**
 * WorkManager worker that prunes the share_images cache directory.
 *
 * Deletes files older than seven days, then keeps only the [MAX_RETAINED]
 * most recent of the remaining files.
 */
@HiltWorker
class ShareImageCleanupWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            val dir = File(applicationContext.cacheDir, SHARE_IMAGES_DIR)
            if (!dir.exists() || !dir.isDirectory) return Result.success()

            val files = dir.listFiles()?.toList() ?: return Result.success()
            if (files.isEmpty()) return Result.success()

            val now = System.currentTimeMillis()
            val maxAgeMs = 7 * 24 * 60 * 60 * 1000L // 7 days

            // A file is expired only when it is strictly older than seven days. A file whose
            // lastModified reads as 0 looks very old, so it is deleted.
            val expired = files.filter { now - it.lastModified() > maxAgeMs }
            // The set of retained files is fixed before any deletes happen, so the cap below never
            // considers the files that were just expired.
            val retained = files - expired.toSet()
            // The Boolean returned by delete is ignored, so a file that fails to delete stays in
            // the folder and the run still succeeds.
            expired.forEach { file ->
                file.delete()
            }

            val overflow = if (retained.size > MAX_RETAINED) {
                // With 8 retained files sorted newest first, drop(5) leaves the 3 oldest, and
                // those are deleted.
                retained.sortedByDescending { it.lastModified() }.drop(MAX_RETAINED)
            } else {
                emptyList()
            }
            overflow.forEach { file ->
                file.delete()
            }

            Result.success()
        } catch (e: Exception) {
            Log.w(TAG, "ShareImageCleanup: failed, will retry", e)
            Result.retry()
        }
    }

    companion object {
        const val MAX_RETAINED = 5
        const val SHARE_IMAGES_DIR = "share_images"
        private const val TAG = "ShareImgCleanup"
        const val WORK_NAME = "share_image_cleanup"
    }
}
