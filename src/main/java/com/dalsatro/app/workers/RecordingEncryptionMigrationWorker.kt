/*
 * Migrates the local user's recordings to the magic-tagged encrypted envelope in one pass over
 * their database rows. Plaintext files are encrypted into a .enc sibling and the row is repointed
 * through the DAO. Legacy .enc files without the envelope's magic bytes are decrypted with
 * RecordingEnvelope and re-encrypted in place. Files that already carry the magic are skipped, so
 * a rerun does not encrypt them twice. An error on one recording is logged and counted without
 * stopping the others.
 */
package com.dalsatro.app.workers

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.security.EncryptedFileManager
import app.security.RecordingEnvelope
import com.velroren.sdk.android.data.db.UserDatabase
import java.io.File

class RecordingEncryptionMigrationWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val database: UserDatabase,
    private val encryptedFileManager: EncryptedFileManager,
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        private const val TAG = "RecordingEncMigration"
        const val WORK_NAME = "recording_encryption_migration"
        private const val USER_ID = "local"
        private const val KEY_ALIAS = "user_recordings"
    }

    override suspend fun doWork(): Result {
        try {
            val dao = database.userDao()
            // Only rows of the fixed local user id are visited.
            val recordings = dao.getUserRecordings(USER_ID)
            var migratedRaw = 0
            var migratedEnc = 0
            var failed = 0

            for (recording in recordings) {
                val filePath = recording.filePath
                if (filePath.isNullOrBlank()) {
                    continue
                }
                val file = File(filePath)
                // A row whose file is gone is skipped, not counted as a failure.
                if (!file.exists()) {
                    continue
                }

                try {
                    if (!filePath.endsWith(".enc")) {
                        // Plaintext file → encrypt into its .enc sibling and repoint the row.
                        val encFile = EncryptedFileManager.encryptedFileFor(file)
                        EncryptedFileManager.encryptFile(file, encFile)
                        // The row is repointed only if the encrypted sibling was actually
                        // produced; otherwise it keeps its plaintext path.
                        if (encFile.exists()) {
                            val newPath = encFile.absolutePath
                            dao.updateRecordingFilePath(filePath, newPath)
                            migratedRaw++
                        }
                        continue
                    }

                    // .enc file without magic → legacy format. Encrypt + add magic.
                    val onDisk = file.readBytes()
                    if (RecordingEnvelope.hasMagic(onDisk)) {
                        continue // Already migrated → skip
                    }

                    // No magic → decrypt legacy format, then re-encrypt with magic envelope.
                    val opus = RecordingEnvelope.decryptAtRest(onDisk)
                    val reencrypted = RecordingEnvelope.encryptAtRest(opus)
                    // Wipe the decrypted audio before writing the new envelope.
                    opus.fill(0)
                    // Replaces the legacy file through a temp sibling, so its path is unchanged and the row
                    // needs no update.
                    val tmpFile = File(file.path + ".tmp")
                    tmpFile.writeBytes(reencrypted)
                    // If the rename fails, check throws IllegalStateException, which the inner
                    // catch turns into a failed count, and the legacy file keeps its old bytes.
                    check(tmpFile.renameTo(file))
                    migratedEnc++
                } catch (e: Exception) {
                    Log.w(TAG, "REC-6/P1.0d: failed to migrate ${file.name}: ${e.message}")
                    failed++
                }
            }
            // Success is returned even when some recordings failed; those are only logged.
            return Result.success()
        } catch (e: Exception) {
            Log.e(TAG, "REC-6: migration failed", e)
            // Reached only when something outside the per-file block throws, such as the DAO
            // query.
            return Result.failure()
        }
    }
}
