package app.segments
import com.velroren.sdk.android.data.db.SegmentDao

internal class SegmentIdsLoader(private val segmentDao: SegmentDao) {
    /**
     * Every call reads all ids again; the result is whatever toSet returns for them.
     */
    suspend operator fun invoke() = segmentDao.getAllIds().toSet()
}
