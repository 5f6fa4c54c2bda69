/*
 * Lazily opens the private "offer_cache" preferences and removes the stored offer JSON together
 * with its expiry timestamp.
 */
package app.billing

import android.content.Context
import android.content.SharedPreferences

class OfferCache(private val context: Context) {
    val prefs: Lazy<SharedPreferences> = lazy { context.getSharedPreferences("offer_cache", 0) }

    fun clearOffer() {
        prefs.value.edit().remove("offer_json").remove("expires_at_ms").apply()
    }
}
