package app.availability

import java.util.concurrent.atomic.AtomicLong

/** Process-wide content-health counters; ContentHealthReporter reads and clears them in each rollup. */
object MetricCounters {
    @JvmField val resolverMissCount = AtomicLong()
    @JvmField val segmentMissingCount = AtomicLong()
    @JvmField val ceDeadNodeCount = AtomicLong()
    @JvmField val ceFallbackUsedCount = AtomicLong()
    @JvmField val voiceGenderMismatchCount = AtomicLong()
    @JvmField val ghostCardCount = AtomicLong()
    @JvmField val ceDeltaMergeFailCount = AtomicLong()
    @JvmField val collectionSubstitutionCount = AtomicLong()

    /** The coherence engine's whole-catalog fallback is the "fallback used" the rollup reports. */
    @JvmField val broadFallbacks = ceFallbackUsedCount

    // Counted by the coherence engine and the content screen, and not part of the rollup.
    @JvmField val missingAffirmations = AtomicLong()
    @JvmField val unfilledSlots = AtomicLong()
}
