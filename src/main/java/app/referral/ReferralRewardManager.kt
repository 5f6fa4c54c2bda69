package app.referral

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.billing.CachedEntitlement
import app.billing.SubscriptionTier
import app.billing2.ApiClient
import app.billing2.ReferralRewardState
import app.billing2.ReferralStats
import app.billing2.SuccessResult
import app.premium.PremiumManager
import app.telemetry.Telemetry

/**
 * The outcome of claiming the referral rewards: Premium days granted, an Amazon.ca gift-card
 * request, or an error message (which wins over the rest).
 */
data class ReferralClaimOutcome(
    val grantedPremiumDays: Int = 0,
    val amazonGiftCardRequested: Boolean = false,
    val errorMessage: String? = null,
)

/**
 * Keeps the referral rewards of this device: polls the server for converted referrals, claims the
 * reward the server reports, and keeps a claim that could not be sent as pending in the
 * "referral_reward" preferences, to be retried by ReferralRewardRetryWorker.
 *
 * Written from its callers (no source of the class exists): the reward comes only from the
 * server's answer; nothing is granted on the device's own say.
 */
class ReferralRewardManager(
    @JvmField val context: Context,
    private val apiClient: ApiClient,
    private val premiumManager: PremiumManager,
    private val telemetry: Telemetry,
) {
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences("referral_reward", Context.MODE_PRIVATE)
    }

    /** The referral counts of this device from the server, or null when the server cannot be reached. */
    suspend fun getReferralStats(): ReferralStats? {
        val hashed = apiClient.deviceIdHasher.getDeviceId()
        val result = apiClient.executeGet("/api/v1/referral/stats?device_hash=$hashed") { json ->
            // Read as ApiResponseMapper kind 0 reads it: a missing count is 0, a missing
            // rewards_held falls back to rewards_pending.
            ReferralStats(
                json.optInt("installs", 0),
                json.optInt("played", 0),
                json.optInt("rewards_earned", 0),
                json.optInt("reward_days_earned", 0),
                json.optInt("rewards_pending", 0),
                json.optInt("rewards_held", json.optInt("rewards_pending", 0)),
                json.optInt("rewards_ready", 0),
            )
        }
        return (result as? SuccessResult<*>)?.data as ReferralStats?
    }

    /** Asks the server for the reward state of this device; null when there is no answer. */
    private suspend fun fetchRewardState(): ReferralRewardState? {
        val hashed = apiClient.deviceIdHasher.getDeviceId()
        val result = apiClient.executeGet("/api/v1/referral/reward?device_hash=$hashed") { json ->
            // Read as ApiResponseMapper kind 2 reads it.
            ReferralRewardState(
                hasReward = json.optBoolean("has_reward", false),
                rewardDays = json.optInt("reward_days", 0),
                converted = json.optBoolean("converted", false),
                tier = json.optString("tier"),
                expiresAtMs = if (json.has("expires_at_ms")) json.optLong("expires_at_ms") else null,
                signature = json.optString("signature"),
                isTrialing = json.optBoolean("is_trialing", false),
                trialEndsAtMs = if (json.has("trial_ends_at_ms")) json.optLong("trial_ends_at_ms") else null,
                providerSource = json.optString("provider_source"),
                serverTimestampMs = json.optLong("server_timestamp_ms", 0L),
            )
        }
        return (result as? SuccessResult<*>)?.data as ReferralRewardState?
    }

    /** Polls the server for converted referrals and notes when a reward waits to be claimed. */
    suspend fun pollConversions() {
        prefs.edit().putLong(KEY_LAST_POLL_MS, System.currentTimeMillis()).apply()
        val state = fetchRewardState() ?: throw IllegalStateException("Referral reward poll failed")
        if (state.hasReward) prefs.edit().putBoolean(KEY_PENDING, true).apply()
    }

    /** True while a claim waits for the retry worker. */
    fun hasPendingClaim(): Boolean = prefs.getBoolean(KEY_PENDING, false)

    /** Claims a reward the last poll found; true when one was claimed. */
    suspend fun claimPendingReward(): Boolean {
        if (!prefs.getBoolean(KEY_PENDING, false)) return false
        return claimRewards().let { it.errorMessage == null && it.grantedPremiumDays > 0 }
    }

    /**
     * Claims the rewards the server holds for this device. A failed request keeps the claim
     * pending for the retry worker.
     */
    suspend fun claimRewards(): ReferralClaimOutcome {
        val state = fetchRewardState()
        if (state == null) {
            prefs.edit().putBoolean(KEY_PENDING, true).apply()
            return ReferralClaimOutcome(errorMessage = "Could not reach the server. Try again later.")
        }
        prefs.edit().putBoolean(KEY_PENDING, false).apply()
        if (!state.hasReward || state.rewardDays <= 0) return ReferralClaimOutcome()
        // The reward reaches premium only as the server's signed entitlement, which PremiumManager
        // checks like any other; an unsigned or refused one grants nothing.
        val applied = premiumManager.applyServerEntitlement(
            CachedEntitlement(
                tier = SubscriptionTier.fromValue(state.tier),
                expiresAtMs = state.expiresAtMs,
                signature = state.signature.orEmpty(),
                lastServerVerificationMs = state.serverTimestampMs,
                isTrialing = state.isTrialing,
                trialEndsAtMs = state.trialEndsAtMs,
                providerSource = state.providerSource.orEmpty(),
            )
        )
        telemetry.trackEvent("referral_reward_claimed", mapOf("reward_days" to state.rewardDays.toString(), "applied" to applied.toString()))
        if (!applied) return ReferralClaimOutcome(errorMessage = "The reward could not be verified.")
        prefs.edit().putInt(KEY_CLAIMED_DAYS, prefs.getInt(KEY_CLAIMED_DAYS, 0) + state.rewardDays).apply()
        return ReferralClaimOutcome(grantedPremiumDays = state.rewardDays)
    }

    /** Claims after a play (isReplay = true is never a candidate) or from the rewards card. */
    suspend fun claimReward(isReplay: Boolean = false): ReferralClaimOutcome? {
        if (isReplay) return null
        return claimRewards()
    }

    /** Retries a claim that could not be sent; throws when the server still cannot be reached. */
    suspend fun retryPendingRewards() {
        if (!prefs.getBoolean(KEY_PENDING, false)) return
        val outcome = claimRewards()
        if (outcome.errorMessage != null) throw IllegalStateException(outcome.errorMessage)
    }

    /** Records that the retry pass ran; nothing else is queued on the device. */
    fun flushPendingRewards() {
        prefs.edit().putLong(KEY_LAST_FLUSH_MS, System.currentTimeMillis()).apply()
        Log.d(TAG, "Referral rewards flushed; pending=${prefs.getBoolean(KEY_PENDING, false)}")
    }

    companion object {
        private const val TAG = "ReferralRewardManager"
        private const val KEY_PENDING = "reward_claim_pending"
        private const val KEY_CLAIMED_DAYS = "claimed_reward_days"
        private const val KEY_LAST_POLL_MS = "last_poll_ms"
        private const val KEY_LAST_FLUSH_MS = "last_flush_ms"
    }
}
