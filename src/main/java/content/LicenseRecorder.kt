package content

import android.content.Context

/** Singleton binding of the DI graph (LicenseRecorder). */
class LicenseRecorder(val context: Context)
