package home

import android.content.Context

/** The home widget binding (SwitchingProvider id 205); nothing calls a member of it. */
class HomeWidgetUpdater(private val context: Context)
