/*
 * Saved list scroll position: index, pixel offset, optional item id.
 */
package app.recording2

data class ListAnchor(
    val index: Int,
    val offsetPx: Int,
    val itemId: String?
) {
    companion object {
        val EMPTY = ListAnchor(index = 0, offsetPx = 0, itemId = null)
    }
}
