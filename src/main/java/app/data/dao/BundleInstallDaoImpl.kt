/*
 * Implements the bundle-install DAO over the catalog database through Room's coroutine helpers.
 * Writes run on a writable connection inside a transaction. Reads use a read-only connection
 * without one. The two adapter fields are held once per DAO and reused by upsert and update.
 * observeInstalledBundles re-queries whenever bundle_installs is invalidated.
 */
package app.data.dao

import androidx.room.util.performSuspending
import androidx.room.coroutines.createFlow
import app.db.queries.MultiEntityInsertAdapter
import app.db.queries.SqlUpdateAction
import app.db.queries2.EntityUpdateAdapter
import kotlinx.coroutines.flow.Flow
import app.journey.RoomQueryFunction
import com.velroren.sdk.android.data.db.BundleInstallDao
import com.velroren.sdk.android.data.db.BundleInstallEntity
import com.velroren.sdk.android.data.db.CatalogDatabase_Impl

class BundleInstallDaoImpl(private val __db: CatalogDatabase_Impl) : BundleInstallDao {

  private val __insertAdapterOfBundleInstallEntity: MultiEntityInsertAdapter = MultiEntityInsertAdapter(14)

  private val __updateAdapterOfBundleInstallEntity: EntityUpdateAdapter = EntityUpdateAdapter(7)

  /**
   * The entity goes through the insert adapter alone. How a clashing bundle row is handled depends
   * on that adapter.
   */
  override suspend fun upsert(entity: BundleInstallEntity): Unit = performSuspending(__db, false, true, { _connection -> __insertAdapterOfBundleInstallEntity.insert(_connection, entity) })

  override suspend fun update(entity: BundleInstallEntity): Unit = performSuspending(__db, false, true, { _connection -> __updateAdapterOfBundleInstallEntity.handle(_connection, entity) })

  override suspend fun updateStatus(
    bundleId: String,
    status: String,
    timestamp: Long,
  ): Unit {
    // The arguments go to SqlUpdateAction as timestamp, status, bundleId, which is not the order
    // of this method's parameters. The order here must match what that action expects to bind.
    performSuspending(__db, false, true, SqlUpdateAction(2, timestamp, status, bundleId))
  }

  override suspend fun delete(bundleId: String): Unit {
    performSuspending(__db, false, true, RoomQueryFunction(bundleId, 22))
  }

  override suspend fun getByBundleId(bundleId: String): BundleInstallEntity? {
    return performSuspending(__db, true, false, RoomQueryFunction(bundleId, 19)) as BundleInstallEntity?
  }

  override suspend fun getInstalledBundles(): List<BundleInstallEntity> {
    return performSuspending(__db, true, false, LibraryQuery(9)) as List<BundleInstallEntity>
  }

  override fun observeInstalledBundles(): Flow<List<BundleInstallEntity>> {
    // Only bundle_installs is watched. The flow emits again after any write to that table, even
    // one that leaves the installed set unchanged.
    return createFlow(__db, false, arrayOf("bundle_installs"), LibraryQuery(8)) as Flow<List<BundleInstallEntity>>
  }

  override suspend fun getByType(type: String): List<BundleInstallEntity> {
    return performSuspending(__db, true, false, RoomQueryFunction(type, 21)) as List<BundleInstallEntity>
  }

  override suspend fun getByStatus(status: String): List<BundleInstallEntity> {
    return performSuspending(__db, true, false, RoomQueryFunction(status, 20)) as List<BundleInstallEntity>
  }

  override suspend fun countInstalled(): Int {
    return performSuspending(__db, true, false, LibraryQuery(7)) as Int
  }
}
