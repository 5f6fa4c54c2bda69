package retention

import android.content.Context

/** The retention preferences binding (SwitchingProvider id 207); nothing calls a member of it. */
class RetentionPreferences(private val context: Context)
