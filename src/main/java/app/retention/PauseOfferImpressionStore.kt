/*
 * Opens the private pause offer preferences file as soon as the store is built and exposes it
 * publicly. The store holds no other logic.
 */
package app.retention

import android.content.Context
import android.content.SharedPreferences

/**
 * Stores pause offer impressions in SharedPreferences.
 */
class PauseOfferImpressionStore(context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences(
        "pause_offer_impression",
        Context.MODE_PRIVATE,
    )
}
