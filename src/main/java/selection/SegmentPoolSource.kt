package selection

import app.segments.SegmentIdsLoader

/** The segment pool the exposure balancer draws from: every segment id in the catalogue. */
internal class SegmentPoolSource(val loader: SegmentIdsLoader)
