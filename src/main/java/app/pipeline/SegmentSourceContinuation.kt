/*
 * Keeps the locals of runWorkerLoop between suspensions so that the loop can pick up where it
 * stopped.
 */
package app.pipeline

import app.coroutines.ContextualContinuation
import kotlin.jvm.internal.Ref

/** Suspension state for [SlotScheduler.runWorkerLoop]. */
class SegmentSourceContinuation(
    val source: SlotScheduler,
    completion: ContextualContinuation?,
) : ContextualContinuation(completion) {

    var labelBits = 0
    var index = 0
    var collector: Function3<*, *, *, *>? = null
    var ref: Ref.ObjectRef<*>? = null
    var state: VoicePersonaToggles? = null
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // OR-ing in Integer.MIN_VALUE sets only the top bit and keeps the lower bits; this object
        // is then passed back into runWorkerLoop as its continuation.
        labelBits = labelBits or Integer.MIN_VALUE
        return source.runWorkerLoop(0, null, this)
    }
}
