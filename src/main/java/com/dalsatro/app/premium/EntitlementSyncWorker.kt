/*
 * Runs a forced entitlement sync through PremiumManager as a WorkManager coroutine job.
 * WorkManager supplies the context and parameters through assisted injection, while Hilt provides
 * PremiumManager. A sync that returns normally ends the work as success, and any exception is
 * logged and reported as a retry.
 */
package com.dalsatro.app.premium

import android.content.Context
import android.util.Log

import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.premium.PremiumManager

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class EntitlementSyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val premiumManager: PremiumManager
) : CoroutineWorker(context, params) {

    /**
     * Exceptions from syncEntitlement are caught here instead of failing the work, so a later run
     * can try again.
     */
    override suspend fun doWork(): Result {
        return try {
            premiumManager.syncEntitlement(force = true)
            Result.success()
        } catch (e: Exception) {
            // A failed sync is not fatal; WorkManager schedules another attempt.
            Log.w(TAG, "Entitlement sync failed (non-fatal, will retry)", e)
            Result.retry()
        }
    }

    companion object {
        private const val TAG = "EntitlementSyncWorker"
        const val WORK_NAME = "entitlement_sync"
    }
}
