package app.ui.collection

/**
 * Forwards its argument to [callback] together with [key]: as a String for
 * kind 0, as a Boolean for any other kind.
 */
internal class ForwardingCallback(
    private val key: String,
    private val callback: (String, Any?) -> Unit,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * Both casts are to non-null types, so a null argument or one of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> callback(key, arg as String)
            else -> callback(key, arg as Boolean)
        }
    }
}
