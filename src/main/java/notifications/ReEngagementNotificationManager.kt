package notifications

import android.content.Context

/**
 * Injected lazily into FocusApplication, which registers the "reengagement" notification channel
 * through [context] at start.
 */
class ReEngagementNotificationManager(val context: Context)
