package n8

// Continuation state of p_2.q; re-enters it on resume.
class I_2(continuation: kotlin.coroutines.Continuation<Any?>?) : app.coroutines.ContextualContinuation(continuation) {
    @JvmField var c: kotlin.jvm.internal.E? = null
    @JvmField var d: E6.j_2? = null
    @JvmField var h: Any? = null
    @JvmField var q: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        h = result
        // The sign bit marks a resume, so p_2.q continues from the saved state in q.
        q = q or Int.MIN_VALUE
        return p_2.q(null, null, this)
    }
}
