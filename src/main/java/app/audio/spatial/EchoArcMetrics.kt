package app.audio.spatial

import java.util.concurrent.atomic.LongAdder

/** Process-wide count of echoes rendered along an HRTF travel arc. */
object EchoArcMetrics {
    @JvmField
    val arcRenders = LongAdder()
}
