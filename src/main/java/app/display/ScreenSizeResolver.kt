/*
 * Gives Coil a square size bounded by the display's longer side, read from the context's display
 * metrics on every size call. Two resolvers are equal when their contexts are equal, matching
 * hashCode.
 */
package app.display

import android.content.Context
import coil.size.Dimension
import coil.size.Size
import coil.size.SizeResolver
import kotlin.math.max

class ScreenSizeResolver(private val context: Context) : SizeResolver {
    override suspend fun size(): Size {
        val metrics = context.resources.displayMetrics
        val width = metrics.widthPixels
        val height = metrics.heightPixels

        // The larger screen dimension bounds both sides
        val maxDim = max(width, height)
        // For a 1080x2400 display, both sides become 2400 pixels.
        val bound = Dimension.Pixels(maxDim)
        return Size(bound, bound)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ScreenSizeResolver && context == other.context
    }

    override fun hashCode(): Int = context.hashCode()
}
