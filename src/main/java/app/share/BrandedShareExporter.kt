package app.share

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Saves rendered share images as PNG under the cache's share_images directory (pruned by
 * ShareImageCleanupWorker) and hands them out as content URIs of the app's FileProvider.
 */
class BrandedShareExporter(context: Context) {

    val appContext: Context = context.applicationContext ?: context

    /** Writes [bitmap] as `<name>_<format>.png`; the content URI, or null when it cannot be shared. */
    fun saveShareImage(bitmap: Bitmap, name: String, format: ShareCardFormat): Uri? {
        val dir = File(appContext.cacheDir, "share_images").apply { mkdirs() }
        val file = File(dir, "${name}_${format.name.lowercase()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return runCatching {
            FileProvider.getUriForFile(appContext, "${appContext.packageName}.fileprovider", file)
        }.getOrNull()
    }
}
