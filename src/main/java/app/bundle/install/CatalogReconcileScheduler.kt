/*
 * Enqueues a catalog reconcile worker under one fixed unique name.
 */
package app.bundle.install

import android.content.Context

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.dalsatro.app.workers.CatalogReconcileWorker

object CatalogReconcileScheduler {
    fun enqueueCatalogReconcile(context: Context, reason: String) {
        val request = OneTimeWorkRequestBuilder<CatalogReconcileWorker>().build()
        // REPLACE cancels unfinished work with that name, so repeated calls keep one request.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(
                "catalog_reconcile_post_restore",
                ExistingWorkPolicy.REPLACE,
                request,
            )
    }
}
