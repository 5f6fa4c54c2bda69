/*
 * Each run of this worker makes a best-effort referral reward check and then syncs the local share
 * records. The sync is delegated to a SocialShareSync built from the same injected DAO, API client
 * and entitlement dependencies. Only the sync outcome decides whether WorkManager sees success or
 * retry. The referral check catches its own exceptions and never changes the result. Scheduling
 * goes through the companion's enqueue, which hands off to a shared scheduler.
 */
package com.dalsatro.app.social

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.billing2.ApiClient
import app.billing2.SuccessResult
import com.dalsatro.app.social.data.SocialShareDao
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.billing.EntitlementStore
import app.premium.PremiumManager
import app.share.AttestationBuilder
import share.SocialShareSync
import share.SocialShareSyncOutcome

/**
 * Checks for a referral reward, then syncs local social share records
 * through [SocialShareSync].
 */
@HiltWorker
class SocialShareSyncWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val socialShareDao: SocialShareDao,
    private val apiClient: ApiClient,
    private val attestationBuilder: AttestationBuilder,
    private val premiumManager: PremiumManager,
    private val entitlementStore: EntitlementStore,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Built once when the worker is constructed, so it shares the injected instances with
     * checkReferralReward.
     */
    private val syncer = SocialShareSync(
        socialShareDao = socialShareDao,
        apiClient = apiClient,
        attestationBuilder = attestationBuilder,
        premiumManager = premiumManager,
        entitlementStore = entitlementStore,
    )

    override suspend fun doWork(): Result {
        // Runs before the sync and returns nothing, so a failed or empty reward check never blocks
        // or retries the sync.
        checkReferralReward()
        // NoRecords is treated as success, so an empty queue does not cause repeated retries. Only
        // ShouldRetry requests another attempt.
        return when (syncer.sync()) {
            SocialShareSyncOutcome.Synced -> Result.success()
            SocialShareSyncOutcome.ShouldRetry -> Result.retry()
            SocialShareSyncOutcome.NoRecords -> Result.success()
        }
    }

    /**
     * Fetches a referral reward and applies its signed entitlement, if any.
     * Failures are logged and otherwise ignored.
     */
    suspend fun checkReferralReward() {
        try {
            when (val result = apiClient.fetchReferralReward()) {
                is SuccessResult -> {
                    // Nothing happens when there is no reward. Non-success API results fall
                    // through to the empty else branch without logging.
                    if (result.data.hasReward) {
                        // The reward's signed entitlement is the one the server's entitlement answer carries.
                        if (!premiumManager.recoverEntitlementFromServer()) {
                            // A false result from recoverEntitlementFromServer is only logged. The
                            // reward is not retried in this run.
                            Log.w(TAG, "Referral reward missing signed entitlement — skipping")
                        }
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            Log.w(TAG, "Referral reward check failed (non-fatal)", e)
        }
    }

    companion object {
        private const val TAG = "SocialShareSyncWorker"
        private const val UNIQUE_WORK_NAME = "social_share_sync"

        /** Queues one sync run (unique work, KEEP). */
        fun enqueue(workManager: WorkManager) = app.share.SocialShareScheduler.enqueue4(workManager)
    }
}
