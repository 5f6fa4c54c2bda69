/*
 * Holds the suspended state of AssemblyCoordinator.loadSegment, with fields that keep its locals
 * and progress label across a suspension. invokeSuspend stores the resumed value, sets the label's
 * sign bit, and calls loadSegment again with null arguments and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.audio4

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/** Continuation state of [AssemblyCoordinator.loadSegment]. */
class HrtfLoadContinuation(
    private val loader: AssemblyCoordinator,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var label: Int = 0
    var path: String? = null
    var name: String? = null
    var options: Map<*, *>? = null
    var assetRef: Ref.BooleanRef? = null
    var startTime: Long = 0
    var result: Any? = null

    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.result = value
        this.label = this.label or Int.MIN_VALUE
        return loader.loadSegment(null, null, null, null, this)
    }
}
