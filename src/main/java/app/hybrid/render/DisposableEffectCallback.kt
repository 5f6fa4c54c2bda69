/*
 * Runs as a Compose DisposableEffect body: it starts model, registers a VisibilityObserver on
 * owner's lifecycle and returns an ObserverDisposable built from owner, that observer and model.
 * When kind is 0, the observer gets 0 and the disposable gets 1. Any other kind gives the observer
 * 1 and the disposable 2.
 */
package app.hybrid.render

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import app.power.PowerBudgetMonitor
import app.transition.ObserverDisposable

/**
 * DisposableEffect body: starts [model] and observes [owner]'s lifecycle
 * with a [VisibilityObserver]; [kind] selects the variant.
 */
internal class DisposableEffectCallback(
    val model: PowerBudgetMonitor,
    val owner: LifecycleOwner,
    val kind: Int,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(
        scope: DisposableEffectScope,
    ): DisposableEffectResult = when (kind) {
        0 -> {
            model.start()
            val observer = VisibilityObserver(model, 0)
            owner.lifecycle.addObserver(observer)
            ObserverDisposable(owner, observer, model, 1)
        }
        else -> {
            model.start()
            val observer = VisibilityObserver(model, 1)
            owner.lifecycle.addObserver(observer)
            ObserverDisposable(owner, observer, model, 2)
        }
    }
}
