/*
 * Exposes one preferences DataStore for subscription details through a Context extension property.
 */
package app.billing

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

abstract class SubscriptionCacheHolder {
    companion object {
        val Context.subscriptionCacheDataStore by
        preferencesDataStore("subscription_details_cache")
    }
}
