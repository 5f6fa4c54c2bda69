/*
 * Takes a collector and an array of values, passes leading elements of the array to a stored
 * transform, and emits the transform's result to the collector. Variant c chooses the arity.
 * Variant 0 passes three elements to a Function4 and variant 1 passes four to a Function5. Any
 * other value passes two elements to a Function3. In each case this object is the last argument.
 * invoke builds a fresh instance for every call, with the collector in h and the array in q, and
 * runs it. Label d goes from 0 to 1 while the transform may suspend and to 2 while emit may
 * suspend.
 */
package n8

import kotlinx.coroutines.flow.FlowCollector as h_2

// Applies a 3-, 4- or 2-argument transform to the combined values and emits the result.
class O_2 : app.coroutines.ArityLambda, Function3<Any?, Any?, Any?, Any?> {
    @JvmField var d: Int = 0
    @JvmField var h: h_2? = null
    @JvmField var q: Array<Any?>? = null
    @JvmField val c: Int
    @JvmField val x: Any?

    constructor(continuation: kotlin.coroutines.Continuation<Any?>?, transform: Function<Any?>, variant: Int) : super(3, continuation) {
        // The transform is not type-checked here. For variant 0 it must be a Function4 and for
        // variant 1 a Function5, and a mismatch fails only when invokeSuspend casts it.
        c = variant
        x = transform
    }

    /**
     * This is the two-value form, and its transform is an Function3.
     */
    constructor(transform: Function3<Any?, Any?, Any?, Any?>, continuation: kotlin.coroutines.Continuation<Any?>?) : super(3, continuation) {
        // Pinning c to 2 sends both invoke and invokeSuspend to their else branch.
        c = 2
        x = transform
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val variant = c
        val collector = p1 as h_2
        // The array must hold at least three elements for variant 0, four for variant 1 and two
        // for any other variant, because invokeSuspend reads those indices directly.
        val values = p2 as Array<Any?>
        val continuation = p3 as kotlin.coroutines.Continuation<Any?>
        when (variant) {
            0 -> {
                // The running state (h, q and d) lives on the new instance, so this receiver is
                // never changed and can serve any number of calls.
                val lambda = O_2(continuation, x as Function<Any?>, 0)
                lambda.h = collector
                lambda.q = values
                return lambda.invokeSuspend(Unit)
            }
            1 -> {
                val lambda = O_2(continuation, x as Function<Any?>, 1)
                lambda.h = collector
                lambda.q = values
                return lambda.invokeSuspend(Unit)
            }
            else -> {
                // The two-argument constructor sets c to 2, so a receiver with, for example, c = 5
                // produces a copy with c = 2.
                val lambda = O_2(x as Function3<Any?, Any?, Any?, Any?>, continuation)
                lambda.h = collector
                lambda.q = values
                return lambda.invokeSuspend(Unit)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (c) {
            0 -> {
                val suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                val label = d
                var value = result
                val collector: h_2?
                if (label != 0) {
                    // A nonzero label means the coroutine was resumed. Label 1 follows a suspended
                    // transform, so result holds its output. Label 2 follows a suspended emit, so
                    // only completion is left.
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        app.util2.throwIfFailure(value)
                        return Unit
                    }
                    // The collector is read back from h, where it was kept while the transform was
                    // suspended.
                    collector = h
                    app.util2.throwIfFailure(value)
                } else {
                    app.util2.throwIfFailure(value)
                    collector = h
                    val values = this.q!!
                    val first = values[0]
                    val second = values[1]
                    val third = values[2]
                    // h is rewritten before the transform runs, so the collector survives if the
                    // transform suspends.
                    h = collector
                    // Label 1 is set before the call, so a later resumption treats the incoming
                    // result as the transform's return value.
                    d = 1
                    value = (x as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(first, second, third, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // h is cleared before emitting because the collector is already in a local. Label
                // 2 makes a resumption after emit simply return Unit.
                h = null
                d = 2
                // value is either what the transform returned directly or the result passed in on
                // resumption at label 1.
                if (collector!!.emit(value, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            1 -> {
                val suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                val label = d
                var value = result
                val collector: h_2?
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        app.util2.throwIfFailure(value)
                        return Unit
                    }
                    collector = h
                    app.util2.throwIfFailure(value)
                } else {
                    app.util2.throwIfFailure(value)
                    collector = h
                    val values = this.q!!
                    val first = values[0]
                    val second = values[1]
                    val third = values[2]
                    // This variant also reads index 3, so the array needs at least four elements.
                    val fourth = values[3]
                    h = collector
                    d = 1
                    // The four values and this continuation fill the five parameters of the
                    // Function5.
                    value = (x as Function5<Any?, Any?, Any?, Any?, Any?, Any?>).invoke(first, second, third, fourth, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // The same clear-then-emit order as variant 0 applies here, with label 2 marking a
                // pending emit.
                h = null
                d = 2
                if (collector!!.emit(value, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            else -> {
                val suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                val label = d
                var value = result
                val collector: h_2?
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        app.util2.throwIfFailure(value)
                        return Unit
                    }
                    collector = h
                    app.util2.throwIfFailure(value)
                } else {
                    app.util2.throwIfFailure(value)
                    collector = h
                    val values = this.q!!
                    val first = values[0]
                    val second = values[1]
                    h = collector
                    d = 1
                    // The two values and this continuation fill the three parameters of the
                    // Function3. Any further array elements are ignored.
                    value = (x as Function3<Any?, Any?, Any?, Any?>).invoke(first, second, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                h = null
                d = 2
                // Emitting the transform's result is the last step. A suspension here resumes at
                // label 2, which returns Unit.
                if (collector!!.emit(value, this) === suspended) {
                    return suspended
                }
                return Unit
            }
        }
    }
}
