/*
 * Catalog subject whose collectItems flattens every group's lines, in order, into one new list.
 */
package app.bonus

data class BonusSubject(
    val slug: String,
    val displayName: String,
    val chipSlug: String,
    val artworkFile: String,
    val groups: ArrayList<BonusGroup>,
) {
    fun collectItems(): ArrayList<String> =
        groups.flatMapTo(ArrayList()) { it.lines }
}
