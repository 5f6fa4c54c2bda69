/*
 * Deletes completed schedule entries older than a 30-day retention window by passing a cutoff
 * timestamp to the DAO.
 */
package com.dalsatro.app.workers

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.dalsatro.app.scheduling.data.ScheduleDao

class ScheduleCleanupWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val scheduleDao: ScheduleDao
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        const val WORK_NAME = "schedule_cleanup"
        private const val TAG = "ScheduleCleanup"
        private const val RETENTION_DAYS = 30L
        /**
         * 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms, which exceeds Int range; the Long
         * RETENTION_DAYS keeps the product in Long arithmetic.
         */
        private const val RETENTION_MS = RETENTION_DAYS * 24 * 60 * 60 * 1000
    }

    override suspend fun doWork(): Result {
        return try {
            val cutoff = System.currentTimeMillis() - RETENTION_MS
            scheduleDao.deleteOldCompleted(cutoff)
            Result.success()
        } catch (e: Exception) {
            Log.w(TAG, "Schedule cleanup failed: ${e.message}")
            // Any exception yields failure rather than retry.
            Result.failure()
        }
    }
}
