/*
 * Casts its argument to Number, reads items at that index, then returns null.
 */
package app.social.sharing

class ListIndexLambda(
    private val items: List<Any?>,
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val index = (p1 as Number).toInt()
        items.get(index = index)
        return null
    }
}
