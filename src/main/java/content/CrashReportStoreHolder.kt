package content

import android.content.Context

/** Singleton binding of the DI graph (CrashReportStoreHolder). */
class CrashReportStoreHolder(val context: Context)
