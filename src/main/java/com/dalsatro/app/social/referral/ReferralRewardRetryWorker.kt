package com.dalsatro.app.social.referral

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.referral.ReferralRewardManager
import app.work.MarkerAnnotation

@MarkerAnnotation
class ReferralRewardRetryWorker(
  appContext: Context,
  workerParams: WorkerParameters,
  private val referralRewardManager: ReferralRewardManager,
) : CoroutineWorker(appContext, workerParams) {
  override suspend fun doWork(): Result {
    return try {
      // If retrying throws, flushing is skipped for this run.
      referralRewardManager.retryPendingRewards()
      referralRewardManager.flushPendingRewards()
      Result.success()
    } catch (e: Exception) {
      // runAttemptCount is 0 on the first run. With a limit of 5, the work runs at most six times
      // before it gives up.
      if (runAttemptCount >= MAX_ATTEMPTS) {
        // Returning success ends the work, so WorkManager schedules no further backoff.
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
  }
}
