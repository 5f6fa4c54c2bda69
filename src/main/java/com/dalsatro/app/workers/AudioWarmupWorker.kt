package com.dalsatro.app.workers

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.StatFs
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import bundle.MediaSources
import bundle.ResolvedSegment
import bundle.SegmentSource
import app.bundle.install.WarmupCoroutine
import com.velroren.sdk.android.data.db.CatalogDatabase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Warms audio segment files by reading them from local storage or the APK assets.
 */
@HiltWorker
class AudioWarmupWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted workerParams: WorkerParameters,
    val database: CatalogDatabase,
) : CoroutineWorker(context, workerParams) {

    /**
     * Runs on Dispatchers.IO because warmFile and shouldSkipWarmup block on disk.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        WarmupCoroutine(this@AudioWarmupWorker)()
    }

    // Per-session resume position of the warmup, stored in the given preferences.
    fun clearProgress(
        prefs: android.content.SharedPreferences,
        sessionId: String,
    ) {
        // apply() updates the in-memory preferences at once and writes them to disk later.
        prefs.edit()
            .remove("$KEY_TIER_INDEX_PREFIX$sessionId")
            .remove("${KEY_CLIP_INDEX_PREFIX}$sessionId")
            .remove("${KEY_CLIPS_DONE_PREFIX}$sessionId")
            .apply()
    }

    fun persistProgress(
        prefs: android.content.SharedPreferences,
        sessionId: String,
        tierIndex: Int,
        clipIndexInTier: Int,
        clipsDone: Int,
    ) {
        // All three values go in one edit and are applied together. Keys are the prefix plus the
        // session id, so session "s1" writes "tier_index_s1".
        prefs.edit()
            .putInt("$KEY_TIER_INDEX_PREFIX$sessionId", tierIndex)
            .putInt("${KEY_CLIP_INDEX_PREFIX}$sessionId", clipIndexInTier)
            .putInt("${KEY_CLIPS_DONE_PREFIX}$sessionId", clipsDone)
            .apply()
    }

    // Reads a segment file through a small buffer and discards the bytes.
    // Returns false when neither a local file nor an APK asset exists for the path.
    @Throws(IOException::class)
    fun warmFile(relativePath: String): Boolean {
        val file = MediaSources.resolveFile(
            externalFilesDir = context.getExternalFilesDir(null),
            segmentsDir = context.getExternalFilesDir("segments"),
            relativePath = relativePath,
        )
        val resolved = if (file != null) {
            ResolvedSegment(Uri.fromFile(file), SegmentSource.EXTERNAL_STORAGE, file.absolutePath)
        } else {
            // Asset segments carry no absolute path, so they skip the file read below.
            ResolvedSegment(Uri.parse("asset:///$relativePath"), SegmentSource.APK_ASSET, null)
        }
        val target = resolved.absolutePath
        if (target != null) {
            // If the file disappears after resolving, the FileNotFoundException reaches the
            // caller. Only the asset branch maps a missing source to false.
            val stream = FileInputStream(File(target))
            return stream.use { input ->
                val buf = ByteArray(READ_BUFFER_BYTES)
                // The bytes are discarded. A 1 MiB file takes 64 reads of 16 KiB.
                while (input.read(buf) != -1) { }
                true
            }
        }

        // Segments under blobs/ that are not on the device are not warmed.
        if (relativePath.startsWith("blobs/"))
            return false

        // Otherwise read from the APK assets; a missing asset yields false.
        return try {
            context.assets.open(relativePath).use { stream ->
                val buf = ByteArray(READ_BUFFER_BYTES)
                while (stream.read(buf) != -1) {}
            }
            true
        } catch (e: FileNotFoundException) {
            false
        }
    }

    // Skip warmup when external storage is missing or low on space, or the system
    // reports low memory.
    fun shouldSkipWarmup(): Boolean {
        // No external files directory, for example when shared storage is unavailable, means skip.
        val externalFilesDir = context.getExternalFilesDir(null) ?: return true
        // The floor is 50 × 1024 × 1024 = 52,428,800 bytes.
        if (StatFs(externalFilesDir.absolutePath).availableBytes < MIN_FREE_BYTES) return true

        // Without an ActivityManager the memory check is skipped and warmup goes ahead.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            ?: return false
        val mi = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(mi)
        return mi.lowMemory
    }

    companion object {
        const val TAG_AUDIO_WARMUP = "audio_warmup"
        private const val TAG = "AudioWarmupWorker"

        // Free-storage floor and per-file read buffer.
        private const val MIN_FREE_BYTES = 50L * 1024L * 1024L // 50 MB
        private const val READ_BUFFER_BYTES = 16 * 1024 // 16 KiB

        // Per-session warmup resume state, keyed by session id.
        const val PREFS_NAME = "audio_warmup"
        private const val KEY_TIER_INDEX_PREFIX = "tier_index_"
        private const val KEY_CLIP_INDEX_PREFIX = "clip_index_"
        private const val KEY_CLIPS_DONE_PREFIX = "clips_done_"

        // Progress data keys.
        const val PROGRESS_TIER_INDEX = "tier_index"
        const val PROGRESS_TIER_ID = "tier_id"
        const val PROGRESS_GATE_MET = "gate_met"
        const val PROGRESS_CLIPS_DONE = "clips_done"
        const val PROGRESS_CLIPS_TOTAL = "clips_total"
        const val PROGRESS_SKIPPED = "skipped"
        const val KEY_GENDER = "gender"
        const val KEY_SESSION_ID = "session_id"
    }
}
