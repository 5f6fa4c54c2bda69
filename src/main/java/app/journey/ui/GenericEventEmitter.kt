/*
 * Emits a generic paywall notice on the player's event stream when invoked; the CoroutineScope
 * argument is not used.
 */
package app.journey.ui

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel
import kotlinx.coroutines.CoroutineScope
import app.ui.model.ShowPaywallNotice

class GenericEventEmitter(
    private val viewModel: DynamicPlayerViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutine: CoroutineScope) {
        viewModel._events.emit(ShowPaywallNotice("generic"))
    }
}
