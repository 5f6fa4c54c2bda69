package app.segments
import com.velroren.sdk.android.data.db.SegmentDao

internal class SegmentIdsLoader(private val segmentDao: SegmentDao) {
    /**
     * Every call reads all ids again; the result is whatever kotlin.collections.CollectionsKt.B1 returns for them.
     */
    suspend operator fun invoke() = kotlin.collections.CollectionsKt.B1(segmentDao.getAllIds())
}
