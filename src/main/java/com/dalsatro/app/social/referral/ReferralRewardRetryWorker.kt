/*
 * Runs a background pass that retries pending referral rewards and then flushes them. WorkManager
 * schedules it as one unique job that waits for a network connection. enqueue builds and queues
 * the request. doWork calls the two manager steps in order and turns any exception into a retry
 * until the attempt cap is reached, then reports success so the job stops.
 */
package com.dalsatro.app.social.referral

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.referral.ReferralRewardManager
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit

@HiltWorker
class ReferralRewardRetryWorker @AssistedInject constructor(
  @Assisted appContext: Context,
  @Assisted workerParams: WorkerParameters,
  private val referralRewardManager: ReferralRewardManager,
) : CoroutineWorker(appContext, workerParams) {
  override suspend fun doWork(): Result {
    return try {
      // Retry runs before flush, and an exception from either one retries the whole pass, so both
      // steps run again.
      referralRewardManager.retryPendingRewards()
      referralRewardManager.flushPendingRewards()
      Result.success()
    } catch (e: Exception) {
      // runAttemptCount starts at 0, so with a cap of 5 the job gives up only when its sixth run
      // fails.
      if (runAttemptCount >= MAX_ATTEMPTS) {
        Log.w(TAG, "Referral reward retry giving up after $runAttemptCount attempts", e)
        // Give up without scheduling another retry.
        Result.success()
      } else {
        runAttemptCount
        Result.retry()
      }
    }
  }

  companion object {
    private const val TAG = "ReferralRewardRetry"
    private const val MAX_ATTEMPTS = 5
    private const val UNIQUE_WORK_NAME = "referral_reward_retry"

    /**
     * Schedules one retry pass once the network is up, with exponential backoff between attempts.
     * KEEP: a pass already queued is not replaced.
     */
    @JvmStatic
    fun enqueue(context: Context) {
      // Backoff starts at 30 seconds and doubles with each retry: 30s, 60s, 120s and so on.
      val request = OneTimeWorkRequestBuilder<ReferralRewardRetryWorker>()
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
        .build()
      WorkManager.getInstance(context).enqueueUniqueWork(UNIQUE_WORK_NAME, ExistingWorkPolicy.KEEP, request)
    }
  }
}
