package app.data.dao

import app.common.TwoArgBlock
import app.core.executeInRoomTransactionSuspend
import com.velroren.sdk.android.data.db.CatalogDatabase_Impl
import com.velroren.sdk.android.data.db.UxCategoryDao
import com.velroren.sdk.android.data.db.UxCategoryEntity

public class UxCategoryDaoImpl(
    public val db: CatalogDatabase_Impl,
) : UxCategoryDao {
    public val upsertAdapter = UpsertAdapter(1)
    /**
     * Writes pass false, true and reads pass true, false as the last two arguments; new methods
     * follow the same pairing.
     */
    public override suspend fun upsert(entity: UxCategoryEntity): Unit = executeInRoomTransactionSuspend(db,
                PrepareInsert(3, this, entity), false, true)

    public override suspend fun upsertAll(categories: List<UxCategoryEntity>): Unit = executeInRoomTransactionSuspend(db,
                PrepareInsert(4, this, categories), false, true)

    /**
     * The block gets path first and slug second, the reverse of this method's parameters, so keep
     * that order.
     */
    public override suspend fun updateArtworkPath(slug: String, path: String): Unit =
            executeInRoomTransactionSuspend(db, TwoArgBlock(22, path, slug), false, true)

    public override suspend fun getCategoryBySlug(slug: String): UxCategoryEntity? = executeInRoomTransactionSuspend(db,
                StringArgBlock(slug, 11), true, false)

    public override suspend fun getAllCategories(): List<UxCategoryEntity> = executeInRoomTransactionSuspend(db,
                NoArgBlock(26), true, false)

    public override suspend fun findArtworkPath(slug: String): String? = executeInRoomTransactionSuspend(db,
                StringArgBlock(slug, 12), true, false)
}
