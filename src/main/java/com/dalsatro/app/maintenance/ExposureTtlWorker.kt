/*
 * Deletes exposure records whose retention period has passed, as a WorkManager job built through
 * Hilt assisted injection. doWork hands the pruning to the injected StatsDataSource and reports
 * success. Any exception is logged with only its message, and the result is retry, so WorkManager
 * schedules the job again.
 */
package com.dalsatro.app.maintenance

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.exposure2.StatsDataSource
import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * 보존 기간이 지난 노출 기록을 파기하는 워커.
 */
@HiltWorker
class ExposureTtlWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val ledgerStore: StatsDataSource,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            ledgerStore.pruneExpiredExposures()
            Result.success()
        } catch (e: Exception) {
            Log.w(TAG, "Exposure TTL pruning failed: ${e.message}")
            // Retry rather than failure keeps the job scheduled after errors such as a temporary
            // storage problem.
            Result.retry()
        }
    }

    companion object {
        private const val TAG = "ExposureTtlWorker"
        const val WORK_NAME = "exposure_ttl"
        const val RETENTION_DAYS = 7
    }
}
