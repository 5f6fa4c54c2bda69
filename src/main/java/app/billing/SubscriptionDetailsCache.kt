/*
 * Persists subscription details as a JSON string in the shared subscription DataStore. It plugs
 * into PersistedCache by supplying the key, the store, the remote fetch, the serializer and the
 * log description. serialize writes the flat fields under camelCase keys and an optional nested
 * snapshot under snake_case keys. deserialize reads the flat fields back with defaults and passes
 * the snapshot object to AppUtils.parseEntitlement, so the snapshot key names here must match what
 * that parser reads. Details without a snapshot are stored without a snapshot key and read back
 * with a null snapshot.
 */
package app.billing

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.billing.SubscriptionCacheHolder.Companion.subscriptionCacheDataStore
import app.billing2.ApiClient
import app.billing2.SubscriptionDetails
import app.common.AppUtils
import androidx.datastore.preferences.core.stringPreferencesKey
import app.billing2.ApiResult
import org.json.JSONArray
import org.json.JSONObject

class SubscriptionDetailsCache(
    private val context: Context,
    private val apiClient: ApiClient
) : PersistedCache<SubscriptionDetails>("SubscriptionDetailsCache") {
    override val snapshotKey = DETAILS_KEY

    /**
     * The getter returns the store from SubscriptionCacheHolder, so every instance of this cache
     * reads and writes the same preferences file.
     */
    override val dataStore: DataStore<Preferences> get() = context.subscriptionCacheDataStore

    /**
     * The result type is star-projected, so the payload type is not checked here.
     */
    override suspend fun fetchRemote(): ApiResult<*> = apiClient.fetchSubscriptionDetails()

    override fun serialize(value: SubscriptionDetails): String = JSONObject().apply {
        put("tier", value.tier)
        put("status", value.status)
        put("priceCents", value.priceCents)
        put("currency", value.currency)
        put("billingCurrency", value.billingCurrency)
        put("currencyLocked", value.currencyLocked)
        put("interval", value.interval)
        put("currentPeriodStart", value.currentPeriodStart)
        put("currentPeriodEnd", value.currentPeriodEnd)
        put("cancelAtPeriodEnd", value.cancelAtPeriodEnd)
        put("isPaused", value.isPaused)
        put("pauseEndsAt", value.pauseEndsAt)
        put("trialEnd", value.trialEnd)
        // When the snapshot is null, no snapshot key is written.
        value.snapshot?.let { snapshot ->
            val snapshotJson = JSONObject()
            snapshotJson.put("plan_headline", snapshot.planHeadline)
            // The visual is stored by its enum name.
            snapshotJson.put("plan_visual", snapshot.planVisual.name)
            snapshotJson.put("billing_subtitle", snapshot.billingSubtitle)
            val trustJson = JSONObject()
            // This when is exhaustive over the banner types, so each new banner type needs a kind
            // string here. Object cases are matched by equality and data-carrying cases with is.
            when (val banner = snapshot.trustBanner) {
                // ActiveStatus is stored as kind none.
                ActiveStatus -> trustJson.put("kind", "none")
                is CancelledStatus -> {
                    trustJson.put("kind", "cancelled_active_until")
                    trustJson.put("epoch_seconds", banner.activeUntilEpochSeconds)
                }
                is PausedState -> {
                    trustJson.put("kind", "paused")
                    trustJson.put("epoch_seconds", banner.resumesAtEpochSeconds)
                }
                is PaymentDue -> {
                    trustJson.put("kind", "payment_due")
                    trustJson.put("amount_cents", banner.amountCents)
                    trustJson.put("currency", banner.currency)
                    trustJson.put("action_url", banner.actionUrl)
                    // epoch_seconds is shared by the cancelled, paused and payment-due kinds. It
                    // holds the active-until, resume or end time respectively.
                    trustJson.put("epoch_seconds", banner.endsAtEpochSeconds)
                }
                FinishSetup -> trustJson.put("kind", "finish_setup")
                NeverActivatedNoDebt -> trustJson.put("kind", "never_activated_no_debt")
            }
            snapshotJson.put("trust_banner", trustJson)
            val actionsArray = JSONArray()
            // Actions are written in list order.
            snapshot.allowedActions.forEach { actionsArray.put(it) }
            snapshotJson.put("allowed_actions", actionsArray)
            // If tierSource is null, Android's JSONObject.put removes the key, so tier_source is
            // simply absent from the JSON.
            snapshotJson.put("tier_source", snapshot.tierSource?.name)
            val recoveryJson = JSONObject()
            // The recovery credential is read without a null check and always written as a type
            // and value pair.
            val recovery = snapshot.recoveryCredential
            recoveryJson.put("type", recovery.type)
            recoveryJson.put("value", recovery.value)
            snapshotJson.put("recovery", recoveryJson)
            snapshotJson.put("has_card_on_file", snapshot.hasCardOnFile)
            snapshotJson.put("has_paid_invoice", snapshot.hasPaidInvoice)
            snapshotJson.put("has_refundable_charge_in_window", snapshot.hasRefundableChargeInWindow)
            snapshotJson.put("refund_pending", snapshot.refundPending)
            snapshotJson.put("refund_blocked_90d", snapshot.refundBlocked90d)
            snapshotJson.put("trial_eligible", snapshot.trialEligible)
            // Nested under snapshot only when a snapshot exists.
            put("snapshot", snapshotJson)
        }
    }.toString()

    override fun deserialize(raw: String): SubscriptionDetails {
        // Throws JSONException if raw is not a JSON object. Nothing here catches it.
        val obj = JSONObject(raw)
        // optJSONObject returns null when the key is missing or is not an object, which yields a
        // null snapshot.
        val snapshotObj = obj.optJSONObject("snapshot")
        val snapshot = snapshotObj
            ?.let { AppUtils.parseEntitlement(it) }
        return SubscriptionDetails(
            tier = obj.optString("tier", "FREE"),
            status = obj.optString("status", "free"),
            priceCents = obj.optLong("priceCents", 0L),
            currency = obj.optString("currency", ""),
            billingCurrency = obj.optString("billingCurrency", ""),
            currencyLocked = obj.optBoolean("currencyLocked", false),
            interval = obj.optString("interval", ""),
            currentPeriodStart = obj.optLong("currentPeriodStart", 0L),
            currentPeriodEnd = obj.optLong("currentPeriodEnd", 0L),
            cancelAtPeriodEnd = obj.optBoolean("cancelAtPeriodEnd", false),
            isPaused = obj.optBoolean("isPaused", false),
            pauseEndsAt = obj.optLong("pauseEndsAt", 0L),
            trialEnd = obj.optLong("trialEnd", 0L),
            snapshot = snapshot
        )
    }

    /**
     * Example: tier PRO, status active and cancelAtPeriodEnd true give "tier=PRO,
     * cancelledActive=true". The same record with status past_due gives cancelledActive=false.
     */
    override fun describe(value: SubscriptionDetails): String =
        "tier=${value.tier}, cancelledActive=${value.cancelAtPeriodEnd && value.status == "active"}"

    companion object {
        /**
         * A single key holds the whole serialized JSON document.
         */
        private val DETAILS_KEY = stringPreferencesKey("details_json")
    }
}
