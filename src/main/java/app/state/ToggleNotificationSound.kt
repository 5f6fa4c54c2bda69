package app.state

import app.common.AppUtils

/**
 * Action turning one notification sound on or off, keyed by file name.
 */
data class ToggleNotificationSound(val soundFileName: String, val enabled: Boolean) : AppUtils()
