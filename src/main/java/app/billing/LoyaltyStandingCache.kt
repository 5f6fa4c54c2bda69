/*
 * Caches the loyalty standing as one JSON string in its own DataStore, building on PersistedCache
 * for the memory, disk and network steps. serialize and deserialize convert the standing's seven
 * fields to and from JSON. fetchRemote requests the standing for this device's id from the server,
 * and describe gives a short summary for logging.
 */
package app.billing

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.billing2.ApiClient
import app.billing2.ApiResult
import androidx.datastore.preferences.core.stringPreferencesKey
import org.json.JSONException
import org.json.JSONObject

class LoyaltyStandingCache(
    private val context: Context,
    private val apiClient: ApiClient
) : PersistedCache<app.billing2.LoyaltyStanding>("LoyaltyStandingCache") {
    /**
     * A getter, so each access goes through the context's single delegate-backed DataStore.
     */
    override val dataStore: DataStore<Preferences>
        get() = context.loyaltyStandingCacheDataStore

    override val snapshotKey: Preferences.Key<String>
        get() = standingKey

    override fun serialize(value: app.billing2.LoyaltyStanding): String {
        return JSONObject().apply {
            put("convertedReferrals", value.convertedReferrals)
            put("attestations", value.attestations)
            put("paidTenureMonths", value.paidTenureMonths)
            put("giftsGiven", value.giftsGiven)
            put("points", value.points)
            put("bankedRewardDays", value.bankedRewardDays)
            put("isPaid", value.isPaid)
        }.toString()
    }

    @Throws(JSONException::class)
    override fun deserialize(json: String): app.billing2.LoyaltyStanding {
        val obj = JSONObject(json)
        // Absent fields default to zero or false rather than throwing; only malformed JSON raises
        // JSONException. Arguments are positional, so their order must match the LoyaltyStanding
        // constructor.
        return app.billing2.LoyaltyStanding(
            obj.optInt("convertedReferrals", 0),
            obj.optInt("attestations", 0),
            obj.optInt("paidTenureMonths", 0),
            obj.optInt("giftsGiven", 0),
            obj.optInt("points", 0),
            obj.optInt("bankedRewardDays", 0),
            obj.optBoolean("isPaid", false)
        )
    }

    override suspend fun fetchRemote(): ApiResult<*> {
        // The standing as this cache holds it (app.billing2.LoyaltyStanding, the loyalty mapper's kind 10):
        // fetchLoyaltyStanding's LoyaltyStandingResponse is another shape, and refresh's describe threw on it.
        return apiClient.executeGet("/api/v1/loyalty/standing?device_hash=${apiClient.deviceIdHasher.getDeviceId()}") {
            // The mapped value is cast to the cache's type so PersistedCache.refresh can store it
            // as the snapshot.
            app.billing2.ApiResponseMapper(10).invoke(it) as app.billing2.LoyaltyStanding
        }
    }

    override fun describe(value: app.billing2.LoyaltyStanding): String {
        return "points=${value.points}, banked=${value.bankedRewardDays}, paid=${value.isPaid}"
    }

    companion object {
        /**
         * All standing data lives under this one key, next to PersistedCache's cached_at_ms
         * timestamp.
         */
        private val standingKey: Preferences.Key<String> = stringPreferencesKey("standing_json")
    }
}
