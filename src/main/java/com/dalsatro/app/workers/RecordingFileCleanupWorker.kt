package com.dalsatro.app.workers

import android.app.NotificationManager
import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.audio3.RecordingRecoveryNotifier
import app.flow.isStaleRecording
import com.velroren.sdk.android.data.db.UserDatabase
import java.io.File

/**
 * Periodic worker that removes orphaned audio files from the recordings directory.
 *
 * Deletes recording files that [StorageFiles.isStaleRecording] flags as stale,
 * then surfaces recording rows whose file is missing.
 */
class RecordingFileCleanupWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val database: UserDatabase,
    private val recordingLossNotifier: RecordingRecoveryNotifier,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Reverse orphan direction: a DANGLING row — pointing at a missing
     * file. Surface the loss instead of hiding it.
     * Returns the number of missing recordings and notifies the user.
     */
    private suspend fun checkMissingRecordings(existingDiskKeys: Set<String>): Int {
        val dao = database.userDao()
        val recordings = dao.getUserRecordings(LOCAL_USER_ID)
        val missing = countDanglingRecordings(
            recordings.map { recording -> recording.filePath },
            existingDiskKeys,
        )
        if (missing > 0) {
            Log.w(TAG, "A3: $missing dangling recording row(s) (file missing) — surfacing to user")
            recordingLossNotifier.showMissingRecordingsNotification(missing)
        } else {
            // The loss is resolved — revoke the stale notification instead
            // of leaving it claiming a problem that no longer exists.
            runCatching {
                recordingLossNotifier.context
                    .getSystemService(NotificationManager::class.java)
                    ?.cancel(RecordingRecoveryNotifier.NOTIFICATION_ID)
            }
        }
        return missing
    }

    override suspend fun doWork(): Result {
        try {
            val recordingsDir = File(applicationContext.filesDir, "recordings")
            // With no recordings directory there is nothing to delete or compare, so the run
            // counts as a success.
            if (!recordingsDir.exists() || !recordingsDir.isDirectory) {
                return Result.success()
            }

            val dao = database.userDao()
            // Database paths are reduced to disk keys so files match rows with or without the
            // ".enc" suffix.
            val knownDiskPaths = dao.getAllRecordingFilePaths()
                .mapNotNull { row -> row.localFilePath?.let { path -> toDiskKey(path) } }
                .toSet()
            // One timestamp for the whole pass keeps every staleness check against the same
            // instant.
            val nowMs = System.currentTimeMillis()

            val orphanFiles = recordingsDir.walkTopDown()
                .filter { file -> isRecordingFile(file) }
                .toList()

            var reclaimedBytes = 0L
            for (file in orphanFiles) {
                val isStale = isStaleRecording(file.name, knownDiskPaths, file.lastModified(), nowMs, false)
                // Only files flagged stale are deleted; everything else is kept.
                if (!knownDiskPaths.contains(toDiskKey(file.name)) && !isStale || !isStale) {
                    continue
                }
                // Size is read before deleting, since the file cannot be measured afterwards.
                val fileSize = file.length()
                if (file.delete()) {
                    reclaimedBytes += fileSize
                } else {
                    Log.w(TAG, "RI-01: Failed to delete orphan: ${file.name}")
                }
            }

            // Reverse orphan direction — surface recordings the DB still
            // points at but whose file is gone.
            val existingDiskKeys = orphanFiles.asSequence()
                .filter { file -> fileExists(file) }
                .map { file -> normalizedName(file) }
                .toSet()
            checkMissingRecordings(existingDiskKeys)

            return Result.success()
        } catch (e: Exception) {
            Log.e(TAG, "RI-01: Cleanup failed", e)
            return Result.failure()
        }
    }

    private fun isRecordingFile(file: File): Boolean =
        file.isFile && file.name.lowercase().let { name ->
            RECORDING_SUFFIXES.any { suffix ->
                name.endsWith(suffix)
            }
        }

    private fun normalizedName(file: File): String = toDiskKey(file.name)

    private fun fileExists(file: File): Boolean = file.exists()

    companion object {
        const val WORK_NAME = "recording_file_cleanup"
        private const val LOCAL_USER_ID = "local"
        private const val TAG = "RecordingCleanup"

        /** Grace window for recording files that may still be in flight. */
        const val IN_FLIGHT_GRACE_MS = 3_600_000L

        // Matched against the lowercased name, so "A.OGG" also counts.
        private val RECORDING_SUFFIXES = listOf(".ogg", ".m4a", ".ogg.enc", ".m4a.enc")

        /** Compares recordings by file name, ignoring the encryption suffix. */
        fun toDiskKey(path: String): String =
            path.substringAfterLast('/').removeSuffix(".enc")

        // Blank paths are not counted as missing.
        fun countDanglingRecordings(filePaths: List<String>, existingDiskKeys: Set<String>): Int =
            filePaths.count { path ->
                path.isNotBlank() && toDiskKey(path) !in existingDiskKeys
            }
    }
}
