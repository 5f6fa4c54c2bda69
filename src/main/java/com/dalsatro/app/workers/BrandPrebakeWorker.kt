/*
 * Background worker that asks ShareVideoEncoder to prebake share backgrounds for one fixed key. It
 * ends with Result.success whether the prebake finishes or throws, so WorkManager never marks the
 * work failed or retries it.
 */
package com.dalsatro.app.workers

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.zendavan.ShareVideoEncoder
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class BrandPrebakeWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val zendaVanBaker: ShareVideoEncoder,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            zendaVanBaker.prebakeShareBackgrounds(listOf("free_affirmations_50"))
            Result.success()
        } catch (e: Exception) {
            // Logs both the message and the exception, so a failure still shows up even though the
            // work reports success.
            Log.w(TAG, "Brand prebake failed (export will bake lazily): ${e.message}", e)
            // A failed prebake still reports success; the export bakes lazily instead.
            Result.success()
        }
    }

    companion object {
        /**
         * UNIQUE_NAME and TAG_BRAND_PREBAKE hold the same string.
         */
        const val UNIQUE_NAME = "brand_prebake"
        const val TAG_BRAND_PREBAKE = "brand_prebake"
        private const val TAG = "BrandPrebakeWorker"
    }
}
