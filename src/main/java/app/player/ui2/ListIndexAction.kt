package app.player.ui2

// Reads the element at the given index, which throws for an index out of range, and yields no value.
class ListIndexAction(
    private val kind: Int,
    private val items: ArrayList<*>,
) : (Int) -> Any? {
    /**
     * Both kinds do the same thing. The element read is discarded, so only the exception for a bad
     * index has any effect.
     */
    override fun invoke(value: Int): Any? {
        when (kind) {
            0 -> {
                items[value]
                return null
            }
            else -> {
                items[value]
                return null
            }
        }
    }
}
