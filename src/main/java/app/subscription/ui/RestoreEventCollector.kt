package app.subscription.ui

import kotlinx.coroutines.CoroutineScope
import com.dalsatro.app.subscription.ui.RestorePurchaseViewModel

// Emits the restore request event on the view model's event flow.
internal fun RestoreEventCollector(model: RestorePurchaseViewModel): suspend CoroutineScope.() -> Unit = {
    model._events.emit(RestorePurchaseEvent.Dismiss)
}
