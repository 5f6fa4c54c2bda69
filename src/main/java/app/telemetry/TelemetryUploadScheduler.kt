package app.telemetry

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dalsatro.app.analytics.TelemetryUploadWorker
import java.util.concurrent.TimeUnit

/**
 * Scheduler for [TelemetryUploadWorker].
 *
 * Enqueues a one-time upload work request.
 */
object TelemetryUploadScheduler {

    /**
     * Schedules a one-time telemetry upload with network constraints.
     * Uses ExistingWorkPolicy.KEEP to ensure only one upload job runs at a time.
     */
    fun enqueueUpload(workManager: WorkManager) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // The worker runs no earlier than 30 seconds after enqueue, and only once a connected
        // network is available.
        val uploadWorkRequest = OneTimeWorkRequestBuilder<TelemetryUploadWorker>()
            .setConstraints(constraints)
            .setInitialDelay(30, TimeUnit.SECONDS)
            .build()

        // Under KEEP, a call made while a "telemetry_upload" request is still pending or running
        // is dropped. Repeated calls during the delay therefore collapse into one upload.
        workManager.enqueueUniqueWork(
            "telemetry_upload",
            ExistingWorkPolicy.KEEP,
            uploadWorkRequest
        )
    }
}
