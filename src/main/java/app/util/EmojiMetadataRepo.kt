package app.util

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Segment-load statistics of an AssemblyCoordinator: every load time, the miss times, and the
 * hit and miss counts. [kind] is the variant the coordinator asks for (7: segment loads).
 */
class EmojiMetadataRepo(val kind: Int) {
    val loadTimesMs = CopyOnWriteArrayList<Double>()
    val missTimesMs = CopyOnWriteArrayList<Double>()
    val hitCount = AtomicInteger(0)
    val missCount = AtomicInteger(0)
}
