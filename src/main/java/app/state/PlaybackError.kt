package app.state

import app.common.AppUtils

/**
 * Holds only the message, so equal texts give equal errors.
 */
data class PlaybackError(
    val message: String
) : AppUtils()
