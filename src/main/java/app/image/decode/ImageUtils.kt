/*
 * Stateless image-decoding helpers: a hardware bitmap config, quiet closing of resources, MIME
 * lookup from a URL's extension, detection of asset URIs and turning a size dimension into a pixel
 * int. The members don't call each other and share no mutable state.
 */
package app.image.decode

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import coil.size.Dimension
import coil.size.Scale
import app.error.InvalidMessageException
import java.io.Closeable

object ImageUtils {
    val hardwareConfig: Bitmap.Config = Bitmap.Config.HARDWARE

    /**
     * The list has capacity 20 but no elements, so this is a Headers instance with no entries.
     */
    val stringPool = okhttp3.Headers.headersOf(*ArrayList<String>(20).toTypedArray())

    /**
     * Runtime exceptions from close are rethrown, and only checked exceptions are swallowed.
     */
    fun Closeable.closeQuietly() {
        try {
            this.close()
        } catch (e: RuntimeException) {
            throw e
        } catch (_: Exception) {
        }
    }

    fun getMimeTypeFromUrl(map: MimeTypeMap, url: String?): String? {
        if (url == null || url.isBlank()) {
            return null
        }
        // The fragment is cut first, then the query, so "a/b.png?v=1#top" becomes "a/b.png".
        val path = url.substringBefore('#').substringBefore('?')
        // With no slash the whole path is kept, and with no dot the extension is "", so "a/b.png"
        // gives "png".
        val extension = path.substringAfterLast('/', path).substringAfterLast('.', "")
        return map.getMimeTypeFromExtension(extension)
    }

    fun Uri.isAndroidAssetUri(): Boolean {
        return this.scheme == "file" && this.pathSegments.firstOrNull() == "android_asset"
    }

    fun Dimension.resolveSizeDimension(limit: Scale): Int {
        return when {
            // A pixel bound wins whatever the limit is. Otherwise FILL and FIT map to the
            // Int extremes, and any other limit throws.
            this is Dimension.Pixels -> this.px
            limit == Scale.FILL -> Int.MIN_VALUE
            limit == Scale.FIT -> Int.MAX_VALUE
            else -> throw InvalidMessageException()
        }
    }
}
