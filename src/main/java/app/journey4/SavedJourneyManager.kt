package app.journey4

import android.content.Context
import android.util.Log
import app.affirmation.core.CommonUtils
import app.audio4.RecordingFileFilter
import app.quickplay.InstantPlayStore
import com.dalsatro.app.data.db.journey.FavoriteJourneyDao
import com.dalsatro.app.data.db.journey.FavoriteJourneyEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.io.File

/**
 * Reads and manages the DB for the saved journey in [blendDao].
 * This handles the entity saved journey
 *
 * The most recent saved journey in the database whose [FavoriteJourneyEntity.blendReady] is set is the
 * authoritative source for a saved journey and its mixed audio file at the entity's
 * [FavoriteJourneyEntity.blendFilePath].
 *
 *
 * ## Guiding principle
 *
 *   The DB is authoritative for the save/ready lifecycle.
 *   A blend file is authoritative only while the DB says it is current and ready.
 *
 */
class SavedJourneyManager(
    private val blendDao: FavoriteJourneyDao,
    private val appContext: Context,
    private val blendRegistry: InstantPlayStore,
) {

    /**
     * Stays Idle until initialise2 or a blend completion sets it.
     */
    private val blendState = MutableStateFlow<BlendState>(IdleBlendState)

    companion object {
        private const val TAG = "SavedJourneyManager"

        /**
         * Canonicalise a file path for comparison so equality doesn't depend on cosmetic
         * path differences — symlinks, `.`/`..` segments, `//`, `./`, etc. `File.getCanonicalPath()`
         * removes those. Both the DB path and the on-disk [File] path get canonicalised before
         * comparison; equal canonical paths mean the same underlying file.
         *
         * If [File] throws (e.g. permission issue), fall back to the raw path
         * string so we at least compare something deterministic rather than crashing.
         */
        private fun canonicalPath(path: String): String =
            try { File(path).canonicalPath } catch (_: Exception) { path }
    }

    val blendStateFlow: StateFlow<BlendState> = blendState.asStateFlow()

    /** Absolute path of the authoritative blend file, or null if none. */
    val currentBlendPath: String?
        get() = when (val s = blendState.value) {
            is ReadyBlendState -> s.path
            is PendingBlendState -> s.path
            else -> null
        }

    // ── Initialisation ────────────────────────────────────────────────────────

    /**
     * Restores [blendState] from the most recent ready blend in the database. A row whose
     * file has moved gets its stored path corrected; a row whose file is gone gets its blend
     * fields cleared. Without a usable blend in the DB, [tryRecoverFromBlendRegistry] is tried
     * before falling back to [IdleBlendState].
     */
    suspend fun initialise2() {
        val journey: FavoriteJourneyEntity? = blendDao.getMostRecentReadyBlend()
        val blendPath = journey?.blendFilePath
        if (journey == null || blendPath == null) {
            // Room hasn't surfaced a blend — try the plain-file registry as a
            // last-resort fallback before accepting "no journey".
            if (!tryRecoverFromBlendRegistry()) {
                blendState.value = IdleBlendState
            }
            return
        }
        // Resolve the stored path; we then store whichever file we actually found.
        val resolvedFile = CommonUtils.resolveBlendFile(appContext, blendPath)
        if (resolvedFile == null) {
            // No usable file for this row. Treat the DB row as stale and clear the blend
            // fields so we don't keep tripping on the same row forever.
            Log.w(TAG, "initialise(): blend file MISSING or EMPTY — self-healing row ${journey.id}")
            // A failed clear is only logged. Registry recovery is still attempted, so the same
            // stale row may be seen again on the next start.
            try { blendDao.clearBlendInfo(journey.id) } catch (e: Exception) {
                Log.w(TAG, "initialise(): clearBlendInfo failed for ${journey.id}", e)
            }
            // The DB said we had a blend but the file is gone.  Try the plain-file
            // registry before accepting Idle.
            if (!tryRecoverFromBlendRegistry()) {
                blendState.value = IdleBlendState
            }
            return
        }
        val trueAbsPath = resolvedFile.absolutePath
        // This is a raw string comparison, so any textual difference between the stored and
        // resolved paths causes a DB rewrite, even a cosmetic one.
        if (trueAbsPath != blendPath) {
            // Persist the corrected path so subsequent reads go straight through.
            try { blendDao.updateBlendInfo(journey.id, trueAbsPath, journey.blendDurationMs) }
            catch (e: Exception) { Log.w(TAG, "initialise(): updateBlendInfo failed for ${journey.id}", e) }
        }

        // Single atomic write — no sequential blendState writes for the
        // same logical operation.
        blendState.value = ReadyBlendState(trueAbsPath, journey.blendDurationMs)
    }

    // ── Invalidation ──────────────────────────────────────────────────────────

    /**
     * Blank out the blend fields for a journey path that is known to be
     * unplayable.  Callers that hit a fatal error while loading/playing a file
     * call this so subsequent UI states ([blendStateFlow]) stop saying
     * [ReadyBlendState] for a file we already know is bad.
     *
     * - Never touches a different, newer blend — the DB row, the registry entry and
     *   the in-memory blend path are only cleared when they still match [path] via
     *   [canonicalPath] comparison (or, for the in-memory state, when there is no path).
     * - Also drops the registry entry so [tryRecoverFromBlendRegistry] can't restore
     *   the same broken file on the next startup.
     */
    suspend fun invalidateBlend(path: String) {
        // Canonicalised once, so every comparison below uses the same form of the path.
        val target = canonicalPath(path)
        Log.w(TAG, "invalidateBlend: clearing unplayable blend $path")

        // Clear the authoritative entity blend row in Room if it still points at
        // this path.
        try {
            val current = blendDao.getMostRecentReadyBlend()
            if (current != null) {
                val currentBlendPath = current.blendFilePath
                if (currentBlendPath != null) {
                    // Only the most recent ready row is compared. The row is cleared only if its
                    // canonical path equals the invalidated one, so a newer blend at a different
                    // path is kept.
                    if (canonicalPath(currentBlendPath) == target) {
                        blendDao.clearBlendInfo(current.id)
                    }
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "invalidateBlend: DAO clear failed", e)
        }

        // Drop the plain-file registry if it points at the same file — otherwise
        // the next startup would resurrect the broken blend.
        try {
            val entry = blendRegistry.load()
            // The registry path is canonicalised too, so a differently spelled path to the same
            // file still clears the entry.
            if (entry != null && canonicalPath(entry.path) == target) {
                blendRegistry.clear()
            }
        } catch (e: Exception) {
            Log.w(TAG, "invalidateBlend: registry clear failed", e)
        }

        // canonicalPath() already normalises both sides so the comparison is
        // stable across symlinks / path-form differences.
        val state = currentBlendPath
        // Idle and Error states have no path, so both end up Idle here. A Ready or Pending state
        // for a different file is left untouched.
        if (state == null || canonicalPath(state) == target) {
            blendState.value = IdleBlendState
        }
    }

    // ── Blend lifecycle ───────────────────────────────────────────────────────

    /**
     * Called after a mixed blend has been produced.
     * Persists the file path and duration in Room, records them in [blendRegistry],
     * marks [blendState] as Ready, and sweeps unreferenced blend files from the same
     * folder. An empty or missing [mixedOutputFile] is reported as a blend failure.
     */
    suspend fun onBlendComplete(mixedOutputFile: File, durationMs: Long, savedJourneyId: Long) {
        // Double-check the file is valid before committing to the DB.
        if (!mixedOutputFile.exists() || mixedOutputFile.length() <= 0) {
            // If a pending blend exists, its previous Ready blend is restored. Otherwise the state
            // becomes Idle.
            Log.e(TAG, "onBlendComplete: new file invalid — ${mixedOutputFile.absolutePath}")
            reportBlendFailure("New blend file is invalid")
            return
        }

        // Write to Room first. DB is authoritative — if write succeeds, old files can be purged.
        val blendFilePath = mixedOutputFile.absolutePath
        // Not wrapped in a try. If the Room write throws, the exception propagates and the
        // registry save, the Ready state and the sweep are all skipped.
        blendDao.updateBlendInfo(savedJourneyId, blendFilePath, durationMs)

        // Secondary record in the plain-file registry. Called after the Room write so the
        // Room row remains authoritative on any disagreement between the two.
        try {
            blendRegistry.save(durationMs, savedJourneyId, blendFilePath)
        } catch (e: Exception) {
            Log.w(TAG, "onBlendComplete: blendRegistry.record failed (non-fatal)", e)
        }

        // Set before the sweep so the new path is in protectedPaths through currentBlendPath, even
        // if getAllBlendPaths does not report it yet.
        blendState.value = ReadyBlendState(blendFilePath, durationMs)

        // Purge orphan blend files right away: only the newly-authoritative file and
        // other DB-referenced blends survive.
        try {
            // With minAgeMsToDelete = 0 the sweep skips both the empty-DB abort and the age gate.
            // Every unreferenced .m4a in this folder is deleted at once. A null parentFile makes
            // the sweep return 0.
            sweepOrphanBlends(mixedOutputFile.parentFile, 0L)
        } catch (e: Exception) {
            Log.w(TAG, "Post-blend orphan sweep failed", e)
        }
    }

    fun reportBlendFailure(reason: String): String {
        Log.w(TAG, "Blend failed: $reason")
        // Captured before the state is overwritten below, because the returned message depends on
        // whether a previous blend was waiting as a fallback.
        val wasPending = blendState.value is PendingBlendState
        // A pending blend carries the previous Ready path/duration; fall back to it. Only drop
        // to Idle when there is no such state to restore.
        val fallback = blendState.value
        blendState.value = when (fallback) {
            is PendingBlendState -> ReadyBlendState(fallback.path, fallback.durationMs)
            else -> IdleBlendState
        }
        return if (wasPending) {
            "Couldn't save this journey. Your previous instant journey is still available."
        } else {
            "Couldn't save this journey. Please try again."
        }
    }

    /**
     * Moves a Ready blend into [PendingBlendState], keeping its path and duration as the
     * fallback for [reportBlendFailure]; any other state becomes [ErrorBlendState].
     */
    fun resetBlendState() {
        val fallback = blendState.value
        blendState.value = when (fallback) {
            is ReadyBlendState -> PendingBlendState(0, 0, fallback.durationMs, fallback.path)
            else -> ErrorBlendState(0, 0)
        }
    }

    // ── Storage maintenance ───────────────────────────────────────────────────

    /**
     * Remove blend files no longer referenced by the database.
     *
     * Files in [blendDir] are considered valid while they are referenced by any saved DB row
     * (see [FavoriteJourneyDao.getAllBlendPaths]). The current authoritative blend path is also
     * treated as valid even if initialisation has not yet resolved DB rows.
     *
     * Call at app startup ([minAgeMsToDelete] > 0) and immediately after an
     * export finishes ([minAgeMsToDelete] = 0) so only the
     * newly-authoritative file survives.
     *
     * @param minAgeMsToDelete Only delete files older than this many ms. Use 0 on the hot
     *   path (after a successful blend) to purge the previous file immediately.
     * @return Number of files actually deleted.
     */
    suspend fun sweepOrphanBlends(
        blendDir: File?,
        minAgeMsToDelete: Long = 0L,
    ): Int {
        if (blendDir == null || !blendDir.exists() || !blendDir.isDirectory) return 0
        // listFiles returns null on an I/O error, and that is treated like an empty folder.
        val discoveredFiles = blendDir.listFiles(RecordingFileFilter(MixAudioExtension.M4A)) ?: return 0
        if (discoveredFiles.isEmpty()) return 0

        // Build the keep-set from DB rows. All paths are canonicalised once so the
        // per-file loop below is pure string-set lookup.
        val keep = mutableSetOf<String>()
        try {
            blendDao.getAllBlendPaths().forEach { kept ->
                keep += canonicalPath(kept)
            }
        } catch (e: Exception) {
            // If the DB read fails we must abort the sweep rather than continue
            // with an empty keep-set.
            Log.w(TAG, "sweepOrphanBlends: getAllBlendPaths failed — skipping sweep to avoid data loss", e)
            // Aborting with 0 deletes nothing. An empty keep-set would otherwise mark every file
            // as an orphan.
            return 0
        }
        // The in-memory blend path is protected too, in case the DB read doesn't report it yet.
        val protectedPaths = currentBlendPath?.let { keep + canonicalPath(it) } ?: keep

        val now = System.currentTimeMillis()

        // An empty DB alone is not enough evidence that files are orphaned: Room init can lag,
        // or a DB wipe can happen. Abort instead of deleting files on the startup path.
        if (keep.isEmpty() && minAgeMsToDelete > 0 && discoveredFiles.isNotEmpty()) {
            Log.w(
                TAG,
                "sweepOrphanBlends: DB has no blend paths but ${discoveredFiles.size} file(s) exist " +
                    "— aborting to protect Instant Play (likely DB wipe or init race)"
            )
            return 0
        }

        var deleted = 0

        for (file in discoveredFiles) {
            val path = file.absolutePath
            val key = canonicalPath(path)
            if (key in protectedPaths) continue  // referenced by DB or current blend — skip
            // Age gate: skip files modified more recently than the threshold.
            // Only relevant when minAgeMsToDelete > 0 (startup sweep).
            if (minAgeMsToDelete > 0) {
                // For example, with now = 10_000, lastModified = 4_000 and minAgeMsToDelete =
                // 5_000, age = 6_000 ≥ 5_000, so the file is deleted. A file with lastModified =
                // 7_000 has age 3_000 and is kept.
                val age = now - file.lastModified()
                if (age < minAgeMsToDelete) {
                    continue
                }
            }
            // A failed delete is silently skipped and not counted, so the return value can be
            // smaller than the number of orphans found.
            if (file.delete()) {
                deleted++
            }
        }

        return deleted
    }

    // ── Blend-record recovery ─────────────────────────────────────────────

    /**
     * Attempt to recover a journey and blend file from the [blendRegistry] record.
     *
     * Used when the DB has no usable Ready blend. The registry's blend file is attached to the
     * journey row it recorded if that row still exists, otherwise to the most recent journey;
     * when the DB has no journey at all, a new row is inserted for it.
     *
     * @return true if recovery succeeded and [blendState] is now Ready, false when the registry
     *   is empty or its blend file can't be resolved.
     */
    suspend fun tryRecoverFromBlendRegistry(): Boolean {
        val entry = blendRegistry.load() ?: return false
        // A missing or unresolvable registry file leaves blendState unchanged, and the caller
        // decides whether to go Idle.
        val file = CommonUtils.resolveBlendFile(appContext, entry.path) ?: return false
        val blendPath = file.absolutePath

        Log.w(TAG, "tryRecoverFromBlendRegistry: restoring from registry path=$blendPath")
        val durationMs = entry.durationMs

        // Resolve the recorded journey in the DB if it still exists.
        val favoriteId = entry.favoriteId
        if (favoriteId != null) {
            val journey = try {
                blendDao.getById(favoriteId)
            } catch (e: Exception) {
                Log.w(TAG, "tryRecoverFromBlendRegistry: getById failed", e)
                null
            }
            if (journey != null) {
                try {
                    blendDao.updateBlendInfo(favoriteId, blendPath, durationMs)
                } catch (e: Exception) {
                    Log.w(TAG, "tryRecoverFromBlendRegistry: updateBlendInfo failed", e)
                }
                // Ready is set even if updateBlendInfo failed. The state then rests on the
                // resolved file alone, not on the DB.
                blendState.value = ReadyBlendState(blendPath, durationMs)
                return true
            }
        }

        // Otherwise attach the blend to the most recent journey.
        val recent = try {
            blendDao.getMostRecent()
        } catch (e: Exception) {
            Log.w(TAG, "tryRecoverFromBlendRegistry: getMostRecent failed", e)
            null
        }
        if (recent != null) {
            try {
                blendDao.updateBlendInfo(recent.id, blendPath, durationMs)
                // After this call only the recent row references a blend. If updateBlendInfo
                // throws, clearOtherBlends is skipped too.
                blendDao.clearOtherBlends(recent.id)
            } catch (e: Exception) {
                Log.w(TAG, "tryRecoverFromBlendRegistry: updateBlendInfo on recent failed", e)
            }
            blendState.value = ReadyBlendState(blendPath, durationMs)
            return true
        }

        // DB has no journey at all.  Re-insert a fresh journey record so the
        // blend is discoverable on next launch.
        try {
            val newId = blendDao.insert(
                FavoriteJourneyEntity(
                    journeyId = "",
                    customName = "Tidehollow",
                    savedAt = entry.savedAt.takeIf { it > 0 } ?: System.currentTimeMillis(),
                )
            )
            blendDao.updateBlendInfo(newId, blendPath, durationMs)
            // Re-saved with newId so that the next recovery finds this row through getById instead
            // of falling through to getMostRecent.
            blendRegistry.save(durationMs, newId, blendPath)
        } catch (e: Exception) {
            Log.w(TAG, "tryRecoverFromBlendRegistry: insert failed", e)
        }
        // Reached even when the insert or the updates failed. The method then returns true with a
        // Ready state that no DB row backs.
        blendState.value = ReadyBlendState(blendPath, durationMs)
        return true
    }

}
