/*
 * Refreshes expired background-music licenses as a WorkManager job built through Hilt assisted
 * injection. doWork asks the injected LicenseManager to refresh expired licenses. It then counts
 * the licenses still valid at the current time through the manager's DAO and reports success.
 */
package com.dalsatro.app.music

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.backgroundmusic.LicenseManager
import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Periodically refreshes expired music licenses.
 */
@HiltWorker
class MusicLicenseRefreshWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val musicLicenseManager: LicenseManager,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            musicLicenseManager.refreshExpiredLicenses()

            val validCount = musicLicenseManager.licenseDao
                .countValidLicenses(System.currentTimeMillis())

            Result.success()
        } catch (e: Exception) {
            Log.e(TAG, "License refresh failed", e)
            // An exception is logged with its stack trace and ends this run as failure, so
            // WorkManager does not retry it with backoff.
            Result.failure()
        }
    }

    companion object {
        private const val TAG = "MwLicenseRefresh"
        private const val WORK_NAME = "music_license_refresh"

        /**
         * Repeat interval and flex window, in hours, for periodic scheduling of this job.
         */
        private const val REPEAT_INTERVAL_HOURS = 24L
        private const val FLEX_INTERVAL_HOURS = 6L
    }
}
