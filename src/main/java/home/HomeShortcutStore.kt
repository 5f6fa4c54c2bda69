package home

import android.content.Context

/** The home shortcut binding (SwitchingProvider id 243); nothing calls a member of it. */
class HomeShortcutStore(private val context: Context)
