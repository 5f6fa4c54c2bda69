package com.dalsatro.app.notification

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/**
 * The weekly digest worker, still registered with the worker factory so that work queued by an
 * earlier install can run. Nothing enqueues it now: the digest is built by RetentionComputeDaemon
 * (buildWeeklyDigest) inside the unified retention check, so a run has nothing left to do.
 */
class WeeklyDigestWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result = Result.success()
}
