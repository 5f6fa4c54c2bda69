/*
 * Asks the server for a one-time social-share trial and applies the entitlement it returns.
 * requestTrial first checks eligibility locally, using PremiumManager's entitlement and the
 * SocialShareDao rows, then builds an attestation and posts it through ApiClient. If the server
 * accepts it, verifyEntitlement is called and applyGrant caches the entitlement, writes trial
 * flags to EntitlementStore preferences and returns Success. HTTP error codes map to specific
 * ShareCallback results. Any other outcome stores a locally hashed share row and enqueues
 * SocialShareSyncWorker, returning QueuedForSync without granting anything.
 */
package app.share

import android.content.Context
import android.util.Log
import app.billing.CachedEntitlement
import app.billing.EntitlementStore
import app.billing.SubscriptionTier
import app.billing2.ApiClient
import app.billing2.ApiResult
import app.billing2.AttestResponse
import app.billing2.EntitlementResponse
import app.billing2.ErrorResult
import app.billing2.SuccessResult
import app.premium.PremiumManager
import app.telemetry.AnalyticsTracker
import app.telemetry.Telemetry
import app.telemetry.SocialTrialActivated
import androidx.work.WorkManager
import com.dalsatro.app.social.SocialShareSyncWorker
import com.dalsatro.app.social.data.SocialShareDao
import com.dalsatro.app.social.data.SocialShareEntity
import java.security.MessageDigest

/**
 * Orchestrates the social-share free trial flow.
 *
 * - The trial is granted only from an entitlement returned by the server; nothing
 *   is granted locally.
 * - When the server is unreachable, the attestation is stored through [SocialShareDao]
 *   and queued for [SocialShareSyncWorker] to submit on the next sync.
 */
class SocialTrialManager(
    private val context: Context,
    private val premiumManager: PremiumManager,
    private val entitlementStore: EntitlementStore,
    private val shareDao: SocialShareDao,
    private val deviceIdHasher: DeviceIdHasher,
    private val analyticsCollector: AnalyticsTracker,
    private val apiClient: ApiClient,
    private val attestationBuilder: AttestationBuilder,
    eventPoster: Telemetry,
) {

    /**
     * Returns a ShareCallback describing the outcome rather than throwing; a null attestationHash
     * is allowed.
     */
    suspend fun requestTrial(
        platform: SharePlatform,
        trustLevel: TrialPriority,
        attestationHash: String?,
    ): ShareCallback {
        // Reasons are tested in order: any granted trial gives NoTrialAvailable, then a grant on
        // this platform. Otherwise MaxDaysReached covers the other refusals, such as existing
        // non-trial premium access or summed granted days of at least one.
        if (!isPlatformEligible(platform)) {
            return when {
                shareDao.countTrialsGranted() >= 1 -> NoTrialAvailable
                shareDao.countTrialsGrantedByPlatform(platform.trackingKey) > 0 -> AlreadyGrantedThisPlatform
                else -> MaxDaysReached
            }
        }

        // The same timestamp goes into the attestation; the offline path takes its own fresh time
        // later.
        val timestamp = System.currentTimeMillis()
        val attestationJson = attestationBuilder.buildAttestation(
            platform = platform,
            // A claim without a post to point at (the honour system) sends an empty post hash.
            attestationHashHex = attestationHash ?: "",
            trustLevel = trustLevel,
            timestamp = timestamp,
        )

        // The result is handled in three ways: SuccessResult, ErrorResult with an HTTP code, and
        // anything else, which is treated as the server being unreachable.
        val serverResult: ApiResult<Any?> = apiClient.attestSocialPost(
            req = attestationJson,
        )

        return when (serverResult) {
            is SuccessResult -> {
                // A rejected attestation grants nothing; an accepted one is followed by the
                // server-signed entitlement, which is applied.
                val attest = serverResult.data as AttestResponse
                if (!attest.valid) return ServerError(attest.message)
                // The entitlement is fetched only after an accepted attestation; if the fetch
                // fails, the attestation's message is returned as a ServerError.
                val entitlement = apiClient.verifyEntitlement()
                if (entitlement !is SuccessResult) return ServerError(attest.message)
                applyGrant(entitlement.data, platform, trustLevel)
            }
            is ErrorResult -> {
                Log.w(TAG, "Server attestation rejected: ${serverResult.code} - ${serverResult.message}")
                // 409 maps to an existing grant on this platform and 429 to no trial left; other
                // codes pass the server message through.
                when (serverResult.code) {
                    409 -> AlreadyGrantedThisPlatform
                    429 -> NoTrialAvailable
                    else -> ServerError(serverResult.message)
                }
            }
            else -> {
                // No offline grant: the attestation is stored and queued for upload on the next sync.
                Log.w(TAG, "Server unreachable — queueing attestation for sync (no offline grant)")
                val sharedAtMs = System.currentTimeMillis()
                val deviceId = deviceIdHasher.getDeviceId()
                val hashInput = "${platform.trackingKey}:${deviceIdHasher.getDeviceId()}:$sharedAtMs"
                // SHA-256 of "platformKey:deviceId:timeMs", written as 64 lowercase hex
                // characters, is stored as postIdHash.
                val digest = MessageDigest.getInstance("SHA-256").digest(hashInput.toByteArray(Charsets.UTF_8))
                val localHash = digest.joinToString("") { "%02x".format(it) }

                // The row records the attempt only: trialGranted false and zero days, so
                // totalGrantedDays and the granted counts ignore it.
                val shareEntity = SocialShareEntity(
                    platform = platform.trackingKey,
                    postIdHash = localHash,
                    trustLevel = trustLevel.name,
                    shareTextHash = "",
                    attestedAtMs = sharedAtMs,
                    trialGranted = false,
                    trialDaysGranted = 0,
                    serverConfirmed = false,
                    deviceIdHash = deviceId,
                )
                // A row id of -1 from the insert is reported as AlreadyGrantedThisPlatform, and no
                // sync is enqueued.
                val rowId = shareDao.insert(shareEntity)
                if (rowId == -1L) return AlreadyGrantedThisPlatform

                // WorkManager.getInstance throws IllegalStateException when WorkManager is not
                // initialised; the row stays stored and QueuedForSync is still returned.
                try {
                    val workManager = WorkManager.getInstance(context)
                    SocialShareSyncWorker.enqueue(workManager)
                } catch (e: IllegalStateException) {
                    Log.w(TAG, "WorkManager unavailable — attestation queued locally for next sync", e)
                }

                // No local grant — the server is the only authority on trial entitlements.
                QueuedForSync
            }
        }
    }

    suspend fun applyGrant(
        response: EntitlementResponse,
        platform: SharePlatform,
        trustLevel: TrialPriority,
    ): ShareCallback {
        // An unrecognised tier string falls back to FREE, which never passes the PREMIUM
        // comparison below.
        val tier = try {
            SubscriptionTier.valueOf(response.tier)
        } catch (e: IllegalArgumentException) {
            SubscriptionTier.FREE
        }

        // Enum comparison is by declaration order. A non-trial entitlement at PREMIUM or above
        // from another source returns AlreadyPremium before anything is cached.
        if (response.providerSource != "social_share" && (tier >= SubscriptionTier.PREMIUM) && !response.isTrialing) {
            return AlreadyPremium
        }

        val cached = CachedEntitlement(
            tier = tier,
            expiresAtMs = response.expiresAtMs,
            signature = response.signature,
            lastServerVerificationMs = response.serverTimestampMs,
            isTrialing = response.isTrialing,
            trialEndsAtMs = response.trialEndsAtMs,
            providerSource = response.providerSource,
        )
        // A false result means nothing was applied; the rejection is logged and no trial flags are
        // written.
        val applied = premiumManager.applyEntitlementIfFree(cached)
        if (!applied) {
            Log.w(TAG, "Server entitlement rejected on apply (signature/verification) — not granting")
            analyticsCollector.logEvent(
                errorType = "entitlement",
                errorCode = "SOCIAL_TRIAL_APPLY_REJECTED",
                context = "tier=${cached.tier} source=${cached.providerSource}",
            )
            return ServerError("Couldn't verify your reward. Please try again.")
        }
        // This check runs after the entitlement has been applied, so a trial from another source
        // is already cached when AlreadyTrialing is returned.
        if (response.providerSource != "social_share" && response.isTrialing) {
            return AlreadyTrialing
        }

        var days = 1
        var hours: Int? = null

        val isSocialShare: Boolean = (response.providerSource == "social_share")
        // Social-share grants always report one day and 24 hours, whatever the server expiry.
        if (isSocialShare) {
            days = 1
            hours = 24
        } else {
            // A server timestamp of 0 or less falls back to the device clock.
            val nowMs = response.serverTimestampMs.takeIf { it > 0 } ?: System.currentTimeMillis()
            val remainingMs = (response.expiresAtMs ?: nowMs) - nowMs
            // Example: 3.5 days left is 302,400,000 ms, divided by 86,400,000 gives 3 days. A null
            // expiry gives 0 ms, raised to the minimum of 1 day.
            days = (remainingMs.coerceAtLeast(0) / (86_400_000L)).toInt().coerceAtLeast(1)
            hours = null
        }
        analyticsCollector.track(
            SocialTrialActivated(
                trialDays = days,
                platform = platform.trackingKey,
                trustLevel = trustLevel.name,
            )
        )

        // The trial start time uses the device clock, not the server timestamp.
        entitlementStore.preferences.edit()
            .putBoolean("trial_used", true)
            .putLong("trial_started_at_ms", System.currentTimeMillis())
            .apply()

        // The recovery credential is saved and minted only when the server sent a non-blank id.
        if (!response.recoveryId.isNullOrBlank()) {
            entitlementStore.saveRecoveryCredential("social", response.recoveryId)
            premiumManager.mintRecoveryIdForGrant(response.recoveryId, "social")
        }

        // isExtension is always false here, and totalDaysGranted equals trialDays. A missing
        // expiry is reported as 0.
        return Success(
            trialDays = days,
            trialHoursGranted = hours,
            isExtension = false,
            totalDaysGranted = days,
            expiresAtMs = cached.expiresAtMs ?: 0L,
        )
    }

    /**
     * A user who is currently trialing can still qualify; non-trial premium, any granted row or
     * one or more summed granted days make them ineligible.
     */
    suspend fun isTrialAvailable(): Boolean {
        val entitlement = premiumManager.getEntitlement()
        if (entitlement.hasPremiumAccess() && !entitlement.isTrialing) return false
        if (shareDao.countTrialsGranted() >= 1) return false
        if (totalGrantedDays() >= 1) return false
        return true
    }

    suspend fun isPlatformEligible(platform: SharePlatform): Boolean {
        if (!isTrialAvailable()) return false
        if (shareDao.countTrialsGrantedByPlatform(platform.trackingKey) > 0) return false
        return true
    }

    /**
     * Sums trialDaysGranted over rows flagged trialGranted; with no rows the result is 0.
     */
    suspend fun totalGrantedDays(): Int = shareDao.getAll()
        .filter { it.trialGranted }
        .sumOf { it.trialDaysGranted }

    private companion object {
        private const val TAG = "SocialTrialManager"
    }
}
