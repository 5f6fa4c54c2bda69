/*
 * Suspends to return the row count reported by SegmentDao.countAll.
 */
package app.segments

import com.velroren.sdk.android.data.db.SegmentDao

internal class SegmentCounter(private val segmentDao: SegmentDao) {
    suspend operator fun invoke(): Int = segmentDao.countAll()
}
