package share

import android.content.Context

/** Singleton binding of the share history store. */
class ShareHistoryStore(val context: Context)
