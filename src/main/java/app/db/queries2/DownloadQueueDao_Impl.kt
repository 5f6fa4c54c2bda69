/*
 * Implements the download-queue DAO on Room's connection API. Each method builds a lambda over a
 * SQLiteConnection and hands it either to performSuspending for a one-shot call or to createFlow
 * for a query that is observed on download_queue. Writes pass isReadOnly=false and
 * inTransaction=true, and reads pass true and false. Entity insert, update and delete go through
 * DownloadQueueWriter with this DAO as owner, so the adapter fields must be set in init before any
 * call. Results arrive untyped and are cast here to each declared return type.
 */
package app.db.queries2

import androidx.room.util.performSuspending
import androidx.room.coroutines.createFlow
import app.bonus.QueryDispatcher
import app.db.queries.DaoQueryBlock
import app.db.queries.RoomQueryLambda
import kotlinx.coroutines.flow.Flow
import androidx.sqlite.SQLiteConnection
import app.profile.data.UtilityHelper
import com.dalsatro.app.data.db.AppDatabase_Impl
import com.dalsatro.app.data.db.DownloadQueueDao
import com.dalsatro.app.data.db.DownloadQueueEntity

/**
 * The suppressions cover the unchecked casts that narrow the untyped results of performSuspending
 * and createFlow to each method's declared type.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class DownloadQueueDao_Impl(
    openHelper: AppDatabase_Impl
) : DownloadQueueDao {
    val __db: AppDatabase_Impl

    val __insertAdapterOfDownloadQueueEntity: EntityInserter

    val __deleteAdapterOfDownloadQueueEntity: EntityUpdateAdapter

    /**
     * Variant 0 selects the download_queue UPDATE in DownloadQueueUpdateAdapter. Any other variant
     * would cast the entity to a different class in bind and throw.
     */
    val __updateAdapterOfDownloadQueueEntity: DownloadQueueUpdateAdapter

    val __converters = UtilityHelper(14)

    init {
        this.__db = openHelper
        this.__insertAdapterOfDownloadQueueEntity = EntityInserter(this, 0)
        this.__deleteAdapterOfDownloadQueueEntity = EntityUpdateAdapter(0)
        this.__updateAdapterOfDownloadQueueEntity =
            DownloadQueueUpdateAdapter(this, 0)
    }

    /**
     * The cast to Long throws ClassCastException unless the writer block built with 2 returns the
     * inserted row id.
     */
    override suspend fun insert(item: DownloadQueueEntity): Long = performSuspending(
        this.__db, false, true,
        DownloadQueueWriter(
            this, item, 2
        )
    ) as Long

    override suspend fun update(item: DownloadQueueEntity) {
        performSuspending(
        this.__db, false, true,
        DownloadQueueWriter(
            this, item, 0
        )
    )
    }

    override suspend fun delete(item: DownloadQueueEntity) {
        performSuspending(
            this.__db, false, true,
            DownloadQueueWriter(
                this, item, 1
            )
        )
    }

    /**
     * createFlow runs the block again whenever Room invalidates download_queue, so every committed
     * write to that table causes a new emission.
     */
    override fun getAllFlow(): Flow<List<DownloadQueueEntity>> =
        createFlow(
            this.__db, false, arrayOf<String>("download_queue"),
            DownloadQueueReader(this, 3)
        ) as Flow<List<DownloadQueueEntity>>

    override suspend fun getNextPending(): DownloadQueueEntity? = performSuspending(
        this.__db, true, false,
        DownloadQueueReader(
            this, 2
        )
    ) as DownloadQueueEntity?

    override fun getByStatus(status: DownloadStatus): Flow<List<DownloadQueueEntity>> {
        // SELECT * gives the table's column order, the order DownloadQueueReader reads by position.
        val _em = { connection: SQLiteConnection ->
            connection.prepare("SELECT * FROM download_queue WHERE status = ?").use { s ->
                s.bindText(1, status.name)
                // Positions follow the update statement's column list, less one: column 12 is
                // last_attempt_at, which is parameter 13 there. Only the nullable columns 12, 13,
                // 15 and 16 are checked with isNull first, so a NULL last_attempt_at comes back as
                // null instead of 0. Integer columns such as priority come back as Long and are
                // narrowed with toInt().
                ArrayList<DownloadQueueEntity>().apply { while (s.step()) { add(DownloadQueueEntity(s.getLong(0), s.getText(1), s.getText(2), UtilityHelper.toContentCategory(s.getText(3)), s.getText(4), s.getLong(5).toInt(), UtilityHelper.toDownloadStatus(s.getText(6)), s.getLong(7).toInt(), s.getLong(8), s.getLong(9), s.getLong(10).toInt(), s.getLong(11).toInt(), if (s.isNull(12)) null else s.getLong(12), if (s.isNull(13)) null else s.getText(13), s.getLong(14), if (s.isNull(15)) null else s.getLong(15), if (s.isNull(16)) null else s.getText(16))) } }
            }
        }
        // The status is captured by the lambda, so each re-run triggered by a download_queue
        // change binds the same status name.
        return createFlow(
            this.__db, false,
            arrayOf<String>("download_queue"), _em
        ) as Flow<List<DownloadQueueEntity>>
    }

    override fun getActiveDownloads(): Flow<List<DownloadQueueEntity>> =
        createFlow(
            this.__db, false,
            arrayOf<String>("download_queue"), DownloadQueueReader(this, 0)
        ) as Flow<List<DownloadQueueEntity>>

    /**
     * UpdateBytesDownloadedQuery takes the byte count first and the id second, which is the
     * reverse of this method's parameters.
     */
    override suspend fun updateProgress(id: Long, bytesDownloaded: Long) {
        performSuspending(
            this.__db, false, true,
            UpdateBytesDownloadedQuery(
                bytesDownloaded, id
            )
        )
    }

    /**
     * UserDataWriter is also built by the snooze DAO with 2, 3 and 4. Here it is built with 1 and,
     * in markFailed, with 0, so the integers at separate call sites must stay distinct.
     */
    override suspend fun updateStatus(id: Long, status: String) {
        performSuspending(
            this.__db, false, true,
            UserDataWriter(
                status, id, 1
            )
        )
    }

    /**
     * QueryActions receives completedAt first and id last, in its own argument order rather than
     * the method's, so reorder with care.
     */
    override suspend fun markCompleted(id: Long, localFilePath: String, completedAt: Long) {
        performSuspending(
            this.__db, false, true,
            QueryActions(
                completedAt, 0, localFilePath, id
            )
        )
    }

    override suspend fun markFailed(id: Long, errorMessage: String) {
        performSuspending(
            this.__db, false, true, UserDataWriter(errorMessage, id, 0)
        )
    }

    override suspend fun getById(id: Long): DownloadQueueEntity? = performSuspending(
        this.__db, true, false, DownloadQueueWrapper(
            id, this
        )
    ) as DownloadQueueEntity?

    override suspend fun getByContentId(contentId: String): DownloadQueueEntity? = performSuspending(
        this.__db, true, false,
        DownloadQueueByContentIdQuery(
            contentId, this
        )
    ) as DownloadQueueEntity?

    override fun getByClientId(clientId: String): Flow<List<DownloadQueueEntity>> =
        createFlow(
            this.__db, false, arrayOf<String>("download_queue"),
            DownloadQueueQuery(
                clientId, this
            )
        )

    /**
     * The result is returned as Any, and callers must cast it to whatever type the block builds.
     */
    override suspend fun getDownloadStats(): Any = performSuspending(
        this.__db, true, false,
        RoomQueryLambda(18)
    ) as Any

    override suspend fun getDownloadStatsByClient(clientId: String): Any = performSuspending(
            this.__db, true, false,
            QueryDispatcher(
                clientId, 7
            )
        ) as Any

    override suspend fun getNextQueued(): DownloadQueueEntity? = performSuspending(
        this.__db, true, false,
        DownloadQueueReader(
            this, 1
        )
    ) as DownloadQueueEntity?

    override suspend fun delete(id: Long) {
        // This overload removes a row by key alone, with no entity needed, unlike delete(item).
        performSuspending(
            this.__db, false, true,
            DaoQueryBlock(
                id, 2
            )
        )
    }

    override suspend fun deleteAllCancelled() {
        performSuspending(
        this.__db, false, true,
        RoomQueryLambda(16)
    )
    }

    override suspend fun deleteAllFailed() {
        performSuspending(
        this.__db, false, true, RoomQueryLambda(17)
    )
    }

    /**
     * olderThan is passed through unchanged as the cutoff given to the DaoQueryBlock built with 3.
     */
    override suspend fun cleanupOldCompleted(olderThan: Long) {
        performSuspending(
            this.__db, false, true,
            DaoQueryBlock(
                olderThan, 3
            )
        )
    }
}
