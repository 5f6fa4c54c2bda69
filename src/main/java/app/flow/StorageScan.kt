package app.flow

import android.os.StatFs
import app.affirmation.core.CommonUtils
import com.dalsatro.app.workers.RecordingFileCleanupWorker
import java.io.File

/**
 * Enumerates every cleanup category's files directly off disk and the database,
 * plus the storage baseline, into a [StorageSnapshot]. Read-only — nothing is
 * written. Directory sizes, the nugget cache and favorite blend storage are
 * measured through [owner].
 */
internal class StorageScan(private val owner: StorageAuditor) {

    /**
     * Each of these fields is read once from owner when the scan is built, so later changes to the
     * owner's references are not seen by this instance.
     */
    private val context = owner.context
    private val database = owner.userDatabase
    private val journeyDao = owner.journeyDao
    private val savedJourneyManager = owner.savedJourneyManager
    private val guard = owner.guard
    private val downloadManager = owner.downloadManager
    private val userRepository = owner.userRepository

    /**
     * Builds the snapshot in one pass: it loads the database state, walks each cleanup location
     * and files any match under its category, then adds the baseline sizes. Most database and size
     * lookups are wrapped in runCatching, so a failing source yields an empty or zero value
     * instead of aborting the whole scan.
     */
    suspend fun run(): StorageSnapshot {
        val now = System.currentTimeMillis()
        // True both when the local profile is missing and when loading it throws; isStaleRecording
        // receives it for every recording and mirror file.
        val ownerIdleOrLoggedOut = runCatching { userRepository.loadProfile("local") }.getOrNull() == null
        // A failed query leaves the set null instead of aborting the scan; no recording is then flagged.
        val activeRecordingKeys = runCatching {
            // Rows whose localFilePath is null are dropped, so they never protect a file on disk.
            database.userDao().getAllRecordingFilePaths().mapNotNull { row -> row.localFilePath?.let { RecordingFileCleanupWorker.toDiskKey(it) } }.toSet()
        }.getOrNull()

        // Recordings the app knows about for the local user.
        val userRecordings = runCatching {
            // On failure this is empty, which makes recordingsCount zero and gives the dangling
            // count an empty path list.
            database.userDao().getUserRecordings("local")
        }.getOrElse { emptyList() }

        val recordingsDir = File(context.filesDir, "recordings")
        // Disk keys of the files on disk, compared with the rows' paths as the cleanup worker does.
        val diskKeysOnDisk = if (recordingsDir.isDirectory) {
            // walk() recurses, so files in nested folders under recordings are keyed too.
            recordingsDir.walk()
                .filter { it.isFile }
                .map { RecordingFileCleanupWorker.toDiskKey(it.name) }
                .toSet()
        } else {
            emptySet()
        }
        val orphanedRecordingCount = RecordingFileCleanupWorker.countDanglingRecordings(
            userRecordings.map { it.filePath },
            diskKeysOnDisk,
        )

        // Insertion order is kept, so categories appear in the snapshot in the order they were
        // first found during the scan.
        val orphans = LinkedHashMap<CleanupCategory, MutableList<FileRef>>()

        // --- Unsaved recordings left in the recordings directory.
        if (recordingsDir.isDirectory) {
            // Files are only flagged when the active-key set loaded; with a failed query this loop
            // adds nothing.
            recordingsDir.walk().filter { it.isFile }
                .forEach { f ->
                    if (activeRecordingKeys != null && isStaleRecording(f.name, activeRecordingKeys, f.lastModified(), now, ownerIdleOrLoggedOut)) {
                        addCandidate(orphans, CleanupCategory.UNSAVED_RECORDING, f)
                    }
                }
        }

        // --- Orphaned instant-play blend files + interrupted saves -------
        val liveBlendPaths = runCatching { journeyDao.getAllBlendPaths().map { canonicalize(it) }.toSet() }.getOrElse { emptySet() }
        // The currently-loaded blend counts as live even when no row points at it.
        val activeBlendPath = savedJourneyManager.currentBlendPath?.let { canonicalize(it) }
        val readyBlends = runCatching { journeyDao.getReadyBlends() }.getOrElse { emptyList() }
        val validFavoriteIds = readyBlends.map { it.id }.toSet()
        for (dir in CommonUtils.getBlendDirs(context)) {
            if (!dir.isDirectory) continue
            dir.listFiles()?.forEach { f ->
                if (!f.isFile) return@forEach
                // The extension match ignores case, so "Mix.OGG" is checked like "mix.ogg".
                if (f.extension.equals("ogg", ignoreCase = true)) {
                    val canon = canonicalize(f.absolutePath)
                    if (liveBlendPaths.isNotEmpty() && canon !in liveBlendPaths && canon != activeBlendPath) {
                        addCandidate(orphans, CleanupCategory.ORPHAN_BLEND, f)
                        // A flagged .ogg is filed once and skips the temp-name check.
                        return@forEach
                    }
                }
                // The name is lowercased so "SAVE.TMP" also counts as an interrupted save.
                val name = f.name.lowercase()
                if (name.endsWith(".tmp") || name.endsWith(".pcm.tmp")) {
                    addCandidate(orphans, CleanupCategory.INTERRUPTED_SAVE, f)
                }
            }
            // Orphaned stage sources (bed_fav_<favoriteId>.wav) whose favorite
            // is no longer a ready blend.
            val bedsDir = File(dir, "beds")
            if (bedsDir.isDirectory && liveBlendPaths.isNotEmpty()) {
                bedsDir.listFiles()?.forEach { f ->
                    if (!f.isFile) return@forEach
                    val name = f.name
                    // This evaluates to "bed_fav_"; for "bed_fav_42.wav" the id is 42, while
                    // "bed_fav_x.wav" parses to null and is left alone.
                    val prefix = "bed_" + "fav_0".removeSuffix("0")
                    val favoriteId = if (name.startsWith(prefix) && name.endsWith(".wav")) {
                        name.removePrefix(prefix).removeSuffix(".wav").toLongOrNull()
                    } else {
                        null
                    }
                    // validFavoriteIds comes from the ready blends, so a bed is flagged when its
                    // id has no ready blend.
                    if (favoriteId != null && favoriteId !in validFavoriteIds) {
                        addCandidate(orphans, CleanupCategory.ORPHAN_BLEND, f)
                    }
                }
            }
        }

        // --- Regenerable caches: recording scratch, share exports and
        // install leftovers in the cache dir.
        val cacheDir = context.cacheDir
        if (cacheDir.isDirectory) {
            cacheDir.listFiles()?.forEach { f ->
                if (!f.isFile) return@forEach
                // The temp-name test runs first, so a file it matches is never also filed as an
                // install leftover or share export.
                if (isTempFile(f.name)) {
                    addCandidate(orphans, CleanupCategory.RECORDING_SCRATCH, f)
                } else {
                    val name = f.name.lowercase()
                    // Any name ending in ".tar.gz" matches here.
                    if (name.endsWith(".tar.gz") || name.endsWith(".plaintext.tar.gz")) {
                        addCandidate(orphans, CleanupCategory.INSTALL_LEFTOVER, f)
                    } else if (isShareExport(f.name)) {
                        addCandidate(orphans, CleanupCategory.SHARE_EXPORT, f)
                    }
                }
            }
            // These three subfolders are walked recursively, unlike the flat listing of the cache
            // root above.
            for (sub in listOf("share_exports", "share_images", "temp")) {
                val dir = File(cacheDir, sub)
                if (!dir.isDirectory) continue
                dir.walk().filter { it.isFile }.forEach { f ->
                    val relative = f.relativeTo(cacheDir).path
                    if (isShareExport(relative)) {
                        addCandidate(orphans, CleanupCategory.SHARE_EXPORT, f)
                        return@forEach
                    }
                    // Temp-named files count as recording scratch only inside "temp"; in the other
                    // two folders only share exports are filed.
                    if (sub == "temp" && isTempFile(f.name)) {
                        addCandidate(orphans, CleanupCategory.RECORDING_SCRATCH, f)
                    }
                }
            }
        }

        // --- Debug logs in external storage.
        context.getExternalFilesDir(null)?.let { external ->
            val logsDir = File(external, "logs")
            if (logsDir.isDirectory) {
                // Every file under logs is filed as a debug log, with no name or age filter.
                logsDir.walk().filter { it.isFile }.forEach { f ->
                    addCandidate(orphans, CleanupCategory.DEBUG_LOG, f)
                }
            }
        }

        // --- Stale recording mirrors in external storage.
        val mirrorDir = context.getExternalFilesDir("recordings")
        if (mirrorDir != null && mirrorDir.isDirectory) {
            // Mirrors use the same stale-recording test as the internal recordings folder, so they
            // are also skipped when the active-key set failed to load.
            mirrorDir.walk().filter { it.isFile }.forEach { f ->
                if (activeRecordingKeys != null && isStaleRecording(f.name, activeRecordingKeys, f.lastModified(), now, ownerIdleOrLoggedOut)) {
                    addCandidate(orphans, CleanupCategory.ORPHAN_MIRROR, f)
                }
            }
        }

        // Categories become label keys here; sizes that throw inside runCatching become 0,
        // including a nugget cache result that is not a Long, which fails the cast.
        return StorageSnapshot(
            garbage = orphans.entries.associateTo(LinkedHashMap()) { (category, refs) -> category.label to refs },
            danglingRecordings = orphanedRecordingCount,
            instantPlayBytes = runCatching { owner.favoriteStorageSize(readyBlends) }.getOrDefault(0L),
            nuggetCacheBytes = runCatching { owner.scanNuggetCache() as Long }.getOrDefault(0L),
            recordingsBytes = owner.directorySize(recordingsDir),
            recordingsCount = userRecordings.size,
            downloadedBytes = downloadedContentBytes(),
            freeBytes = runCatching { StatFs(downloadManager.context.filesDir.absolutePath).availableBytes }.getOrDefault(0L),
        )
    }

    /** Downloaded journeys plus the external segments and blobs directories. */
    private suspend fun downloadedContentBytes(): Long {
        // The total is the downloaded journeys plus the external "segments" and "blobs" folders; a
        // failing journey total counts as 0.
        val journeyBytes = runCatching { downloadManager.totalDownloadSize() }.getOrDefault(0L)
        val withSegments = owner.directorySize(context.getExternalFilesDir("segments")) + journeyBytes
        val external = context.getExternalFilesDir(null)
        // The external files directory can be null, so a nullable File is passed to directorySize.
        return owner.directorySize(external?.let { File(it, "blobs") }) + withSegments
    }

    private companion object {

        /** Records [file] under [category] if it is a regular file. */
        fun addCandidate(map: LinkedHashMap<CleanupCategory, MutableList<FileRef>>, category: CleanupCategory, file: File) {
            // The length is read at the moment of adding; a path that is not a regular file at
            // that point is not recorded.
            if (!file.isFile) return
            map.getOrPut(category) { mutableListOf() }
                .add(FileRef(file.absolutePath, file.length()))
        }
    }
}
