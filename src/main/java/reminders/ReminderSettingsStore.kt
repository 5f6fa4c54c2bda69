package reminders

import android.content.Context

/** The reminder settings binding (SwitchingProvider id 233); nothing calls a member of it. */
class ReminderSettingsStore(private val context: Context)
