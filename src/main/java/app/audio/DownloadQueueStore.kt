/*
 * Queues downloads through the DAO, keyed by content id: an existing row is reused, while an
 * unknown id gets a new QUEUED row.
 */
package app.audio

import android.content.Context
import app.db.queries2.DownloadStatus
import app.db.util.AppUtils
import com.dalsatro.app.data.db.DownloadQueueDao
import com.dalsatro.app.data.db.DownloadQueueEntity

class DownloadQueueStore(
    context: Context,
    private val dao: DownloadQueueDao
) {
    /**
     * Returns the row id, whether reused or newly inserted.
     */
    suspend fun enqueue(
        contentId: String,
        url: String,
        category: ContentCategory,
        clientId: String = AppUtils.resolveFlavor().clientId,
        destinationFileName: String? = null
    ): Long {
        val existing = dao.getByContentId(contentId)
        if (existing != null) {
            // Only FAILED or CANCELLED rows are requeued with cleared attempts and error; the new
            // url and category are ignored.
            if (existing.status == DownloadStatus.FAILED || existing.status == DownloadStatus.CANCELLED) {
                dao.update(existing.copy(status = DownloadStatus.QUEUED, attemptCount = 0, errorMessage = null))
            }
            return existing.id
        }

        // New rows get fixed priority 60.
        val newEntry = DownloadQueueEntity(
            contentId = contentId,
            url = url,
            category = category,
            clientId = clientId,
            localFilePath = destinationFileName,
            priority = 60,
            status = DownloadStatus.QUEUED
        )
        return dao.insert(newEntry)
    }
}
