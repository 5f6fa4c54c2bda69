package app.audio.spatial

import app.journey3.Segment

/**
 * The shuffled PF-side and support-side segment pools of one CycleBuilder pass. primary() and
 * fallback() hand out the next segment of each pool in turn, wrapping around; null when empty.
 */
class SegmentPools(val primaryAll: List<Segment>, val fallbackAll: List<Segment>) {
    private var primaryIndex = 0
    private var fallbackIndex = 0

    fun primary(): Segment? = primaryAll.getOrNull(primaryIndex++ % primaryAll.size.coerceAtLeast(1))

    fun fallback(): Segment? = fallbackAll.getOrNull(fallbackIndex++ % fallbackAll.size.coerceAtLeast(1))
}
