package app.journey3

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** Where a journey comes from and how it is built. */
@Serializable
enum class JourneyType {
    EXTERNAL_DYNAMIC, INTERNAL_SELECTED, SELF_GUIDE, MANUAL_FLOW, COMPOSITE;

    companion object {
        @JvmField
        val cachedSerializer: Lazy<KSerializer<JourneyType>> = lazy { serializer() }
    }
}
