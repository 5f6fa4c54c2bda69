/*
 * Pairs an affirmation id with an Int harmony count.
 */
package app.data.dao

data class HarmonyCountRow(
    val affirmationId: String,
    val harmonyCount: Int,
)
