/*
 * Reads the cached subscription details and stores their mapped tags on the activity, mapping null
 * when the read throws.
 */
package app.quickplay

import app.support.mapSubscriptionState
import com.dalsatro.app.quickplay.QuickPlayActivity

class SubscriptionTagsLoader(
    val activity: QuickPlayActivity
) {
    suspend fun load() {
        val subscriptionDetails = runCatching { activity.subscriptionDetailsCache.readSnapshot() }.getOrNull()
        activity.cachedSubscriptionTags = mapSubscriptionState(subscriptionDetails)
    }
}
