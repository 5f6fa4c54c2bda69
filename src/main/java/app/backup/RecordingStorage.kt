package app.backup

import android.content.Context
import android.util.Log
import affirmation.ContentRepository
import affirmation.UserAffirmationRepository
import app.journey3.UserRecording
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString

/**
 * Storage owner for recordings kept in the app's external files directory and their sidecar metadata.
 *
 * Owns:
 * - per-user recordings directory resolution/creation
 * - sidecar metadata writing
 * - sidecar-time affirmation UX category lookup
 */
class RecordingStorage(
    private val context: Context,
    private val userAffirmationRepository: UserAffirmationRepository,
    private val contentRepository: ContentRepository
) {
    /**
     * Returns the affirmation's UX category, not its text; null for a blank id, an unknown id, a
     * failed content lookup or a blank category.
     */
    internal suspend fun resolveAffirmationText(affirmationId: String?): String? {
        if (affirmationId.isNullOrBlank()) return null
        // Ids prefixed "ua_" are looked up among user affirmations; all others go to content,
        // where thrown errors become null.
        val category = if (affirmationId.startsWith("ua_")) {
            userAffirmationRepository.getAffirmationById(affirmationId)?.uxCategory
        } else {
            runCatching { contentRepository.getAffirmation(affirmationId) }
                .getOrNull()
                ?.uxCategory
        }
        return category?.takeIf { it.isNotBlank() }
    }

    internal fun writeSidecarMeta(
        outputDir: File,
        fileName: String,
        recording: UserRecording,
        affirmationText: String?
    ) {
        // Written next to the recording as "<fileName>.meta.json"; an existing sidecar is
        // overwritten.
        val metaFile = File(outputDir, fileName + ".meta.json")
        // The file name is stored as affirmation_id, and the affirmationText argument fills
        // ux_category.
        val meta = RecordingSidecarMeta(
            userId = recording.userId,
            affirmationId = fileName,
            perspective = recording.perspective.name,
            customText = recording.customText?.takeIf { it.isNotBlank() },
            createdAt = recording.createdAt ?: System.currentTimeMillis(),
            durationMs = recording.durationMs,
            rmsDb = recording.rmsDb?.toDouble(),
            peakDb = recording.peakDb?.toDouble(),
            gainAdjustmentDb = recording.gainAdjustmentDb?.toDouble(),
            sampleRate = recording.sampleRate,
            overrideActive = recording.overrideActive,
            uxCategory = affirmationText?.takeIf { it.isNotBlank() }
        )
        metaFile.writeText(LazyDependencies.lazyValue.encodeToString(meta))
    }

    fun userRecordingsDir(userId: String): File? {
        // Null when external storage is unavailable.
        val root = context.getExternalFilesDir("recordings") ?: return null
        return File(root, userId).apply {
            // This returns null from userRecordingsDir itself when the directory cannot be
            // created.
            if (!exists() && !mkdirs()) return null
        }
    }

    /** Mirrors each recording and its sidecar into the user's recordings directory; one that fails is skipped. */
    suspend fun backupRecordings(context: Context, recordings: List<UserRecording>) {
        withContext(Dispatchers.IO) {
            recordings.forEach { RecordingMirrorCoroutine(it, this@RecordingStorage, null)() }
        }
    }

    /**
     * Deletes every mirror file of one recording (the audio and its sidecar) in the user's
     * directory; true if at least one delete succeeded, false with no directory or on an error.
     */
    suspend fun delete(userId: String, fileBaseName: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val dir = userRecordingsDir(userId) ?: return@withContext false
            // Matches "<base>.m4a" and "<base>.meta.json". A failed delete does not stop the loop;
            // listFiles is null on an I/O error.
            var deleted = false
            dir.listFiles { f -> f.isFile && f.nameWithoutExtension.removeSuffix(".meta") == fileBaseName }
                ?.forEach { if (it.delete()) deleted = true }
            deleted
        } catch (e: Exception) {
            Log.w("RecordingBackupMirror", "deleteMirror: failed for $userId/$fileBaseName: ${e.message}")
            false
        }
    }

    companion object {
        /** The recordings' summed length: "45 s", or "3 min 20 s" from a minute on. */
        fun formatTotalDuration(recordings: List<UserRecording>): String {
            val seconds = recordings.sumOf { (it.durationMs ?: 0).toLong() } / 1000
            return if (seconds >= 60) "${seconds / 60} min ${seconds % 60} s" else "$seconds s"
        }

        /** The recordings' summed file size in megabytes, e.g. "2.4 MB". */
        fun formatTotalSize(recordings: List<UserRecording>): String {
            val bytes = recordings.sumOf { File(it.filePath).length() }
            return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0))
        }
    }
}
