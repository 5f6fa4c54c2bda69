/*
 * Reports a selection's chosen IDs next to the target count, how many were added, and whether the
 * set still falls short.
 */
package app.pipeline

data class SelectionResult(
    val ids: Set<String>,
    val addedCount: Int,
    val requiredN: Int,
    val stillShort: Boolean
) {
    /**
     * Prints under the name "Result" rather than the class name.
     */
    override fun toString(): String =
        "Result(ids=$ids, addedCount=$addedCount, requiredN=$requiredN, stillShort=$stillShort)"
}
