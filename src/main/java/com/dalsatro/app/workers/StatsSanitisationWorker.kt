/*
 * Reconciles stored per-affirmation exposure aggregates with the catalog and with the raw ledger
 * entries. doWork runs three steps in order: it deletes aggregates whose affirmation id is absent
 * from the catalog, re-counts a random sample of the remaining aggregates and overwrites any that
 * drifted, then calls ActivityPruner.reconcileCatalog. Pruning runs first, so orphaned rows are
 * removed before sampling. Any exception is logged, and the work still reports success.
 */
package com.dalsatro.app.workers

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.backup.ActivityPruner
import com.velroren.sdk.android.data.db.AffirmationDao
import com.velroren.sdk.android.data.db.CatalogDatabase
import com.velroren.sdk.android.data.db.LedgerDao
import com.velroren.sdk.android.data.db.UserDatabase
import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlin.math.abs
import kotlin.math.max

/**
 * WorkManager worker that sanitises the session statistics by reconciling materialized counters
 * with the raw exposure ledger.
 *
 * Features:
 * - Drift detection: compares the actual exposure rows with the materialized counters of a
 *   random sample of aggregates and repairs the counters that drifted.
 * - Orphaned aggregate pruning: removes aggregate rows referencing affirmation IDs that are
 *   missing from the catalog.
 */
@HiltWorker
class StatsSanitisationWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val catalogDb: CatalogDatabase,
    private val userDb: UserDatabase
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        const val WORK_NAME = "stats_sanitisation"
        private const val TAG = "StatsSanitisation"
        private const val USER_ID = "local"
        /**
         * Relative error above which a counter is repaired, for example a stored 106 against 100
         * actual entries gives 0.06, which counts as drift.
         */
        private const val DRIFT_THRESHOLD = 0.05f 
        /**
         * Fraction of aggregates re-counted per run, so each run checks only a subset and repeated
         * runs cover different random rows.
         */
        private const val RECONCILIATION_SAMPLE_RATE = 0.10f 
    }

    override suspend fun doWork(): Result {
        return try {
            val ledgerDao = userDb.ledgerDao()
            val affirmationDao = catalogDb.affirmationDao()

            // 1. Prune orphaned aggregates (Materialized counters pointing to missing affirmations)
            pruneOrphanedAggregates(ledgerDao, affirmationDao)

            // 2. Reconcile aggregate counters
            reconcileAggregates(ledgerDao)

            // 3. Further reconciliation across the catalog and user databases
            val pruner = ActivityPruner(catalogDb, userDb)
            pruner.reconcileCatalog()

            Result.success()
        } catch (e: Exception) {
            Log.e(TAG, "SI-009: Sanitisation failed", e)
            // Success is returned even on failure, so WorkManager does not retry this run.
            Result.success()
        }
    }

    /**
     * Returns how many orphaned affirmation ids were deleted; if there are no aggregates, it skips
     * loading the whole catalog.
     */
    suspend fun pruneOrphanedAggregates(ledgerDao: LedgerDao, affirmationDao: AffirmationDao): Int {
        val aggregateIds = ledgerDao.getAggregateAffirmationIds(USER_ID)
        if (aggregateIds.isEmpty()) return 0

        val allAffirmations = affirmationDao.getAllAffirmations()
        val validIds = allAffirmations.map { it.id }.toSet()

        val orphanedIds = aggregateIds.filter { it !in validIds }
        if (orphanedIds.isNotEmpty()) {
            // Deletes in chunks of at most 500 ids, which bounds the list passed to each delete
            // call.
            orphanedIds.chunked(500).forEach { chunk ->
                ledgerDao.deleteAggregatesByAffirmationIds(chunk)
            }
        }

        return orphanedIds.size
    }

    suspend fun reconcileAggregates(ledgerDao: LedgerDao): Int {
        val allAggregates = ledgerDao.getExposureAggregates(USER_ID)
        if (allAggregates.isEmpty()) return 0

        // The sample size is floored, with a minimum of 1: for example, 25 aggregates gives 2.5,
        // which becomes 2, and 5 aggregates gives 0.5, which becomes 0 and is raised to 1.
        val sampleSize = max(1, (allAggregates.size * RECONCILIATION_SAMPLE_RATE).toInt())
        val sampledAggregates = allAggregates.shuffled().take(sampleSize)
        var repairCount = 0

        for (agg in sampledAggregates) {
            val exposures = ledgerDao.getExposureEntriesForAffirmation(agg.affirmationId)
            // Only entries with HEARD or PARTIAL status count; entries with any other status are
            // ignored.
            val heardExposures = exposures.filter { it.exposureStatus == "HEARD" || it.exposureStatus == "PARTIAL" }

            val actualConscious = heardExposures.count { it.layer == "CONSCIOUS" || it.layer == "CONSCIOUS_DUAL" }
            val actualSub = heardExposures.count { it.layer != "CONSCIOUS" && it.layer != "CONSCIOUS_DUAL" && it.layer != "DANCING_NINE" && it.layer != "ECHO" }
            // Total excludes the same two layers as the subliminal count, so it always equals the
            // conscious count plus the subliminal count.
            val actualTotal = heardExposures.count { it.layer != "DANCING_NINE" && it.layer != "ECHO" }

            if (
                hasDrift(agg.consciousHeardCount, actualConscious) ||
                hasDrift(agg.subliminalHeardCount, actualSub) ||
                hasDrift(agg.totalExposureCount, actualTotal)
            ) {
                // If any one counter drifted, all three are overwritten together, and copy keeps
                // the aggregate's other fields.
                val repaired = agg.copy(
                    consciousHeardCount = actualConscious,
                    subliminalHeardCount = actualSub,
                    totalExposureCount = actualTotal
                )
                ledgerDao.upsertAggregate(repaired)
                repairCount++
            }
        }

        return repairCount
    }

    /**
     * Drift is measured relative to the actual count, for example a stored 3 against 2 actual
     * gives 0.5. A zero actual count is handled first to avoid dividing by zero, and then any
     * positive stored value counts as drift.
     */
    private fun hasDrift(aggregateValue: Int, exposureCount: Int): Boolean {
        if (exposureCount == 0 && aggregateValue == 0) return false
        if (exposureCount == 0) return aggregateValue > 0

        val error = abs(aggregateValue - exposureCount).toFloat() / exposureCount
        return error > DRIFT_THRESHOLD
    }
}
