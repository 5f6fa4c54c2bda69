/*
 * Pairs an action with a timestamp, which defaults to current epoch milliseconds.
 */
package app.state

data class TimestampedAction(
    val action: AppAction,
    val timestamp: Long = System.currentTimeMillis()
)
