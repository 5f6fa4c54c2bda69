/*
 * Restores an app backup in stages: it checks free cache space and backup integrity, takes a
 * safety backup, unpacks the archive into a timestamped staging directory, then imports databases,
 * recordings and preferences as the options select. Progress and the final result are published
 * through the restorer's statusFlow, and the job returns true only when every stage finishes. The
 * status and stage variables record how far the restore got, so a thrown exception can be reported
 * with its stage before rolling back to the safety backup. A recording that fails to restore is
 * counted as skipped and does not fail the whole restore.
 */
package app.backup

import android.util.Base64
import android.util.Log
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dalsatro.app.data.sync.ContentSyncWorker
import app.bundle.install.CatalogReconcileScheduler
import app.core.AppUtils
import kotlinx.coroutines.CoroutineScope
import app.telemetry.DbHealthSignal
import java.io.File
import javax.crypto.spec.SecretKeySpec

class RestoreBackupJob(
    private val backupPath: String,
    private val restorer: BackupRestoreManager,
    private val options: RestoreOptions
) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        val context = restorer.context
        val json = restorer.json
        val statusFlow = restorer.statusFlow
        // status advances after each completed stage and only affects which stage name a failure
        // reports.
        var status = Alarm.NONE
        var stage = "decrypt"
        try {
            // Staging needs roughly three times the backup size, plus 100 MB headroom
            val requiredSpace = File(backupPath).length() * 3
            // For example, a 200 MB backup needs 600 MB plus 100 MB, so about 700 MB free in the
            // cache directory.
            if (context.cacheDir.usableSpace < requiredSpace + 100L * 1024 * 1024) {
                statusFlow.value = RestoreFailed("Insufficient disk space. Need ~${requiredSpace / (1024 * 1024)}MB, available: ${context.cacheDir.usableSpace / (1024 * 1024)}MB")
                // These early returns come before the safety backup, so they skip rollback and
                // health reporting.
                return false
            }
            statusFlow.value = RestoreValidating
            val password = options.password
            if (!restorer.verifyIntegrity(backupPath, password)) {
                statusFlow.value = RestoreFailed("Backup integrity check failed \u2014 file may be corrupted")
                return false
            }
            statusFlow.value = RestorePreparingState
            // The safety backup must exist before anything is overwritten, because the catch
            // block's rollback depends on it.
            restorer.createSafetyBackup()
            status = Alarm.SAFETY_BACKUP_CREATED
            val stagingDir = File(context.cacheDir, "restore_staging_${System.currentTimeMillis()}")
            stagingDir.mkdirs()
            try {
                stage = "decrypt"
                restorer.repackRecording(File(backupPath), password) { name -> File(stagingDir, name) }
                // A missing or unparsable manifest becomes null rather than an error, which leaves
                // the key null.
                val manifest = runCatching {
                    val manifestFile = File(stagingDir, "manifest.json")
                    if (manifestFile.exists()) json.decodeFromString(BackupManifest.serializer(), manifestFile.readText()) else null
                }.getOrNull()
                val salt = manifest?.recordingTransitSalt
                // Recordings are encrypted with a key derived from the backup password and the manifest's salt
                val key: SecretKeySpec? = if (salt != null && password != null && !password.isBlank()) {
                    stage = "kdf"
                    val saltBytes = Base64.decode(salt, Base64.NO_WRAP)
                    AppUtils.deriveKey(password.toCharArray(), saltBytes)
                } else {
                    null
                }
                if (options.restoreDatabases) {
                    stage = "import"
                    statusFlow.value = RestoringDatabasesState(0)
                    restorer.importDatabases(stagingDir)
                    statusFlow.value = RestoringDatabasesState(100)
                    status = Alarm.DATABASES_RESTORED
                }
                val stagedRecordingsDir = File(stagingDir, "_staged_recordings")
                var restoredCount = 0
                var skippedCount = 0
                if (options.restoreRecordings) {
                    val recordingsDir = File(stagingDir, "recordings")
                    if (recordingsDir.exists()) {
                        // The list is collected first so its size can serve as the progress total,
                        // for example 3 of 10.
                        val recordingFiles = recordingsDir.walkTopDown().filter { it.isFile }.toList()
                        var recordingIndex = 0
                        for (recording in recordingFiles) {
                            recordingIndex++
                            statusFlow.value = RestoringRecordingsProgress(recordingIndex, recordingFiles.size)
                            try {
                                restorer.restoreRecording(recording, recordingsDir, stagedRecordingsDir, key)
                                restoredCount++
                            } catch (e: Exception) {
                                skippedCount++
                                Log.w("BackupRestoreManager", "Skipping un-restorable recording ${recording.name}: ${e.message}", e)
                            }
                        }
                    }
                    if (skippedCount > 0) {
                        Log.w("BackupRestoreManager", "Restore SKIPPED $skippedCount recordings (un-restorable); restored $restoredCount")
                    }
                    status = Alarm.RECORDINGS_RESTORED
                }
                if (options.restorePreferences) {
                    statusFlow.value = RestoringPreferences
                    val preferencesDir = File(stagingDir, "preferences")
                    if (preferencesDir.exists()) {
                        restorer.restorePreferences(preferencesDir)
                    }
                    status = Alarm.PREFERENCES_RESTORED
                }
                // Staged recordings are committed only after databases and preferences succeed, so
                // an earlier exception leaves them uncommitted in staging, which the finally block
                // deletes.
                if (options.restoreRecordings) {
                    restorer.commitStagedRecordings(stagedRecordingsDir)
                }
                // The manifest is read again from the same staging file. Its fields supply the
                // billing and install identifiers below.
                val restoredManifest = runCatching {
                    val manifestFile = File(stagingDir, "manifest.json")
                    if (manifestFile.exists()) json.decodeFromString(BackupManifest.serializer(), manifestFile.readText()) else null
                }.getOrNull()
                val customerId = restoredManifest?.stripeCustomerId
                // The recovery credential takes precedence, and stripeCustomerId is used only when
                // it is absent.
                val billingCustomerId = restoredManifest?.recoveryCredential ?: customerId
                val installId = restoredManifest?.stableInstallId
                if (billingCustomerId != null && !billingCustomerId.isBlank()) {
                    // A credential such as "cus_ABC" is saved under "stripe", and any other
                    // non-blank value is saved under "gift".
                    val provider = if (billingCustomerId.startsWith("cus_")) "stripe" else "gift"
                    restorer.billingStore.saveRecoveryCredential(provider, billingCustomerId)
                }
                if (installId != null && !installId.isBlank()) {
                    // A failure to restore the install id is logged and ignored, so it does not
                    // roll back an otherwise complete restore.
                    runCatching { restorer.installIdStore.setInstallId(installId) }.exceptionOrNull()?.let {
                        Log.w("BackupRestoreManager", "Failed to restore stable_install_id", it)
                    }
                }
                // Reconciliation and content sync run only after a database import. REPLACE
                // cancels any pending sync with the same unique name.
                if (options.restoreDatabases) {
                    CatalogReconcileScheduler.enqueueCatalogReconcile(context, "restore")
                    runCatching {
                        val request = OneTimeWorkRequest.Builder(ContentSyncWorker::class.java)
                            .addTag("content_sync_after_restore")
                            .build()
                        WorkManager.getInstance(context)
                            .enqueueUniqueWork("content_sync_after_restore", ExistingWorkPolicy.REPLACE, request)
                    }.exceptionOrNull()?.let {
                        Log.w("BackupRestoreManager", "Failed to enqueue post-restore content sync", it)
                    }
                }
                // The recording count from the later manifest read is preferred, falling back to
                // the first. It is null when recordings were not restored.
                val schemaVersion = if (options.restoreRecordings) {
                    (restoredManifest ?: manifest)?.contents?.recordingCount
                } else {
                    null
                }
                statusFlow.value = RestoreComplete(restoredCount, skippedCount, schemaVersion, customerId, billingCustomerId, installId)
                restorer.dbHealthSignal.reportBackupResult(context, "restore", "ok", "complete")
            } finally {
                // Runs on both success and failure, before the outer catch handles any exception.
                stagingDir.deleteRecursively()
            }
            return true
        } catch (e: Exception) {
            Log.e("BackupRestoreManager", "\u274c Restore failed", e)
            // The stage is reported as "wal_restore" only when the database import was the last
            // stage to complete. Otherwise the last stage value set is reported.
            val failedStage = if (status == Alarm.DATABASES_RESTORED) "wal_restore" else stage
            DbHealthSignal.reportBackupResult(context, "restore", "failed", failedStage)
            // A rollback that throws is logged and reported as not rolled back, so the original
            // exception still reaches statusFlow.
            val rolledBack = try {
                restorer.rollback()
            } catch (rollbackError: Exception) {
                Log.e("BackupRestoreManager", "Rollback also failed", rollbackError)
                false
            }
            statusFlow.value = RestoreFailed(e.message ?: "Unknown restore error", e, rolledBack)
            return false
        }
    }
}
