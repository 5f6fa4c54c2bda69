package app.state

import app.common.AppUtils

/**
 * Wraps a message; instances with identical text are equal.
 */
data class NotificationSettingsSaveError(
    val message: String,
) : AppUtils()
