/*
 * Copies bundle archives shipped in the APK assets under bundles/<id>/ into internal storage and
 * enqueues one unique WorkManager job per archive for BundleInstallWorker, passing the local path,
 * bundle id, archive type and content id. Install state is judged from external storage: enough
 * segment or ogg files counts as installed, and active work under the bundle_install or
 * bundle_download tags counts as installing. isBundleOutdated compares the manifest's segments
 * SHA-256 with a caller-supplied hash, and checks music tracks against BackgroundMusicRepository
 * and a stored SHA marker. A shared lock serializes archive copying, and a segments archive
 * already staged with a matching hash is reused instead of copied again.
 */
package app.content

import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.backgroundmusic.BackgroundMusicRepository
import com.dalsatro.app.workers.BundleInstallWorker
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * Offline installer that installs bundle content from archives bundled in the APK.
 *
 * Each archive is read from the APK's "bundles/" assets folder, copied to the
 * app's internal "apk_staged_bundles" directory, then enqueued for
 * [BundleInstallWorker].
 */
object ApkStagedBundleInstaller {

    private const val TAG = "ApkStagedBundleInstaller"

    /** Lock for synchronizing concurrent staging operations. */
    private val LOCK = Any()

    // ── Install status ──────────────────────────────────────────────────────────

    /**
     * Check if bundle content is already installed on external storage.
     */
    fun isStagedContentPresent(context: android.content.Context): Boolean {
        // Any exception from the file checks, such as a security or IO failure, reports not
        // present instead of propagating.
        return runCatching { hasEnoughStagedFiles(context) }.getOrDefault(false)
    }

    /**
     * Get the current install status for a bundle.
     *
     * - [InstallStatus.INSTALLED] if content files exist on external storage.
     * - [InstallStatus.INSTALLING] if a staged-install OR download+install
     *   work is in progress in WorkManager.
     * - [InstallStatus.NEEDS_INSTALL] otherwise.
     */
    fun getInstallStatus(
        context: android.content.Context,
        workManager: WorkManager,
    ): InstallStatus {
        // Files on disk take precedence: INSTALLED is returned even when install jobs are still
        // queued or running.
        if (isStagedContentPresent(context)) {
            return InstallStatus.INSTALLED
        }

        // get() blocks the calling thread until WorkManager answers each tag query, and a failed
        // query collapses to false, giving NEEDS_INSTALL.
        val hasActiveWork = runCatching {
            listOf("bundle_install", "bundle_download").any { tag ->
                val workInfos = workManager.getWorkInfosByTag(tag).get()
                // Only RUNNING and ENQUEUED count, so BLOCKED, SUCCEEDED, FAILED and CANCELLED
                // jobs do not make the status INSTALLING.
                workInfos.any { it.state == WorkInfo.State.RUNNING || it.state == WorkInfo.State.ENQUEUED }
            }
        }.getOrDefault(false)

        if (hasActiveWork) return InstallStatus.INSTALLING
        return InstallStatus.NEEDS_INSTALL
    }

    /**
     * Enqueue all bundled archives for background installation.
     *
     * Reads archives from APK "bundles/{bundleId}/" assets, copies
     * them to internal storage, then enqueues [BundleInstallWorker] for
     * each archive.
     *
     * @param bundleId    Bundle ID.
     * @param bundleTag   Optional extra WorkManager tag suffix.
     */
    fun enqueueStagedInstalls(
        context: android.content.Context,
        bundleId: String,
        bundleTag: String? = null,
    ) {
        // An asset folder with no recognised archive extensions leaves nothing to enqueue.
        if (!hasBundleArchives(context, bundleId)) {
            return
        }

        val archives = listBundleArchives(context, bundleId)
        for (archiveName in archives) {
            // For example, city_segments.mwbundle gives content id city_segments, which selects
            // the segments type and names the unique work bundle_install_city_segments.
            val contentId = archiveName.stripArchiveSuffix()
            val archiveType = when {
                contentId.endsWith("_segments") -> "segments"
                contentId.endsWith("_music") -> "music"
                else -> {
                    Log.w(TAG, "Unknown archive type for $archiveName — skipping")
                    // continue inside the when branch moves to the next archive without staging or
                    // enqueuing this one.
                    continue
                }
            }

            val assetPath = "bundles/$bundleId/$archiveName"

            try {
                // .mwbundle files are staged under a .tar.gz name, so city_segments.mwbundle is
                // written as city_segments.tar.gz, while other extensions keep their name.
                val localName = if (archiveName.endsWith(".mwbundle"))
                    archiveName.removeSuffix(".mwbundle") + ".tar.gz" else archiveName
                // Only segments archives get an expected hash from the manifest; music archives
                // pass null, so stageArchive copies them again on every call.
                val expectedSha = if (archiveType == "segments")
                    readSegmentsArchiveSha(context, bundleId) else null
                val localFile = stageArchive(context, assetPath, localName, expectedSha)
                val localPath = localFile.absolutePath

                val inputData = workDataOf(
                    "bundle_id" to bundleId,
                    "archive_type" to archiveType,
                    "content_id" to contentId,
                    "local_file_path" to localPath,
                )

                // Exponential backoff starting at 30 seconds applies when the worker asks to
                // retry; the general tag is what getInstallStatus polls, and the per-content and
                // optional bundleTag tags let callers observe one archive or one bundle.
                val request = OneTimeWorkRequestBuilder<BundleInstallWorker>()
                    .setInputData(inputData)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                    .addTag("bundle_install")
                    .addTag("bundle_install_$contentId")
                    .apply { if (bundleTag != null) addTag("bundle_install_$bundleTag") }
                    .build()

                // KEEP leaves an unfinished job with the same content id in place, so repeated
                // calls queue no duplicates, although the archive has already been restaged by
                // this point.
                WorkManager.getInstance(context)
                    .enqueueUniqueWork("bundle_install_$contentId", ExistingWorkPolicy.KEEP, request)
            } catch (e: Exception) {
                // A failure on one archive is logged and the loop continues with the remaining
                // archives.
                Log.e(TAG, "Failed to enqueue APK-staged install for $contentId: ${e.message}", e)
            }
        }
    }

    // ── Private helpers ─────────────────────────────────────────────────────────

    fun hasBundleArchives(context: android.content.Context, bundleId: String): Boolean {
        val files = listBundleArchives(context, bundleId)
        return files.isNotEmpty()
    }

    /**
     * Either of two layouts counts as installed: at least 50 regular files in both segments/pm and
     * segments/sf, or at least 100 .ogg files anywhere under blobs/sha256 in the external files
     * root. For example, 60 pm and 40 sf files fail the first test and fall through to counting
     * ogg files.
     */
    fun hasEnoughStagedFiles(ctx: android.content.Context): Boolean {
        // getExternalFilesDir gives null when external storage is unavailable, which is reported
        // as not installed.
        val segmentsDir = ctx.getExternalFilesDir("segments") ?: return false
        // listFiles returns null for a missing directory, which is counted as zero files.
        val pmFiles = java.io.File(segmentsDir, "pm").listFiles()?.count { it.isFile } ?: 0
        val sfFiles = java.io.File(segmentsDir, "sf").listFiles()?.count { it.isFile } ?: 0
        if (pmFiles >= 50 && sfFiles >= 50) return true
        val blobsDir = ctx.getExternalFilesDir(null) ?: return false
        val oggCount = java.io.File(blobsDir, "blobs/sha256")
            .walkTopDown()
            .filter { it.isFile && it.extension == "ogg" }
            .count()
        return oggCount >= 100
    }

    /**
     * Only the top level of the asset folder is listed and names are matched by extension, so
     * manifest.json and other files are ignored.
     */
    private fun listBundleArchives(context: android.content.Context, bundleId: String): List<String> =
        context.assets.list("bundles/$bundleId")
            ?.filter { it.endsWith(".mwbundle") || it.endsWith(".tar.gz") || it.endsWith(".tgz") || it.endsWith(".tar") }
            ?: emptyList()

    /**
     * Names with none of the listed suffixes come back unchanged.
     */
    private fun String.stripArchiveSuffix(): String = when {
        endsWith(".mwbundle") -> removeSuffix(".mwbundle")
        endsWith(".tar.gz") -> removeSuffix(".tar.gz")
        endsWith(".tgz") -> removeSuffix(".tgz")
        endsWith(".tar") -> removeSuffix(".tar")
        else -> this
    }

    /**
     * Reads assets.segments_archive_sha256 from the bundle manifest; a missing file, bad JSON,
     * missing key or blank value all yield null.
     */
    private fun readSegmentsArchiveSha(context: android.content.Context, bundleId: String): String? =
        try {
            context.assets.open("bundles/$bundleId/manifest.json")
                .bufferedReader().use { it.readText() }
                .let { JSONObject(it) }
                .optJSONObject("assets")
                ?.optString("segments_archive_sha256")
                ?.takeIf { it.isNotBlank() }
        } catch (e: Exception) {
            Log.w(TAG, "Could not read bundled segments SHA for $bundleId: ${e.message}")
            null
        }

    /**
     * Streams the file in 8 KiB blocks and returns the digest as lowercase hex, 64 characters for
     * SHA-256.
     */
    private fun sha256Of(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read: Int
            // read returns -1 at end of stream, and the loop also stops on a zero-length read.
            while (input.read(buffer).also { read = it } > 0) {
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /**
     * Returns whether the bundle content needs to be (re-)installed.
     *
     * - false if the APK has no archives for this bundle.
     * - true if the staged content is not present on external storage.
     * - true if music is bundled but not fully installed.
     * - Otherwise true only when the bundled segments archive SHA is known
     *   and differs from [currentHash].
     */
    fun isBundleOutdated(
        context: android.content.Context,
        bundleId: String,
        currentHash: String?,
    ): Boolean {
        // With no archives in the APK there is nothing to reinstall from, so the bundle is never
        // reported outdated.
        if (!hasBundleArchives(context, bundleId)) return false
        if (!hasEnoughStagedFiles(context)) return true  // not present → needs install

        // Check music files: if music is bundled but not installed, re-install it
        val isMusicBundled = listBundleArchives(context, bundleId).any {
            it.stripArchiveSuffix().endsWith("_music")
        }
        if (isMusicBundled && !isMusicInstalled(context, bundleId)) return true

        // Without a known segments hash in the manifest the content is treated as current.
        val storedSha = readSegmentsArchiveSha(context, bundleId)
            ?: return false
        // Case is ignored, so manifest ABC12 against current abc12 is not outdated; a null
        // currentHash never matches, so it reports outdated whenever the manifest hash exists.
        return !storedSha.equals(currentHash, ignoreCase = true)
    }

    /**
     * Music counts as installed only when every active track id matches a non-empty file in
     * background_music by full name or name without extension and, if the manifest gives a music
     * hash, the .installed_music_sha256 marker holds the same value.
     */
    private fun isMusicInstalled(context: android.content.Context, bundleId: String): Boolean {
        val bgDir = context.getExternalFilesDir("background_music") ?: return false
        val allFiles = bgDir.listFiles() ?: return false
        val installedFiles = allFiles.filter { it.isFile && it.length() > 0 }
        if (installedFiles.isEmpty()) return false

        // An empty active track set passes this check, leaving only the non-empty file and hash
        // tests.
        val activeTrackIds = BackgroundMusicRepository.ACTIVE_TRACKS.map { it.trackId }.toSet()
        val hasAllTracks = activeTrackIds.all { trackId ->
            installedFiles.any { it.name == trackId || it.nameWithoutExtension == trackId }
        }
        if (!hasAllTracks) return false

        // With no bundled music hash the track check alone decides.
        val bundledMusicSha = readBundledMusicSha(context, bundleId) ?: return true
        val installedShaFile = java.io.File(bgDir, ".installed_music_sha256")
        // A missing or unreadable marker gives null, which never equals the bundled hash, so music
        // is reported not installed.
        val installedSha = if (installedShaFile.isFile) {
            runCatching { installedShaFile.readText().trim() }.getOrNull()
        } else null
        return bundledMusicSha.equals(installedSha, ignoreCase = true)
    }

    /**
     * Only the first music_files entry is read, preferring plaintext_sha256 and falling back to
     * sha256, with blank values treated as absent.
     */
    private fun readBundledMusicSha(context: android.content.Context, bundleId: String): String? =
        try {
            context.assets.open("bundles/$bundleId/manifest.json")
                .bufferedReader().use { it.readText() }
                .let { JSONObject(it) }
                .optJSONObject("assets")
                ?.optJSONArray("music_files")
                ?.let { arr ->
                    if (arr.length() > 0) arr.optJSONObject(0)
                        ?.let { first ->
                            first.optString("plaintext_sha256").takeIf { it.isNotBlank() }
                                ?: first.optString("sha256").takeIf { it.isNotBlank() }
                        }
                    else null
                }
        } catch (e: Exception) {
            Log.w(TAG, "Could not read bundled music SHA for $bundleId: ${e.message}")
            null
        }

    /**
     * Returns the destination file in filesDir/apk_staged_bundles, copying the asset there unless
     * a non-empty existing file already hashes to expectedHash.
     */
    private fun stageArchive(
        context: android.content.Context,
        assetPath: String,
        fileName: String,
        expectedHash: String? = null,
    ): File {
        val destDir = File(context.filesDir, "apk_staged_bundles")
        destDir.mkdirs()
        val destFile = File(destDir, fileName)

        // The lock keeps two threads from writing the same .part file or replacing the destination
        // at once, and the existing-file hash check also runs under it.
        synchronized(LOCK) {
            if (expectedHash != null && expectedHash.isNotBlank()) {
                if (destFile.isFile && destFile.length() > 0) {
                    val localHash = sha256Of(destFile)
                    if (localHash.equals(expectedHash, ignoreCase = true)) {
                        return destFile
                    }
                }
            }
            // Copying into a .part file first means the destination name only receives a fully
            // written asset; a part left by an earlier interrupted copy is removed before writing.
            val tmpFile = File(destDir, "$fileName.part")
            if (tmpFile.exists()) tmpFile.delete()
            context.assets.open(assetPath).use { input ->
                FileOutputStream(tmpFile).use { output ->
                    input.copyTo(output, bufferSize = 8192)
                }
            }
            // renameTo signals failure by returning false instead of throwing, and in that case
            // the part is copied over the destination and then deleted.
            if (tmpFile.renameTo(destFile)) {
                tmpFile.delete()
            } else {
                tmpFile.copyTo(destFile, overwrite = true)
                tmpFile.delete()
            }
        }
        return destFile
    }
}
