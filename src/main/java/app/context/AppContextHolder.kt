package app.context

import android.content.Context

/** Holds the [Context] it was created with. */
class AppContextHolder(val context: Context)
