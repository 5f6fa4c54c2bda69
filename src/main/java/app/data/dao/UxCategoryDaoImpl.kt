package app.data.dao

import androidx.room.util.performSuspending
import app.common.TwoArgBlock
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
    public override suspend fun upsert(entity: UxCategoryEntity): Unit = performSuspending(db,
                false, true, PrepareInsert(3, this, entity))

    public override suspend fun upsertAll(categories: List<UxCategoryEntity>): Unit = performSuspending(db,
                false, true, PrepareInsert(4, this, categories))

    /**
     * The block gets path first and slug second, the reverse of this method's parameters, so keep
     * that order.
     */
    public override suspend fun updateArtworkPath(slug: String, path: String): Unit =
            performSuspending(db, false, true, TwoArgBlock(22, path, slug))

    public override suspend fun getCategoryBySlug(slug: String): UxCategoryEntity? = performSuspending(db,
                true, false, StringArgBlock(slug, 11)) as UxCategoryEntity? as UxCategoryEntity?

    public override suspend fun getAllCategories(): List<UxCategoryEntity> = performSuspending(db,
                true, false, NoArgBlock(26)) as List<UxCategoryEntity> as List<UxCategoryEntity>

    public override suspend fun findArtworkPath(slug: String): String? = performSuspending(db,
                true, false, StringArgBlock(slug, 12)) as String? as String?
}
