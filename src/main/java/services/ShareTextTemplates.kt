package services

import android.content.Context

/** The share text binding (SwitchingProvider id 99); nothing calls a member of it. */
class ShareTextTemplates(private val context: Context)
