package app.state

import app.common.AppUtils

/**
 * Action carrying the schedule preview as ready-made display text.
 */
data class UpdateNotificationSchedulePreview(val preview: String) : AppUtils()
