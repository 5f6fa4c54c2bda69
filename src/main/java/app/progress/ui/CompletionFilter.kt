package app.progress.ui

/** Journey history filter by outcome; the chips show the entries in this order. */
enum class CompletionFilter(val displayLabel: String) {
    ALL("All"),
    COMPLETED("Completed"),
    INCOMPLETED("Incomplete");

    val label: String get() = displayLabel
}
