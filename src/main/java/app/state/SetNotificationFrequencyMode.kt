/*
 * Notification action carrying the chosen frequency mode for notification settings.
 */
package app.state

import app.notify.settings.FrequencyMode

data class SetNotificationFrequencyMode(val mode: FrequencyMode) : NotificationAction
