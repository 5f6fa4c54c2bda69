package com.dalsatro.app.notification

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.audio3.PremiumBudgetContext

/**
 * The trial-conversion nudge worker, still registered with the worker factory so that work queued
 * by an earlier install can run. Nothing enqueues it now: trial nudges go through the unified
 * retention check (RetentionCheckWorker), so a run has nothing left to do.
 */
class TrialConversionWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val trialConversionManager: PremiumBudgetContext,
) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result = Result.success()
}
