package n8

// Applies a 3-, 4- or 2-argument transform to the combined values and emits the result.
class O_2 : O7.j_2, X7.e_2 {
    @JvmField var d: Int = 0
    @JvmField var h: h_2? = null
    @JvmField var q: Array<Any?>? = null
    @JvmField val c: Int
    @JvmField val x: Any?

    constructor(continuation: M7.c_2?, transform: I7.e_2, variant: Int) : super(3, continuation) {
        c = variant
        x = transform
    }

    /**
     * This is the two-value form, and its transform is an X7.e_2.
     */
    constructor(transform: X7.e_2, continuation: M7.c_2?) : super(3, continuation) {
        c = 2
        x = transform
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val variant = c
        val collector = p1 as h_2
        val values = p2 as Array<Any?>
        val continuation = p3 as M7.c_2
        // A fresh instance per call keeps the label, collector and values separate between
        // emissions.
        when (variant) {
            0 -> {
                val lambda = O_2(continuation, x as I7.e_2, 0)
                lambda.h = collector
                lambda.q = values
                return lambda.invokeSuspend(I7.z_2.a)
            }
            1 -> {
                val lambda = O_2(continuation, x as I7.e_2, 1)
                lambda.h = collector
                lambda.q = values
                return lambda.invokeSuspend(I7.z_2.a)
            }
            else -> {
                val lambda = O_2(x as X7.e_2, continuation)
                lambda.h = collector
                lambda.q = values
                return lambda.invokeSuspend(I7.z_2.a)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (c) {
            0 -> {
                val suspended = N7.a_2.COROUTINE_SUSPENDED
                val label = d
                // Label 0 runs the transform, label 1 resumes after it with the value in result,
                // and label 2 resumes after emit.
                var value = result
                val collector: h_2?
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        Z7.b_2.J(value)
                        return I7.z_2.a
                    }
                    collector = h
                    Z7.b_2.J(value)
                } else {
                    Z7.b_2.J(value)
                    collector = h
                    // values must hold at least three entries here, set by invoke.
                    val values = this.q!!
                    val first = values[0]
                    val second = values[1]
                    val third = values[2]
                    // The collector is kept through the transform so that a label-1 resume can
                    // still emit.
                    h = collector
                    d = 1
                    value = (x as X7.f_2).invoke(first, second, third, this)
                    // If the transform suspends, its result arrives later as result at label 1.
                    if (value === suspended) {
                        return suspended
                    }
                }
                // Cleared before emitting, since a label-2 resume does not need the collector.
                h = null
                d = 2
                // Suspending here ends with label 2, which only returns.
                if (collector!!.emit(value, this) === suspended) {
                    return suspended
                }
                return I7.z_2.a
            }
            1 -> {
                val suspended = N7.a_2.COROUTINE_SUSPENDED
                val label = d
                var value = result
                val collector: h_2?
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        Z7.b_2.J(value)
                        return I7.z_2.a
                    }
                    collector = h
                    Z7.b_2.J(value)
                } else {
                    Z7.b_2.J(value)
                    collector = h
                    // Needs at least four values.
                    val values = this.q!!
                    val first = values[0]
                    val second = values[1]
                    val third = values[2]
                    val fourth = values[3]
                    h = collector
                    d = 1
                    value = (x as X7.g_2).invoke(first, second, third, fourth, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                h = null
                d = 2
                if (collector!!.emit(value, this) === suspended) {
                    return suspended
                }
                return I7.z_2.a
            }
            else -> {
                val suspended = N7.a_2.COROUTINE_SUSPENDED
                val label = d
                var value = result
                val collector: h_2?
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        Z7.b_2.J(value)
                        return I7.z_2.a
                    }
                    collector = h
                    Z7.b_2.J(value)
                } else {
                    Z7.b_2.J(value)
                    collector = h
                    // Needs at least two values.
                    val values = this.q!!
                    val first = values[0]
                    val second = values[1]
                    h = collector
                    d = 1
                    value = (x as X7.e_2).invoke(first, second, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                h = null
                d = 2
                if (collector!!.emit(value, this) === suspended) {
                    return suspended
                }
                return I7.z_2.a
            }
        }
    }
}
