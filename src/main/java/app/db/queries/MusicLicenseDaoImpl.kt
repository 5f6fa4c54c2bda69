/*
 * Implements the music license and download data-access interface on a Room database, routing each
 * call through performSuspending or createFlow with a block that runs against one
 * SQLiteConnection. Writes pass isReadOnly false and run inside a transaction; reads run read-only
 * without one. The untyped result of each block is cast back to the method's declared return type.
 * Inserts go through two insert adapters built once in init, and the other operations hand the
 * work to DaoQueryBlock, selected by opCode, or to other block objects.
 */
package app.db.queries

import androidx.room.EntityInsertAdapter
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.bonus.QueryDispatcher
import androidx.sqlite.SQLiteConnection
import com.dalsatro.app.data.db.AppDatabase_Impl
import com.dalsatro.app.music.data.MusicDownloadEntity
import com.dalsatro.app.music.data.MusicLicenseDao
import com.dalsatro.app.music.data.MusicLicenseEntity
import kotlinx.coroutines.flow.Flow

/**
 * UNCHECKED_CAST is suppressed because the generic list and Flow results are cast from untyped
 * block results.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class MusicLicenseDaoImpl(
    __db: AppDatabase_Impl,
) : MusicLicenseDao {
    /**
     * Assigned once in init from the constructor parameter and shared by every call, so all
     * operations use the same database.
     */
    val __db: AppDatabase_Impl

    val __insertionAdapterOfMusicLicenseEntity: EntityInsertAdapter<MusicLicenseEntity>

    val __insertionAdapterOfMusicDownloadEntity: EntityInsertAdapter<MusicDownloadEntity>
    init {
        this.__db = __db
        // The bind indices 1 to 5 must follow the column order in createQuery, or values would
        // land in the wrong columns. Because the insert is OR REPLACE, a row that conflicts on a
        // unique key is replaced instead of making the insert fail.
        this.__insertionAdapterOfMusicLicenseEntity = object : EntityInsertAdapter<MusicLicenseEntity>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `music_licenses` (`track_id`,`device_key_material`,`expires_at_ms`,`signature`,`acquired_at_ms`) VALUES (?,?,?,?,?)"

            protected override fun bind(
                statement: SQLiteStatement,
                entity: MusicLicenseEntity,
            ) {
                statement.bindText(1, entity.trackId)
                statement.bindText(2, entity.deviceKeyMaterial)
                statement.bindLong(3, entity.expiresAtMs)
                statement.bindText(4, entity.signature)
                statement.bindLong(5, entity.acquiredAtMs)
            }
        }
        // Same contract for downloads: six parameters bound in the column order of the query, and
        // a conflicting row is replaced.
        this.__insertionAdapterOfMusicDownloadEntity = object : EntityInsertAdapter<MusicDownloadEntity>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `music_downloads` (`track_id`,`file_path`,`sha256_hash`,`download_state`,`downloaded_at_ms`,`file_size_bytes`) VALUES (?,?,?,?,?,?)"

            protected override fun bind(
                statement: SQLiteStatement,
                entity: MusicDownloadEntity,
            ) {
                statement.bindText(1, entity.trackId)
                statement.bindText(2, entity.filePath)
                statement.bindText(3, entity.sha256Hash)
                statement.bindText(4, entity.downloadState)
                statement.bindLong(5, entity.downloadedAtMs)
                statement.bindLong(6, entity.fileSizeBytes)
            }
        }
    }

    /**
     * performSuspending supplies the connection to the lambda, and the insert runs inside the
     * write transaction.
     */
    public override suspend fun insertLicense(entity: MusicLicenseEntity) {
        performSuspending(
            db = __db,
            isReadOnly = false,
            inTransaction = true,
            block = { connection: SQLiteConnection -> __insertionAdapterOfMusicLicenseEntity.insert(connection, entity) },
        )
    }

    public override suspend fun deleteLicense(trackId: String) {
        performSuspending(
            db = __db,
            isReadOnly = false,
            inTransaction = true,
            block = QueryDispatcher(trackId, 4),
        )
    }

    /**
     * This returns the List built by opCode 0.
     */
    public override suspend fun getExpiredLicenses(nowMs: Long): List<MusicLicenseEntity> = performSuspending(
        db = __db,
        isReadOnly = true,
        inTransaction = false,
        block = DaoQueryBlock(argument = nowMs, opCode = 0),
    ) as List<MusicLicenseEntity>

    /**
     * Counts licenses with expires_at_ms at or after nowMs. For the same nowMs, each license is
     * therefore either counted here or returned by getExpiredLicenses, never both.
     */
    public override suspend fun countValidLicenses(nowMs: Long): Int = performSuspending(
        db = __db,
        isReadOnly = true,
        inTransaction = false,
        block = DaoQueryBlock(argument = nowMs, opCode = 1),
    ) as Int

    public override suspend fun getLicense(trackId: String): MusicLicenseEntity? = performSuspending(
        db = __db,
        isReadOnly = true,
        inTransaction = false,
        block = QueryDispatcher(trackId, 5),
    ) as MusicLicenseEntity?

    public override suspend fun insertDownload(entity: MusicDownloadEntity) {
        performSuspending(
            db = __db,
            isReadOnly = false,
            inTransaction = true,
            block = { connection: SQLiteConnection -> __insertionAdapterOfMusicDownloadEntity.insert(connection, entity) },
        )
    }

    public override suspend fun updateDownloadState(
        downloadId: String,
        state: String,
        updatedAtMs: Long,
    ) {
        performSuspending(
            db = __db,
            isReadOnly = false,
            inTransaction = true,
            block = SqlUpdateAction(0, updatedAtMs, state, downloadId),
        )
    }

    public override suspend fun deleteDownload(downloadId: String) {
        performSuspending(
            db = __db,
            isReadOnly = false,
            inTransaction = true,
            block = QueryDispatcher(downloadId, 2),
        )
    }

    public override suspend fun getDownload(downloadId: String): MusicDownloadEntity? = performSuspending(
        db = __db,
        isReadOnly = true,
        inTransaction = false,
        block = QueryDispatcher(downloadId, 1),
    ) as MusicDownloadEntity?

    public override suspend fun getDownloadsByState(state: String): List<MusicDownloadEntity> = performSuspending(
        db = __db,
        isReadOnly = true,
        inTransaction = false,
        block = QueryDispatcher(state, 3),
    ) as List<MusicDownloadEntity>

    /**
     * Runs as a write inside a transaction, like the other deletes in this class.
     */
    public override suspend fun deleteAllLicenses() {
        performSuspending(
            db = __db,
            isReadOnly = false,
            inTransaction = true,
            block = RoomQueryLambda(0),
        )
    }

    /**
     * createFlow reruns the block and emits a new list whenever Room marks a listed table as
     * changed. _tables must name every table the query reads, or changes to an unlisted table will
     * not trigger a new emission.
     */
    public override fun observeCompletedDownloads(): Flow<List<MusicDownloadEntity>> {
        val _tables: Array<String> = arrayOf("music_downloads")
        return createFlow(
            db = __db,
            inTransaction = false,
            tableNames = _tables,
            block = RoomQueryLambda(2),
        ) as Flow<List<MusicDownloadEntity>>
    }

    /**
     * The cast is to Long?, so a null result passes through as null instead of failing the cast.
     */
    public override suspend fun totalDownloadedBytes(): Long? = performSuspending(
        db = __db,
        isReadOnly = true,
        inTransaction = false,
        block = RoomQueryLambda(1),
    ) as Long?
}
