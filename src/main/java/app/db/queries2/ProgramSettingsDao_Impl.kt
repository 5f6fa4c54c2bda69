/*
 * Stores and observes per-user program settings. Writes go through ProgramSettingsWriter in a
 * writable transaction. getSettings is a read-only one-shot call, and observeSettings re-queries
 * program_settings on every invalidation. The same QueryDispatcher class serves all three
 * user-keyed queries, with a distinct integer at each call site.
 */
package app.db.queries2

import androidx.room.util.performSuspending
import androidx.room.coroutines.createFlow
import app.bonus.QueryDispatcher
import app.db.queries.MultiEntityInsertAdapter
import kotlinx.coroutines.flow.Flow
import com.dalsatro.app.data.db.AppDatabase_Impl
import com.dalsatro.app.data.db.ProgramSettingsDao
import com.dalsatro.app.data.db.ProgramSettingsEntity

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class ProgramSettingsDao_Impl(
    openHelper: AppDatabase_Impl
) : ProgramSettingsDao {
    val __db: AppDatabase_Impl

    val __insertAdapterOfProgramSettingsEntity: MultiEntityInsertAdapter

    val __updateAdapterOfProgramSettingsEntity: EntityUpdateAdapter

    init {
        this.__db = openHelper
        this.__insertAdapterOfProgramSettingsEntity =
            MultiEntityInsertAdapter(3)
        this.__updateAdapterOfProgramSettingsEntity =
            EntityUpdateAdapter(2)
    }

    /**
     * Variant 0 yields the new row id from insertAndReturnId, but this method returns Unit and
     * drops it.
     */
    override suspend fun insertSettings(settings: ProgramSettingsEntity) {
        performSuspending(
        this.__db, false, true,
        ProgramSettingsWriter(
            this, settings, 0
        )
    )
    }

    /**
     * Variant 1 goes to the update adapter built with 2.
     */
    override suspend fun updateSettings(settings: ProgramSettingsEntity) {
        performSuspending(
            this.__db, false, true,
            ProgramSettingsWriter(
                this, settings, 1
            )
        )
    }

    /**
     * The nullable cast means a user with no settings row gives null rather than an exception.
     */
    override suspend fun getSettings(userId: String): ProgramSettingsEntity? = performSuspending(
        this.__db, true, false,
        QueryDispatcher(
            userId, 11
        )
    ) as ProgramSettingsEntity?

    override fun observeSettings(userId: String): Flow<ProgramSettingsEntity?> =
        createFlow(
            this.__db, false,
            arrayOf<String>("program_settings"),
            QueryDispatcher(
                userId, 12
            )
        ) as Flow<ProgramSettingsEntity?>

    /**
     * This runs in a write transaction, like the other writes, but passes only userId and no
     * entity.
     */
    override suspend fun deleteSettings(userId: String) {
        performSuspending(
            this.__db, false, true,
            QueryDispatcher(
                userId, 10
            )
        )
    }
}
