package app.uri

import android.net.Uri

/**
 * Shrunk helper (app.uri.UriChecks): coil's `isAssetUri`, which coil keeps internal, for the file-URI
 * kind of app/loader/ModelConverter.kt (coil's FileUriMapper): an asset URI is left to the asset
 * fetcher, so that kind gives no File for it.
 */
object UriChecks {
    /** True for a `file` URI whose first path segment is `android_asset`. */
    fun isSpecialUri(uri: Uri): Boolean = uri.scheme == "file" && uri.pathSegments.firstOrNull() == "android_asset"
}
