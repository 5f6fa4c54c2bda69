/*
 * Reconciles the catalog after a restore, then reseeds bonus affirmations from a bundled JSON
 * asset, running both steps in order within one WorkManager job. An exception from either step
 * ends the job as a failure with a logged warning.
 */
package com.dalsatro.app.workers

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.backup.ActivityPruner
import app.bonus.AffirmationSeeder
import app.bonus.BonusCollections
import com.velroren.sdk.android.data.db.CatalogDatabase
import com.velroren.sdk.android.data.db.UserDatabase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Post-restore catalog reconciliation: runs [ActivityPruner.reconcileCatalog]
 * against the current catalog, then rewrites the bonus categories from the
 * bundled `bonus_collections.json` asset.
 */
@HiltWorker
class CatalogReconcileWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val catalogDb: CatalogDatabase,
    private val userDb: UserDatabase,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            // A new pruner over both databases is built on each run. Reconciliation comes first,
            // so a reconcile error skips the reseed.
            val holder = ActivityPruner(catalogDb, userDb)
            holder.reconcileCatalog()
            rewriteBonusCategories()
            Result.success()
        } catch (e: Exception) {
            Log.w(TAG, "Catalog reconciliation failed: ${e.message}")
            Result.failure()
        }
    }

    private suspend fun rewriteBonusCategories() {
        // A missing asset throws here and fails the job through doWork's catch.
        val seeded = applicationContext.assets.open("bonus_collections.json").bufferedReader().use { it.readText() }
        // One timestamp, taken here, is passed for the whole catalog.
        AffirmationSeeder.seedAffirmations(
            dao = userDb.userAffirmationDao(),
            catalog = BonusCollections.parseCatalog(seeded),
            updatedAt = System.currentTimeMillis(),
        )
    }

    companion object {
        private const val TAG = "CatalogReconcileWorker"
        const val WORK_NAME = "catalog_reconcile_post_restore"
    }
}
