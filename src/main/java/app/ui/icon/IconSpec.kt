/*
 * Pairs an icon drawable resource id with a position, which is LEADING by default.
 */
package app.ui.icon

data class IconSpec(
    val iconRes: Int,
    val position: IconPosition = IconPosition.LEADING,
)
