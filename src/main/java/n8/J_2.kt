package n8

import app.coroutines.ArityLambda
import app.util2.throwIfFailure
import kotlin.coroutines.Continuation

/**
 * Shrunk helper (n8.J_2): the predicate `{ it > 0 }` that stateIn's launchSharing hands to first()
 * with SharingStarted.Lazily (kotlinx.coroutines' FlowKt__ShareKt$launchSharing$1$1, a synthetic
 * lambda no other package can build), for L_2: sharing starts once the subscription count is above
 * zero. arity is 2 (the count and the continuation); c holds the count of one run.
 */
class J_2(arity: Int, continuation: Continuation<Any?>?) : ArityLambda(arity, continuation), Function2<Any?, Any?, Any?> {
    @JvmField var c: Int = 0

    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        val predicate = J_2(arity, completion)
        predicate.c = (value as Number).toInt()
        return predicate
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<Any?>) as J_2).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        throwIfFailure(result)
        return c > 0
    }
}
