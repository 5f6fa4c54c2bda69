/*
 * Suspends until StripeBillingProvider.awaitLifecycleStarted returns for the ON_STOP event, then
 * reports true.
 */
package app.billing

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope

internal class OnStopAwaiter(
    private val store: StripeBillingProvider
) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        StripeBillingProvider.awaitLifecycleStarted(Lifecycle.Event.ON_STOP)
        return true
    }
}
