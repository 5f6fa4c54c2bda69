package engagement

import android.content.Context

/** Injected into FocusApplication; nothing calls a member of it. */
class StreakNotificationManager(private val context: Context)
