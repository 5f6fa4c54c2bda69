/*
 * Records which journey path was taken, the reason for it, and how many affirmations it involved.
 */
package app.pipeline

data class JourneyPathEvent(
    val path: String,
    val reason: String,
    val affirmationCount: Int,
)
