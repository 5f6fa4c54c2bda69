/*
 * Runs one backup from start to finish. It checks the password rules, estimates the size and
 * checks free cache space, then stages databases, preferences and, if chosen, encrypted recordings
 * in a temporary cache directory. It adds a manifest and a checksum list, zips the directory,
 * encrypts the zip when a password is set and saves the archive. Every step publishes its state to
 * the manager's shared progressFlow, ending in either BackupComplete or BackupFailure. The stage
 * and stagingDir fields are shared by run and createBackup, so a failure can be reported with its
 * last phase and the staging tree is always removed.
 */
package app.backup

import android.content.Context
import android.util.Base64
import android.util.Log
import app.telemetry.DbHealthSignal
import app.core.AppHelpers
import app.core.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BackupCreationJob(
    private val manager: BackupRestoreManager,
    private val options: BackupOptions,
) {
    private val context: Context = manager.context
    private val progressFlow = manager.progressFlow
    /**
     * Label of the last phase reached; it moves through kdf and zip, and run sends it with the
     * failure report.
     */
    private var stage = "checkpoint"
    /**
     * Set by run just before createBackup is called, so that createBackup's finally block can
     * delete the whole staging tree.
     */
    private var stagingDir: File? = null

    suspend fun run(): String? {
        try {
            progressFlow.value = BackupPreparingState
            // This check is what lets key derivation further down use password!! safely.
            if (options.includeRecordings && options.password.isNullOrBlank()) {
                progressFlow.value = BackupFailure("A backup password is required when including voice recordings.", null)
                return null
            }
            if (options.password.isNullOrBlank()) {
                val custom = manager.userDatabase.userAffirmationDao().getAll("local")
                if (custom.isNotEmpty()) {
                    progressFlow.value = BackupFailure("A backup password is required to protect your custom affirmations.", null)
                    return null
                }
            }
            // Runs on the IO dispatcher because the estimate lists and walks directories.
            val estimate = withContext(Dispatchers.IO) {
                BackupSizeEstimator(manager, options).estimate()
            }
            // The staged copies and the archive made from them sit in the cache together; for
            // example, a 300 MB estimate needs 600 MB plus the 100 MB margin, so 700 MB of usable
            // space.
            val requiredSpace = estimate.totalSizeBytes * 2
            val availableSpace = context.cacheDir.usableSpace
            val safetyMargin = 100 * 1024 * 1024
            if (availableSpace < requiredSpace + safetyMargin) {
                progressFlow.value = BackupFailure(
                    "Insufficient disk space. Need ~${requiredSpace / 1024 / 1024}MB, available: ${context.cacheDir.usableSpace / 1024 / 1024}MB",
                    null
                )
                return null
            }
            // The millisecond timestamp gives each run its own staging directory.
            val staging = java.io.File(context.cacheDir, "backup_staging_${System.currentTimeMillis()}")
            staging.mkdirs()
            stagingDir = staging
            return createBackup(context, staging, options.password)
        } catch (e: Exception) {
            // Any exception from createBackup also lands here and is reported together with the
            // current stage value.
            Log.e("BackupRestoreManager", "❌ Backup failed", e)
            progressFlow.value = BackupFailure(e.message ?: "Unknown backup error", e)
            DbHealthSignal.reportBackupResult(context, "backup", "failed", stage)
            return null
        }
    }

    private suspend fun createBackup(context: Context, staging: java.io.File, password: String?): String {
        try {
            progressFlow.value = ExportingDatabasesProgress(0)
            manager.exportDatabases(staging)
            progressFlow.value = ExportingDatabasesProgress(100)
            progressFlow.value = ExportingPreferences.INSTANCE
            val preferencesDir = java.io.File(staging, "preferences").apply { mkdirs() }
            manager.exportPreferences(preferencesDir)
            if (options.includeRecordings) {
                stage = "checkpoint"
            }
            var saltBase64: String? = null
            // Holds the pair (exported count, total size) when recordings are included, and null
            // otherwise.
            val success = if (options.includeRecordings) {
                val recordingsDir = java.io.File(staging, "recordings").apply { mkdirs() }
                // A fresh random 32-byte salt is made for each backup, and the key comes from the
                // password plus this salt; the salt goes into the manifest as Base64.
                val salt = ByteArray(32).also { SecureRandom().nextBytes(it) }
                stage = "kdf"
                val key = AppUtils.deriveKey(password!!.toCharArray(), salt)
                val (successCount, totalSize) = manager.exportRecordings(recordingsDir, key)
                saltBase64 = Base64.encodeToString(salt, Base64.NO_WRAP)
                successCount to totalSize
            } else {
                null
            }
            // If recordings are included but none are exported, hasRecordings is false and the
            // count is 0.
            val hasRecordings = if (options.includeRecordings) (success?.first ?: 0) > 0 else false
            val recordingCount = if (options.includeRecordings) success?.first ?: 0 else 0
            val recordingsSize = if (options.includeRecordings) success?.second ?: 0L else 0L
            val hasPassword = !password.isNullOrBlank()
            val manifest = manager.createManifest(
                recordingCount,
                recordingsSize,
                hasRecordings,
                hasPassword,
                options.stripeCustomerId,
                options.recoveryCredential ?: options.stripeCustomerId,
                // The salt is only recorded when encrypted recordings were actually exported
                if (saltBase64 != null && recordingCount > 0) saltBase64 else null
            )
            java.io.File(staging, "manifest.json").writeText(manager.json.encodeToString(
                BackupManifest.serializer(),
                manifest
            ))
            progressFlow.value = BackupVerifyingState
            // Checksums cover the staging contents, manifest included; each is written as "name
            // hash", and the checksum file itself is not covered.
            val checksums = manager.checksumFiles(staging)
            java.io.File(staging, "checksums.sha256").writeText(checksums.map { "${it.key}  ${it.value}" }.joinToString("\n"))
            stage = "zip"
            progressFlow.value = BackupCompressingState
            val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date(System.currentTimeMillis()))
            var backupZip = java.io.File(staging, "backup.zip")
            manager.zipDirectory(staging, backupZip)
            // With a password, the zip is stream-encrypted into backup.enc and the plain zip is
            // deleted, so only the encrypted file is saved.
            if (!password.isNullOrBlank()) {
                val encrypted = java.io.File(staging, "backup.enc")
                FileInputStream(backupZip).buffered().use { input ->
                    FileOutputStream(encrypted).buffered().use { output ->
                        with(AppUtils) { input.encryptStream(output, password.toCharArray()) }
                    }
                }
                backupZip.delete()
                backupZip = encrypted
            }
            // The archive is saved under a timestamped .mwbak name; the result gives both the file
            // and a display path.
            val exportResult = AppHelpers.saveBackupArchive(context, backupZip, "corvella_backup_${timestamp}.mwbak")
            val exportedFile = exportResult.canonicalFile
            val exportedSize = exportedFile.length()
            // Retention is only updated after the archive has been saved.
            manager.retentionStore.onBackupCreated()
            progressFlow.value = BackupComplete(
                filePath = exportedFile.absolutePath,
                sizeBytes = exportedSize,
                displayPath = exportResult.displayPath
            )
            DbHealthSignal.reportBackupResult(context, "backup", "ok", "complete")
            return exportedFile.absolutePath
        } finally {
            // Runs on both success and failure, so the staged files and the zip or .enc copy never
            // stay in the cache.
            stagingDir?.deleteRecursively()
        }
    }

}
