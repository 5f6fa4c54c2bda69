/*
 * Stores pending collections of CatalogDatabase keyed by bundle id. Inserts use adapter case 23
 * and updates use case 9. Lookup, listing and deletion use query helpers with cases 21, 17 and 22.
 * Every write runs in a transaction.
 */
package app.data.dao

import androidx.room.util.performSuspending
import app.db.queries.MultiEntityInsertAdapter
import app.db.queries2.EntityUpdateAdapter
import com.velroren.sdk.android.data.db.CatalogDatabase_Impl
import com.velroren.sdk.android.data.db.PendingCollectionDao
import com.velroren.sdk.android.data.db.PendingCollectionEntity

/**
 * PendingCollectionDao of CatalogDatabase. Reads pass (true, false) and writes pass (false, true)
 * to performSuspending.
 */
class PendingCollectionDaoImpl(private val __db: CatalogDatabase_Impl) : PendingCollectionDao {

  private val __insertAdapterOfPendingCollectionEntity: MultiEntityInsertAdapter = MultiEntityInsertAdapter(23)

  private val __updateAdapterOfPendingCollectionEntity: EntityUpdateAdapter = EntityUpdateAdapter(9)

  override suspend fun insert(entity: PendingCollectionEntity): Unit =
      performSuspending(__db, false, true) { __insertAdapterOfPendingCollectionEntity.insert(it, entity) }

  /**
   * The result is nullable, so a bundle id with no row can come back as null.
   */
  override suspend fun getByBundleId(bundleId: String): PendingCollectionEntity? =
      performSuspending(__db, true, false) { DbQueryRunner(bundleId, 21)(it) as PendingCollectionEntity? }

  /**
   * Case 17 of LibraryQuery takes no argument and returns every pending collection.
   */
  @Suppress("UNCHECKED_CAST")
  override suspend fun getAll(): List<PendingCollectionEntity> =
      performSuspending(__db, true, false) { LibraryQuery(17)(it) as List<PendingCollectionEntity> }

  override suspend fun update(entity: PendingCollectionEntity) {
    performSuspending(__db, false, true) { __updateAdapterOfPendingCollectionEntity.handle(it, entity) }
  }

  /**
   * Deletion is keyed only by bundle id, through case 22 of DbQueryRunner.
   */
  override suspend fun deleteByBundleId(bundleId: String) {
    performSuspending(__db, false, true) { DbQueryRunner(bundleId, 22)(it) }
  }
}
