package app.segments

import J7.s_2
import com.velroren.sdk.android.data.db.SegmentDao

internal class SegmentIdsLoader(private val segmentDao: SegmentDao) {
    /**
     * Every call reads all ids again; the result is whatever s_2.B1 returns for them.
     */
    suspend operator fun invoke() = s_2.B1(segmentDao.getAllIds())
}
