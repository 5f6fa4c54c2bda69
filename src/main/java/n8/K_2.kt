/*
 * Carries out one SharingCommand against the state flow q. Ordinal 0 (START) collects upstream h
 * into q, ordinal 1 (STOP) does nothing, and ordinal 2 (STOP_AND_RESET_REPLAY_CACHE) sets q back
 * to x. create copies h, q and x into a fresh instance that keeps the command in d, and invoke
 * runs that copy at once. Label c is 0 on the first run and 1 after collection has suspended.
 */
package n8

import kotlinx.coroutines.flow.Flow as g_2
import kotlinx.coroutines.flow.MutableStateFlow as n0_2
import kotlinx.coroutines.flow.SharingCommand as c0_2

// Handles one command: collect the upstream into the state, do nothing, or reset it to the initial value.
class K_2(
    @JvmField val h: g_2,
    @JvmField val q: n0_2,
    @JvmField val x: Any?,
    continuation: kotlin.coroutines.Continuation<Any?>?,
) : app.coroutines.ArityLambda(2, continuation), Function2<Any?, Any?, Any?> {
    @JvmField var c: Int = 0
    @JvmField var d: Any? = null

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<Any?>): kotlin.coroutines.Continuation<Any?> {
        val stateFlow = q
        val initialValue = x
        val handler = K_2(h, stateFlow, initialValue, completion)
        handler.d = value
        return handler
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as c0_2, p2 as kotlin.coroutines.Continuation<Any?>) as K_2).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        val label = c
        if (label != 0) {
            if (label != 1) {
                // Only labels 0 and 1 are valid, so any other value means the coroutine was
                // resumed without going through invoke.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            app.util2.throwIfFailure(result)
        } else {
            app.util2.throwIfFailure(result)
            val ordinal = (d as c0_2).ordinal
            val stateFlow = q
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw NoWhenBranchMatchedException()
                    }
                    val noValue: Any = p_2.b
                    val initialValue = x
                    // A reset is refused when x is the same object as p_2.b, so q keeps its
                    // current value.
                    if (initialValue === noValue) {
                        throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                    }
                    stateFlow.value = initialValue
                }
            } else {
                // c is set to 1 before collecting, so a resumption takes the label 1 branch, which
                // only rethrows a failure and returns Unit.
                c = 1
                // q is passed as the collector, so each value h emits becomes the new value of q.
                if (h.collect(stateFlow, this) === suspended) {
                    return suspended
                }
            }
        }
        return Unit
    }
}
