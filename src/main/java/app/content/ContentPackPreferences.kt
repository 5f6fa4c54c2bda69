package app.content

import android.content.Context

/** MyContentViewModel's content pack preferences; nothing calls a member of it. */
class ContentPackPreferences(private val context: Context)
