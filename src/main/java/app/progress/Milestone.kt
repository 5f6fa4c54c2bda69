/*
 * Pairs an hour count with its text label.
 */
package app.progress

data class Milestone(
    val hours: Long,
    val label: String,
)
