package app.billing

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope

class OnStopAwaiter(
    private val store: StripeBillingProvider
) {
    /**
     * Always returns true once the store's ON_STOP wait returns.
     */
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        store.awaitLifecycleStarted(Lifecycle.Event.ON_STOP)
        return true
    }
}
