/*
 * Reads music install rows of CatalogDatabase by track id, using case 19 of DbQueryRunner on a
 * read-only connection without a transaction. The insert adapter, case 22, is held as a public
 * field.
 */
package app.data.dao

import androidx.room.util.performSuspending
import app.db.queries.MultiEntityInsertAdapter
import com.velroren.sdk.android.data.db.CatalogDatabase_Impl
import com.velroren.sdk.android.data.db.MusicInstallDao
import com.velroren.sdk.android.data.db.MusicInstallEntity

/**
 * MusicInstallDao of CatalogDatabase. musicInstallAdapter writes music_installs rows (INSERT OR
 * REPLACE, kind 22 of MultiEntityInsertAdapter).
 */
class MusicInstallDaoImpl(private val __db: CatalogDatabase_Impl) : MusicInstallDao {

  val musicInstallAdapter: MultiEntityInsertAdapter = MultiEntityInsertAdapter(22)

  /**
   * The nullable cast lets a missing track return null.
   */
  override suspend fun getInstall(trackId: String): MusicInstallEntity? =
      performSuspending(__db, true, false) { DbQueryRunner(trackId, 19)(it) as MusicInstallEntity? }
}
