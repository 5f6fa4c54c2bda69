/*
 * Suspend function over a CoroutineScope that runs a NotificationEventCollector for the fragment
 * each time its view lifecycle reaches STARTED, cancelling it when the lifecycle drops below
 * STARTED.
 */
package app.ui.compose

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dalsatro.app.fragments.NotificationSettingsFragment
import kotlinx.coroutines.CoroutineScope

// Parameters: 1
// Signature: NotificationObserverEffect(NotificationSettingsFragment)
// Total fields: 1
// Fields: fragment
internal class NotificationObserverEffect(
    private val fragment: NotificationSettingsFragment,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // Bound to the view lifecycle, so collection also ends when the view is destroyed.
        fragment.getViewLifecycleOwner()
            .repeatOnLifecycle(
                Lifecycle.State.STARTED,
                NotificationEventCollector(fragment, null) as suspend CoroutineScope.() -> Unit,
            )
    }
}
