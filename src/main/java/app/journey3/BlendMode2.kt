/*
 * Lists the three ways two synchronised voices are blended; the companion builds the enum's
 * serializer once, on first access, and reuses it.
 */
package app.journey3

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** How two synchronised voices are blended. */
@Serializable
enum class BlendMode2 {
    PARALLEL, STEM_CROSSFADE, STEM_PHRASE;

    companion object {
        @JvmField
        val cachedSerializer: Lazy<KSerializer<BlendMode2>> = lazy { serializer() }
    }
}
