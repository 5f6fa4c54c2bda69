/*
 * Schedules the one-time recording encryption migration worker through WorkManager under a fixed
 * unique work name.
 */
package app.bundle.install

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.dalsatro.app.workers.RecordingEncryptionMigrationWorker

object RecordingMigrationScheduler {
    @JvmStatic
    fun enqueueMigration(context: Context) {
        // The request runs expedited when quota allows, and otherwise runs as ordinary work.
        val request = OneTimeWorkRequestBuilder<RecordingEncryptionMigrationWorker>()
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .build()
        // REPLACE cancels any queued or running work under this name, so each call restarts the
        // migration.
        WorkManager.getInstance(context).enqueueUniqueWork(
            WORK_NAME,
            ExistingWorkPolicy.REPLACE,
            request
        )
    }

    private const val WORK_NAME = "recording_encryption_migration"
}
