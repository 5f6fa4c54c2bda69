package app.ui2

import android.content.Context

/** The app environment binding (SwitchingProvider id 50); nothing calls a member of it. */
class AppEnvironment(private val context: Context)
