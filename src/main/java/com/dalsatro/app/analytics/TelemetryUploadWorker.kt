/*
 * Runs the queued telemetry upload as a background worker by handing the work to
 * TelemetryUploadLambda on the IO dispatcher, with this worker as its argument. The worker holds
 * the outbox and privacy manager for that code and builds an OkHttpClient lazily, the first time
 * httpClient is read. Scheduling goes through the companion, whose enqueue calls delegate to
 * TelemetryUploadScheduler.
 */
package com.dalsatro.app.analytics

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.billing2.refreshPins
import app.telemetry.PrivacyManager
import app.telemetry.TelemetryOutbox
import app.telemetry.TelemetryUploadLambda
import app.telemetry.TelemetryUploadScheduler
import androidx.work.WorkManager
import kotlinx.coroutines.CoroutineScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Worker that uploads queued telemetry from the outbox.
 */
@HiltWorker
class TelemetryUploadWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: androidx.work.WorkerParameters,
    @JvmField val outbox: TelemetryOutbox,
    @JvmField val privacyManager: PrivacyManager,
) : CoroutineWorker(appContext, params) {

    /**
     * Because this is lazy, the client is built at most once per worker instance and only if
     * something reads it.
     */
    val httpClient by lazy { createHttpClient(appContext) }

    /** The upload itself is [TelemetryUploadLambda]: consent filter, then batches to the server. */
    @Suppress("UNCHECKED_CAST")
    override suspend fun doWork(): Result = withContext(
        Dispatchers.IO,
        TelemetryUploadLambda(this, null) as suspend CoroutineScope.() -> Result,
    )

    companion object {
        private const val BATCH_SIZE = 100
        private const val MAX_BATCHES_PER_RUN = 5
        private const val TAG = "TelemetryUploadWorker"

        private const val UNIQUE_WORK = "telemetry_upload"

        @JvmField
        val JSON = "application/json; charset=utf-8".toMediaType()

        // Connects time out after 10 s, and reads and writes after 15 s; refreshPins is called
        // with the app context inside the builder block, before build.
        fun createHttpClient(appContext: Context): OkHttpClient =
            OkHttpClient.Builder().apply {
                connectTimeout(10, TimeUnit.SECONDS)
                readTimeout(15, TimeUnit.SECONDS)
                writeTimeout(15, TimeUnit.SECONDS)
                refreshPins(appContext)
            }.build()

        /** One upload under [UNIQUE_WORK], kept if one is already pending. */
        fun enqueueUpload(workManager: WorkManager) = TelemetryUploadScheduler.enqueueUpload(workManager)

        // This calls enqueueUpload, so both names schedule the upload the same way.
        fun enqueue(workManager: WorkManager) = enqueueUpload(workManager)
    }
}
