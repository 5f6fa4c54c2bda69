package app.threading

/**
 * A thread-local whose [kind] picks what each thread starts with: kind 2 holds the thread's own
 * java.util.Random (the fallback random source below API 34).
 */
class IndexedThreadLocal(private val kind: Int) : ThreadLocal<Any?>() {
    override fun initialValue(): Any? = when (kind) {
        2 -> java.util.Random()
        else -> null
    }
}
