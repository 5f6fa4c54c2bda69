package app.transition

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.power.PowerBudgetMonitor

/**
 * Shrunk helper (app.transition.ObserverDisposable): the onDispose result of the GPU animation's
 * DisposableEffect (app/hybrid/render/DisposableEffectCallback.kt, kinds 1 and 2). It undoes what
 * the effect set up: the observer leaves [owner]'s lifecycle and the power monitor stops.
 */
class ObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleObserver,
    private val model: PowerBudgetMonitor,
    private val kind: Int,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
        model.stop()
    }
}
