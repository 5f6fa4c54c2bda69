package app.share

import android.content.Context

/** The share prompt policy binding (SwitchingProvider id 46), held by SessionSummaryViewModel; nothing calls a member of it. */
class SharePromptPolicy(private val context: Context)
