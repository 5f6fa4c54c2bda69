package app.billing

import android.content.Context
import app.retention.support.ChallengeSupport

abstract class SubscriptionCacheHolder {
    companion object {
        /**
         * Delegate named subscription_details_cache; SubscriptionDetailsCache reads its DataStore
         * through it.
         */
        val Context.subscriptionCacheDataStore by
        ChallengeSupport.createSessionLogger("subscription_details_cache")
    }
}
