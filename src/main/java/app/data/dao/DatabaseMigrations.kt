package app.data.dao

import com.velroren.sdk.android.data.db.AffirmationDao
import com.velroren.sdk.android.data.db.AffirmationEntity
import com.velroren.sdk.android.data.db.BundleInstallDao
import com.velroren.sdk.android.data.db.UxCategoryEntity

object DatabaseMigrations {

  /**
   * Variants 0 and 1 are the only ones wired here, and buildCatalogDatabase registers exactly
   * these two.
   */
  val MIGRATION_1_2: AppMigration = AppMigration(1, 2, 0)

  val MIGRATION_2_3: AppMigration = AppMigration(2, 3, 1)

  /** Seed affirmation content into the database from pre-built entity lists. */
  suspend fun seedAffirmationContent(
    dao: AffirmationDao,
    categories: List<UxCategoryEntity>,
    affirmations: List<AffirmationEntity>,
  ) {
    // Categories are inserted before affirmations, as two separate DAO calls rather than the
    // single seedContent call.
    dao.insertCategories(categories)
    dao.insertAffirmations(affirmations)
  }

  /** Update a bundle's install status, stamped with the current time. */
  suspend fun updateBundleInstallStatus(
    dao: BundleInstallDao,
    bundleId: String,
    status: String,
  ) {
    // Stamps the wall-clock time in milliseconds at the moment of the call.
    dao.updateStatus(bundleId, status, System.currentTimeMillis())
  }
}
