package platform

import android.content.Context

/** The shortcut binding (SwitchingProvider id 255); nothing calls a member of it. */
class ShortcutPublisher(private val context: Context)
