/*
 * Converts a request model into another model form, with kind choosing the rule: bytes become a
 * ByteBuffer, a local Uri a File, an HttpUrl its String, and a resource id or named
 * android.resource Uri an id-based android.resource Uri, while any other kind parses a String as a
 * Uri. A null result means the input does not fit that rule. Each branch casts data to the type it
 * expects, so a mismatched kind and data throws ClassCastException.
 */
package app.loader
import android.content.res.Resources
import android.net.Uri
import okhttp3.HttpUrl
import coil.request.Options
import app.uri.UriChecks
import java.io.File
import java.nio.ByteBuffer

class ModelConverter(val kind: Int) 
{
    public fun convert(data: Any, requestContext: Options) = when (kind) 
    {
        0 -> ByteBuffer.wrap(data as ByteArray)
        1 ->
        {
            data as Uri
            // Uris that UriChecks marks as special never become files.
            if (UriChecks.isSpecialUri(data)) null else
            {
                val scheme = data.scheme
                val path = data.path.orEmpty()
                if ((scheme == null || scheme == "file") &&
                    path.startsWith('/') && data.pathSegments.firstOrNull() != null)
                {
                    if (data.scheme == "file") data.path?.let(::File) else File(data.toString())
                } else null
            }
        }
        2 -> (data as HttpUrl).toString()
        3 ->
        {
            val context = requestContext.context
            val resId = (data as Number).toInt()
            try {
                // An unknown id makes the lookup throw NotFoundException, which is caught here, so
                // only ids that resolve in this app's resources become Uris.
                if (context.resources.getResourceEntryName(resId) == null) null
                else Uri.parse("android.resource://${context.packageName}/$resId")
            } catch (e: Resources.NotFoundException) {
                null
            }
        }
        4 ->
        {
            data as Uri
            if (data.scheme != "android.resource") null else
            {
                val authority = data.authority
                if (authority == null || authority.isBlank() || data.pathSegments.size != 2) null
                else
                {
                    val packageName = data.authority.orEmpty()
                    val resources = requestContext.context.packageManager
                        .getResourcesForApplication(packageName)
                    val type = data.pathSegments[0]
                    val name = data.pathSegments[1]
                    val id = resources.getIdentifier(name, type, packageName)
                    // Unlike the other misses, a type and name that resolve to no identifier throw
                    // instead of returning null.
                    if (id == 0) throw IllegalStateException("Invalid android.resource URI: $data")
                    Uri.parse("android.resource://$packageName/$id")
                }
            }
        }
        else -> Uri.parse(data as String)
    }
}
