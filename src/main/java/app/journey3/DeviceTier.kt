package app.journey3

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** How capable the device is; the journey engine scales its layers by it. */
@Serializable
enum class DeviceTier {
    LOW, MID, HIGH, LOW_END, MID_RANGE, HIGH_END, STEREO;

    companion object {
        @JvmField
        val cachedSerializer: Lazy<KSerializer<DeviceTier>> = lazy { serializer() }
    }
}
