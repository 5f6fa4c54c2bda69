package app.player.ui2

/**
 * The content type of one item of a lazy list, as `LazyListScope.items(list)` hands it on:
 * kind 0 is Compose's default content type (`{ null }`) applied to `items[index]`, so every item
 * shares one type.
 */
class ContentTypeLambda(private val kind: Int, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
