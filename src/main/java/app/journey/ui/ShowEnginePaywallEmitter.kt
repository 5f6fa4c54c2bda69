package app.journey.ui

import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel
import app.ui.model.ShowEnginePaywall
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that emits a [ShowEnginePaywall] event on the view model's event flow.
 */
fun ShowEnginePaywallEmitter(viewModel: DynamicPlayerViewModel): suspend CoroutineScope.() -> Unit = {
	viewModel._events.emit(ShowEnginePaywall())
}
