package com.velroren.sdk.android.audio

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.audiocache.NuggetCache
import app.audiocache.NuggetSelector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.Path.Companion.toOkioPath
import java.io.File

/**
 * Background worker that fills the on-disk nugget cache with pre-rendered audio nuggets.
 * The pass is skipped when the cache is already at least 80% full.
 */
class NuggetPreRenderWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    companion object {
        private const val CACHE_DIR_NAME = "nugget_cache"
    }

    override suspend fun doWork(): Result {
        val cacheDir = File(applicationContext.cacheDir, CACHE_DIR_NAME)
        // Prune the cache before filling it
        val cache = NuggetCache(cacheDir.toOkioPath())
        // Evicting first means the ratio below reflects the pruned size.
        cache.prune()
        val stats = cache.getStats()
        val usageRatio = stats.totalSizeBytes.toFloat() / stats.maxSizeBytes.toFloat()
        // At 80% or more of maxSizeBytes, the fill is skipped.
        if (usageRatio >= 0.80f) {
            return Result.success()
        }

        val cacheSelector = NuggetSelector()
        // A missing sdkVersion input falls back to "unknown" instead of failing the work.
        val sdkVersion = inputData.getString("sdkVersion") ?: "unknown"

        // Fill the cache on the I/O dispatcher; rendering blocks on file I/O.
        withContext(Dispatchers.IO) {
            cache.trimCache(cacheSelector, sdkVersion)
        }

        // Both paths return success, so WorkManager does not retry this work.
        return Result.success()
    }

}
