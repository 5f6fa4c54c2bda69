package exposure

import com.velroren.sdk.android.data.db.SegmentExposureDao

/** Segment exposure tracker the exposure balancer is built with. */
class SegmentExposureTracker(val dao: SegmentExposureDao)
