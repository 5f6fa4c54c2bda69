package share

import android.content.Context

/** Singleton binding of the share receipt store. */
class ShareReceiptStore(val context: Context)
