package app.engagement

import android.util.Log

import app.billing2.ApiClient
import app.api.LoyaltyApiMappers
import app.billing2.LoyaltyGiftResult
import app.billing2.SuccessResult

import app.billing.LoyaltyStandingCache

import app.retention.RetentionStateStore

import org.json.JSONObject

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Decides whether a gift code should be offered and mints it.
 */
@Singleton
class GiftOfferManager @Inject constructor(
    private val apiClient: ApiClient,
    private val loyaltyCache: LoyaltyStandingCache,
    private val stateStore: RetentionStateStore,
) {

    /**
     * Returns `true` when ALL of the following hold:
     *   - the user was previously paid (per LoyaltyStandingCache), AND
     *   - we haven't minted a gift for them in the last 90 days.
     */
    suspend fun shouldOffer(): Boolean {
        return try {
            val cached = loyaltyCache.readSnapshot()
            val wasPaid = cached?.isPaid == true
            val lastMintedMs = stateStore.giftOfferLastMintedMs()
            val now = System.currentTimeMillis()
            // A stored time of zero or less counts as never minted. The check uses >=, so exactly
            // 90 days (7,776,000,000 ms) since the last mint qualifies again.
            wasPaid && (lastMintedMs <= 0L || now - lastMintedMs >= NINETY_DAYS_MS)
        } catch (e: Exception) {
            // Any read failure reports false, so no offer is shown.
            Log.w(TAG, "shouldOffer failed — suppress", e)
            false
        }
    }

    /**
     * Mint a per-device gift code. Returns null when the request fails or the
     * code is blank; otherwise records the mint time and returns the gift.
     */
    suspend fun mintGift(): LoyaltyGiftResult? {
        val body = JSONObject().apply {
            put("device_id_hash", apiClient.deviceIdHasher.getDeviceId())
            put("client_id", "brightloop")
            put("app_version", "1.3.0-brightloop")
        }
        val res = apiClient.postJson("/api/v1/loyalty/gift/mint", body, LoyaltyApiMappers.loyaltyGiftMapper)
        return when (res) {
            is SuccessResult -> {
                val gift = res.data
                // A blank code returns null without recording a mint time, so shouldOffer stays
                // true.
                if (gift.code.isBlank()) return null
                // A failed write is ignored and the gift is still returned, but the 90-day window
                // then isn't restarted.
                runCatching {
                    stateStore.recordGiftOfferLastMinted(System.currentTimeMillis())
                }
                gift
            }
            else -> null
        }
    }

    private companion object {
        const val TAG = "GiftOfferManager"
        const val NINETY_DAYS_MS = 90L * 24L * 60L * 60L * 1_000L
    }
}
