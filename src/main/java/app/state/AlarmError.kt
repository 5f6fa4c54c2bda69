package app.state

import app.common.AppUtils

/**
 * Holds just a message; equal texts make equal AlarmError instances.
 */
data class AlarmError(
    val message: String,
) : AppUtils()
