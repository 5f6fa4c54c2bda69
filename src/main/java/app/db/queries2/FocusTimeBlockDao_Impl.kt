/*
 * Stores focus-time blocks through Room. Writes run performSuspending with a writable transaction,
 * and reads run it read-only. observeActiveBlocks returns a createFlow over focus_time_blocks
 * instead. Insert and update go through FocusTimeBlockWriter, which reads this DAO's two adapter
 * fields, so init must assign them before any call.
 */
package app.db.queries2

import androidx.room.util.performSuspending
import androidx.room.coroutines.createFlow
import app.bonus.QueryDispatcher
import app.db.queries.DaoQueryBlock
import app.db.queries.MultiEntityInsertAdapter
import kotlinx.coroutines.flow.Flow
import com.dalsatro.app.data.db.AppDatabase_Impl
import com.dalsatro.app.data.db.FocusTimeBlockDao
import com.dalsatro.app.data.db.FocusTimeBlockEntity

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class FocusTimeBlockDao_Impl(
    openHelper: AppDatabase_Impl
) : FocusTimeBlockDao {
    val __db: AppDatabase_Impl

    val __insertAdapterOfFocusTimeBlockEntity: MultiEntityInsertAdapter

    val __updateAdapterOfFocusTimeBlockEntity: EntityUpdateAdapter

    init {
        this.__db = openHelper
        // MultiEntityInsertAdapter and EntityUpdateAdapter selectors are shared across DAOs (program
        // settings uses 3 and 2), so each DAO must keep its own value.
        this.__insertAdapterOfFocusTimeBlockEntity =
            MultiEntityInsertAdapter(2)
        this.__updateAdapterOfFocusTimeBlockEntity =
            EntityUpdateAdapter(1)
    }

    /**
     * Variant 0 of FocusTimeBlockWriter returns the result of insertAndReturnId, which the cast to
     * Long here relies on.
     */
    override suspend fun insertBlock(block: FocusTimeBlockEntity): Long = performSuspending(
        this.__db, false, true,
        FocusTimeBlockWriter(
            this, block, 0
        )
    ) as Long

    /**
     * Any variant other than 0 routes to the update adapter, and that path returns Unit.
     */
    override suspend fun updateBlock(block: FocusTimeBlockEntity) {
        performSuspending(
            this.__db, false, true,
            FocusTimeBlockWriter(
                this, block, 1
            )
        )
    }

    override suspend fun deleteBlock(blockId: Long) {
        performSuspending(
            this.__db, false, true,
            DaoQueryBlock(
                blockId, 4
            )
        )
    }

    /**
     * The block result is cast to a list of entities. A block returning any other type would fail
     * only when elements are read.
     */
    override suspend fun getActiveBlocks(userId: String): List<FocusTimeBlockEntity> = performSuspending(
        this.__db, true, false,
        QueryDispatcher(
            userId, 8
        )
    ) as List<FocusTimeBlockEntity>

    /**
     * userId is captured once, and the query runs again each time focus_time_blocks is
     * invalidated.
     */
    override fun observeActiveBlocks(userId: String): Flow<List<FocusTimeBlockEntity>> =
        createFlow(
            this.__db, false,
            arrayOf<String>("focus_time_blocks"), QueryDispatcher(
                userId, 9
            )
        ) as Flow<List<FocusTimeBlockEntity>>

    /**
     * The nullable cast lets the block return null when there is no match.
     */
    override suspend fun getBlockById(blockId: Long): FocusTimeBlockEntity? = performSuspending(
        this.__db, true, false,
        DaoQueryBlock(
            blockId, 6
        )
    ) as FocusTimeBlockEntity?

    override suspend fun deactivateBlock(blockId: Long) {
        // This uses the same DaoQueryBlock class as deleteBlock, but with 5 instead of 4.
        performSuspending(
            this.__db, false, true,
            DaoQueryBlock(
                blockId, 5
            )
        )
    }
}
