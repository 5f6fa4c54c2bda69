package share

import android.content.Context
import app.zendavan.ShareVideoCompositor

/** Singleton binding of the share video exporter. */
class ShareVideoExporter(val context: Context, val compositor: ShareVideoCompositor)
