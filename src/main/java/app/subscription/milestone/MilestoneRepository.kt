/*
 * Runs a one-time free Premium week offer for a device. It asks the server whether the device is
 * eligible, mints and stores a claim token, and redeems that token for a trialing Premium
 * entitlement. It also keeps impression and dismissal flags in the milestone DataStore. Each
 * server call posts the hashed device id, and any non-success response is treated as a negative
 * answer. mintToken must run before claimMilestone, because claiming reads the token and expiry
 * that minting saved.
 */
package app.subscription.milestone

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.billing.CachedEntitlement
import app.billing.SubscriptionTier
import app.i18n.CatalogLoader
import app.premium.PremiumManager
import app.billing2.ApiClient
import app.billing2.ApiResponseMapper
import app.billing2.ClaimTokenResult
import app.billing2.ImtClaimResult
import app.billing2.TrialOfferStatus
import org.json.JSONObject
import app.billing2.SuccessResult
import kotlinx.coroutines.flow.first

class MilestoneRepository(
    private val context: Context,
    private val apiClient: ApiClient,
    private val premiumManager: PremiumManager,
    private val cohortResolver: milestones.CohortResolver
) {
    private val dataStore: DataStore<Preferences>
        get() = context.imtDataStore

    /**
     * mintToken writes the token and its expiry together. The dismissal timestamp is only read in
     * this class.
     */
    companion object {
        val claimTokenKey = stringPreferencesKey("imt_claim_token")
        val tokenExpiresKey = longPreferencesKey("imt_token_expires_ms")
        val offerDismissedKey = longPreferencesKey("imt_offer_dismissed_ms")
        val impressionShownKey = booleanPreferencesKey("imt_impression_shown")
    }

    /**
     * Premium users, and devices whose impression flag is set, return early before the eligibility
     * request, so only free users who have not seen the offer reach the network.
     */
    suspend fun shouldShowOffer(): Boolean {
        if (premiumManager.isPremium()) return false
        val prefs = dataStore.data.first()
        val shown = prefs[impressionShownKey] ?: false
        if (shown) return false
        val eligibility = isEligible()
        return eligibility
    }

    suspend fun claimMilestone(): CachedEntitlement? {
        val prefs = dataStore.data.first()
        // No stored token means there is nothing to claim. A missing expiry defaults to 0, so a
        // token without one counts as expired and no request is sent.
        val claimToken = prefs[claimTokenKey] ?: return null
        val expiresAtMs = prefs[tokenExpiresKey] ?: 0L
        val now = System.currentTimeMillis()
        if (now > expiresAtMs) return null

        val body = JSONObject()
        body.put("device_id_hash", apiClient.deviceIdHasher.hash())
        body.put("claim_token", claimToken)
        val response = apiClient.postJson(
            "/api/v1/trial/milestone/claim",
            body,
            { ApiResponseMapper(22).invoke(it) as ImtClaimResult }
        )
        return when (response) {
            is SuccessResult -> {
                val claimResult = response.data
                // The token is removed only when the claim is granted. A refused claim leaves it
                // stored until it expires. The trial end equals the entitlement expiry, and a
                // blank providerSource becomes "install_milestone".
                if (claimResult.granted) {
                    dataStore.edit { it.remove(claimTokenKey) }
                    CachedEntitlement(
                        tier = SubscriptionTier.PREMIUM,
                        expiresAtMs = claimResult.expiresAtMs,
                        signature = claimResult.signature,
                        lastServerVerificationMs = claimResult.serverTimestampMs,
                        isTrialing = true,
                        trialEndsAtMs = claimResult.expiresAtMs,
                        providerSource = claimResult.providerSource.ifBlank { "install_milestone" }
                    )
                } else null
            }
            else -> null
        }
    }

    suspend fun redeemMilestone(): Boolean {
        // Returns false when the claim yields nothing; otherwise it returns whatever
        // applyEntitlementIfFree reports.
        val cachedEntitlement = claimMilestone() ?: return false
        return premiumManager.applyEntitlementIfFree(cachedEntitlement)
    }

    /** Marks the offer as shown (its nudge went out): [shouldShowOffer] is false from then on. */
    suspend fun markNotified() {
        dataStore.edit { it[impressionShownKey] = true }
    }

    suspend fun isNotDismissed(): Boolean {
        if (premiumManager.isPremium()) return false
        val prefs = dataStore.data.first()
        val dismissedAt = prefs[offerDismissedKey] ?: 0L
        // A stored dismissal time above zero returns false before the eligibility request. The
        // default of 0 means the offer was never dismissed.
        if (dismissedAt > 0) return false
        return isEligible()
    }

    suspend fun mintToken(): ClaimTokenResult? {
        val body = JSONObject()
        body.put("device_id_hash", apiClient.deviceIdHasher.hash())
        return when (val response = apiClient.postJson(
            "/api/v1/trial/milestone/mint",
            body,
            { ApiResponseMapper(20).invoke(it) as ClaimTokenResult }
        )) {
            is SuccessResult -> {
                val result = response.data
                // A blank token is not saved, so any earlier token and expiry stay in place. The
                // result is still returned when its expiry is positive, even without a usable
                // token.
                if (result.claimToken.isNotBlank()) {
                    dataStore.edit {
                        it[claimTokenKey] = result.claimToken
                        it[tokenExpiresKey] = result.expiresAtMs
                    }
                }
                result.takeIf { it.claimToken.isNotBlank() || it.expiresAtMs > 0 }
            }
            else -> null
        }
    }

    suspend fun isEligible(): Boolean {
        // Premium users get false without a request, and any non-success response also gives
        // false.
        if (premiumManager.isPremium()) return false
        val body = JSONObject()
        body.put("device_id_hash", apiClient.deviceIdHasher.hash())
        val response = apiClient.postJson(
            "/api/v1/trial/milestone/eligibility",
            body,
            { ApiResponseMapper(17).invoke(it) as TrialOfferStatus }
        )
        return when (response) {
            is SuccessResult -> response.data.eligible
            else -> false
        }
    }

    /**
     * Sends the same eligibility request as isEligible, then reads the cohort and offer day to
     * choose the wording. Returns null when the device is ineligible or the request fails.
     */
    suspend fun buildOfferCopy(): OfferCopy? {
        val body = JSONObject()
        body.put("device_id_hash", apiClient.deviceIdHasher.hash())
        val response = apiClient.postJson(
            "/api/v1/trial/milestone/eligibility",
            body,
            { ApiResponseMapper(17).invoke(it) as TrialOfferStatus }
        )
        return when (response) {
            is SuccessResult -> {
                val eligibility = response.data
                if (!eligibility.eligible) return null
                val cohort = eligibility.cohort
                val offerDay = eligibility.offerDay
                // A positive offerDay gives a numbered label: offerDay 9 gives "You've listened
                // for day 9". Zero or a negative value gives "a week". Only the organic_d7_14
                // cohort uses this label; other cohorts get the fixed translated title.
                val dayLabel = if (offerDay > 0) "day $offerDay" else "a week"
                if (cohort == "organic_d7_14") {
                    OfferCopy(
                        title = "You've listened for $dayLabel",
                        body = "Claim 7 days of Premium — one-time offer for organic installs.",
                        offerDay = offerDay
                    )
                } else {
                    OfferCopy(
                        title = CatalogLoader.translate("You've listened for a week"),
                        body = "Claim 7 days of Premium — offer expires soon.",
                        offerDay = offerDay
                    )
                }
            }
            else -> null
        }
    }
}
