package app.data.dao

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
   * Both writes run their adapter inside a lambda on the transaction's connection rather than
   * through a separate action class.
   */
  override suspend fun upsert(entity: BundleInstallEntity): Unit = app.core.AppHelpers.executeInRoomTransactionSuspend(__db, { _connection -> __insertAdapterOfBundleInstallEntity.insert(_connection, entity) }, false, true)

  override suspend fun update(entity: BundleInstallEntity): Unit = app.core.AppHelpers.executeInRoomTransactionSuspend(__db, { _connection -> __updateAdapterOfBundleInstallEntity.update(_connection, entity) }, false, true)

  override suspend fun updateStatus(
    bundleId: String,
    status: String,
    timestamp: Long,
  ): Unit {
    // SqlUpdateAction takes timestamp, status, bundleId, which is not the order of this method's
    // parameters; keep them in that order.
    app.core.AppHelpers.executeInRoomTransactionSuspend(__db, SqlUpdateAction(2, timestamp, status, bundleId), false, true)
  }

  override suspend fun delete(bundleId: String): Unit {
    app.core.AppHelpers.executeInRoomTransactionSuspend(__db, RoomQueryFunction(bundleId, 22), false, true)
  }

  override suspend fun getByBundleId(bundleId: String): BundleInstallEntity? {
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, RoomQueryFunction(bundleId, 19), true, false)
  }

  override suspend fun getInstalledBundles(): List<BundleInstallEntity> {
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, LibraryQuery(9), true, false)
  }

  override fun observeInstalledBundles(): Flow<List<BundleInstallEntity>> {
    // Emits again whenever bundle_installs changes; a query reading another table would not be
    // tracked.
    return app.util2.AppHelpers.observeTables(__db, false, arrayOf("bundle_installs"), LibraryQuery(8))
  }

  override suspend fun getByType(type: String): List<BundleInstallEntity> {
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, RoomQueryFunction(type, 21), true, false)
  }

  override suspend fun getByStatus(status: String): List<BundleInstallEntity> {
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, RoomQueryFunction(status, 20), true, false)
  }

  /**
   * Nullable, so callers must treat null as distinct from a zero count.
   */
  override suspend fun countInstalled(): Int? {
    return app.core.AppHelpers.executeInRoomTransactionSuspend(__db, LibraryQuery(7), true, false)
  }
}
