package app.progress

/**
 * A single stat card.
 *
 * @param value Formatted value string.
 * @param label Label text.
 * @param color Color kind for the value text.
 */
data class StatCard(
    val value: String,
    val label: String,
    val color: CompactStatKind,
) {
    /**
     * Output keeps an empty icon entry; the class holds no icon.
     */
    override fun toString(): String = "StatCard(icon=, value=$value, label=$label, color=$color)"
}
