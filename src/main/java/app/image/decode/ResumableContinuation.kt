/*
 * Holds the state of a suspended wait for a lifecycle to start: the lifecycle, the observer
 * reference and the last result. On each resume it re-enters AppHelpers.awaitStarted with itself.
 */
package app.image.decode

import androidx.lifecycle.Lifecycle
import app.coroutines.ContextualContinuation
import app.util2.AppHelpers
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class ResumableContinuation(
    completion: Continuation<Any?>?,
) : ContextualContinuation(completion) {
    var owner: Lifecycle? = null
    var observerRef: Ref.ObjectRef<androidx.lifecycle.LifecycleObserver?>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return AppHelpers.awaitStarted(null, this)
    }
}
