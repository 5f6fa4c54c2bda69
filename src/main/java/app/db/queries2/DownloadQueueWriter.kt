/*
 * Wraps one DownloadQueueEntity write as a function of a connection, with the kind of write chosen
 * by caseIndex.
 */
package app.db.queries2

import androidx.sqlite.SQLiteConnection
import com.dalsatro.app.data.db.DownloadQueueEntity

class DownloadQueueWriter(
    private val owner: DownloadQueueDao_Impl,
    private val entity: DownloadQueueEntity,
    private val caseIndex: Int,
) : Function1<SQLiteConnection, Any?> {
    /**
     * caseIndex 0 updates and 1 deletes, both returning Unit; any other value inserts and returns
     * the new row id.
     */
    override fun invoke(connection: SQLiteConnection): Any? = when (caseIndex) {
        0 -> { owner.__updateAdapterOfDownloadQueueEntity.handle(connection, entity); Unit }
        1 -> { owner.__deleteAdapterOfDownloadQueueEntity.handle(connection, entity); Unit }
        else -> owner.__insertAdapterOfDownloadQueueEntity.insertAndReturnId(connection, entity)
    }
}
