/*
 * Holds the result a resumed coroutine receives and re-enters p_2.q with two null arguments and
 * this object, so the suspended call can continue.
 */
package n8

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Continuation state of p_2.q; re-enters it on resume.
class I_2(continuation: kotlin.coroutines.Continuation<Any?>?) : app.coroutines.ContextualContinuation(continuation) {
    @JvmField var c: Ref.ObjectRef<Any?>? = null
    @JvmField var d: FlowCollector<Any?>? = null
    @JvmField var h: Any? = null
    @JvmField var q: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        h = result
        // The OR forces only the highest bit of q on and leaves its lower bits unchanged.
        q = q or Int.MIN_VALUE
        return p_2.q(null, null, this)
    }
}
