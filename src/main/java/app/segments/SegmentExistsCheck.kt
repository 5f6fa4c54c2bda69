package app.segments

import com.velroren.sdk.android.data.db.SegmentDao

/** Checks whether a segment row with [segmentId] exists. */
internal class SegmentExistsCheck(
    private val segmentDao: SegmentDao,
    private val segmentId: String
) {
    /**
     * True only when getSegmentById returns a non-null row for segmentId.
     */
    suspend operator fun invoke(): Boolean = segmentDao.getSegmentById(segmentId) != null
}
