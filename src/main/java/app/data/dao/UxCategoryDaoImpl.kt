/*
 * Implements the category DAO on the generated catalog database by passing each operation to
 * Room's performSuspending with read-only and in-transaction flags and a block that runs on the
 * connection. Writes use (false, true), and reads use (true, false). Inserts and updates share one
 * upsert adapter, while other queries go through separate query function objects or an inline
 * prepared statement.
 */
package app.data.dao

import androidx.room.util.performSuspending
import androidx.room.EntityUpsertAdapter
import androidx.sqlite.SQLiteConnection
import app.db.queries.MultiEntityInsertAdapter
import app.db.queries2.AffirmationQueries
import app.db.queries2.EntityUpdateAdapter
import app.journey.RoomQueryFunction
import com.velroren.sdk.android.data.db.CatalogDatabase_Impl
import com.velroren.sdk.android.data.db.UxCategoryDao
import com.velroren.sdk.android.data.db.UxCategoryEntity

public class UxCategoryDaoImpl(
    public val db: CatalogDatabase_Impl,
) : UxCategoryDao {
    public val upsertAdapter = EntityUpsertAdapter<Any?>(MultiEntityInsertAdapter(12), EntityUpdateAdapter(5))
    /**
     * The single-entity and list upserts go through the same adapter, each inside its own write
     * transaction.
     */
    public override suspend fun upsert(entity: UxCategoryEntity): Unit = performSuspending(db,
                false, true, { upsertAdapter.upsert(it, entity) })

    public override suspend fun upsertAll(categories: List<UxCategoryEntity>): Unit = performSuspending(db,
                false, true, { upsertAdapter.upsert(it, categories) })

    public override suspend fun updateArtworkPath(slug: String, path: String): Unit =
            performSuspending(db, false, true, AffirmationQueries(22, path, slug)) as Unit

    public override suspend fun getCategoryBySlug(slug: String): UxCategoryEntity? = performSuspending(db,
                true, false, RoomQueryFunction(slug, 12)) as UxCategoryEntity? as UxCategoryEntity?

    public override suspend fun getAllCategories(): List<UxCategoryEntity> = performSuspending(db,
                true, false, LibraryQuery(26)) as List<UxCategoryEntity> as List<UxCategoryEntity>

    /**
     * Returns null both when no category has the slug and when its artwork_path is NULL, so a
     * caller cannot tell those two cases apart.
     */
    public override suspend fun findArtworkPath(slug: String): String? = performSuspending(db,
                true, false, { connection: SQLiteConnection ->
                val stmt = connection.prepare("SELECT artwork_path FROM ux_categories WHERE slug = ? LIMIT 1")
                try {
                    stmt.bindText(1, slug)
                    if (stmt.step() && !stmt.isNull(0)) stmt.getText(0) else null
                } finally {
                    // The statement is closed in finally, even if binding or reading fails.
                    stmt.close()
                }
            }) as String? as String?
}
