package app.availability

/** One rollup of the [MetricCounters] values, as ContentHealthReporter sends it. */
data class ContentHealthSnapshot(
    val resolverMiss: Long,
    val segmentMissing: Long,
    val ceDeadNode: Long,
    val ceFallbackUsed: Long,
    val voiceGenderMismatch: Long,
    val ghostCard: Long,
    val ceDeltaMergeFail: Long,
    val collectionSubstitution: Long,
)
