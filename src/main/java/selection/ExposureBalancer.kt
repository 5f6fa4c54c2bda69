package selection

import exposure.SegmentExposureTracker

/** Singleton binding that balances segment exposure over the pool of [segmentCount] segments. */
internal class ExposureBalancer(
    val exposureTracker: SegmentExposureTracker,
    val poolSource: SegmentPoolSource,
    val segmentCount: Int,
)
