/*
 * Same shape as RetryEventEmitter, but invoking it emits PlaybackSpeedChangeable into the view
 * model's _events flow.
 */
package app.subscription.ui

import kotlinx.coroutines.CoroutineScope
import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel

class SubscriptionEventEmitter2(
    @JvmField val viewModel: SubscriptionHubViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._events.emit(PlaybackSpeedChangeable)
    }
}
