package n8

// Handles one command: collect the upstream into the state, do nothing, or reset it to the initial value.
class K_2(
    @JvmField val h: g_2,
    @JvmField val q: n0_2,
    @JvmField val x: Any?,
    continuation: M7.c_2?,
) : O7.j_2(2, continuation), X7.d_2 {
    @JvmField var c: Int = 0
    @JvmField var d: Any? = null

    override fun create(value: Any?, completion: M7.c_2): M7.c_2 {
        val stateFlow = q
        val initialValue = x
        val handler = K_2(h, stateFlow, initialValue, completion)
        // Each run gets a fresh handler that holds the command value in d.
        handler.d = value
        return handler
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as c0_2, p2 as M7.c_2) as K_2).invokeSuspend(I7.z_2.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = N7.a_2.COROUTINE_SUSPENDED
        val label = c
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            Z7.b_2.J(result)
        } else {
            Z7.b_2.J(result)
            // Command ordinal 0 collects upstream into the state, 1 does nothing, and 2 resets to
            // the initial value. Any other ordinal throws.
            val ordinal = (d as c0_2).ordinal
            val stateFlow = q
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw B3.j_2()
                    }
                    val noValue: A8.g_2 = p_2.b
                    val initialValue = x
                    // A reset is impossible when the initial value is the p_2.b placeholder.
                    if (initialValue === noValue) {
                        throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                    }
                    stateFlow.i(initialValue)
                }
            } else {
                // The label is set before collecting, so a resume finishes in the label-1 branch.
                c = 1
                if (h.collect(stateFlow, this) === suspended) {
                    return suspended
                }
            }
        }
        return I7.z_2.a
    }
}
