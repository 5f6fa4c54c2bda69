package app.metrics

/** A plain event counter: increment adds one; value is read and reset directly. */
class Counter(@JvmField var value: Int) {
    fun increment() {
        value++
    }
}
