package app.state

import app.common.AppUtils

/**
 * Pairs an action with epoch millis taken when this object is built.
 */
data class TimestampedAction(
    val action: AppUtils,
    val timestamp: Long = System.currentTimeMillis()
)
