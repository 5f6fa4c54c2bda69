/*
 * Runs one install attempt of a content bundle for a WorkManager worker and turns each outcome
 * into a WorkManager result. It reads the worker's inputs, finds the archive on disk, fetches and
 * parses the manifest, and applies a per-bundle version check before any extraction. Archives
 * ending in .mwea are decrypted to a temporary .tar.gz, or replaced by a plaintext download if
 * decryption fails. The resulting file goes to InstallBundleUseCase under the slot that matches
 * archive_type. From the manifest fetch onward, failures are reported through postBundleResult
 * with a verify code, transient ones retry while the run attempt count is below 3, and the
 * temporary file is secure-deleted in a finally block.
 */
package app.bundle.install

import J7.MiscUtils
import app.content.BundleDecryptor
import bundle.BundleExtractor
import bundle.BundleManifest
import bundle.BundleResult
import bundle.Success as BundleSuccess
import bundle.BundleValidator
import bundle.CeDeltaOutcome
import bundle.ConceptFacetsStore
import bundle.InstallBundleUseCase
import bundle.MultiTypeAdapter
import app.availability.MetricCounters
import com.dalsatro.app.workers.BundleInstallWorker

import android.util.Log

import androidx.work.ListenableWorker
import androidx.work.workDataOf

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

import java.io.File
import java.util.concurrent.atomic.AtomicLong

private const val TAG = "BundleInstallWorker"

/**
 * Holds the worker whose input data, DAOs, context, version guard and reporting helpers run calls
 * into.
 */
class BundleInstallJob(private val worker: BundleInstallWorker) {

    /**
     * Returns success only after the use case yields BundleSuccess; otherwise the result is retry
     * or failure, depending on the attempt count and on whether the failure is judged permanent.
     */
    suspend fun run(scope: CoroutineScope): ListenableWorker.Result {
        val worker = this.worker
        // ── 1. Read WorkManager inputs ────────────────────────────────────────
        val bundleId    = worker.inputData.getString("bundle_id")
            ?: return ListenableWorker.Result.failure()
            .also { Log.e(TAG, "Missing bundle_id input") }

        // A missing bundle_id, archive_type or content_id fails at once with no report, since a
        // retry would carry the same input data.
        val archiveType = worker.inputData.getString("archive_type")
            ?: return ListenableWorker.Result.failure()
            .also { Log.e(TAG, "Missing archive_type input") }

        val contentId   = worker.inputData.getString("content_id")
            ?: return ListenableWorker.Result.failure()
            .also { Log.e(TAG, "Missing content_id input") }

        // Trailing slashes are stripped from a supplied base, so one ending in "/bundles/" becomes
        // ".../bundles"; without the input, ServerEndpoints.url resolves a default built from
        // bundleId.
        val cdnBaseUrl  = worker.inputData.getString("cdn_base_url")
            ?.trimEnd('/')
            ?: app.config.ServerEndpoints.url("https://cdn.example/content/bundles/$bundleId")

        // ── 2. Resolve local file path ────────────────────────────────────────
        // Prefer the hint from the work input; fall back to DownloadQueueDao.
        val localFilePath = worker.inputData.getString("local_file_path")
            ?: worker.downloadQueueDao.getByContentId(contentId)?.localFilePath

        // isNullOrBlank covers both an absent hint with no DAO row and an empty stored path;
        // WorkManager counts attempts from 0, so runs 0, 1 and 2 retry and attempt 3 fails.
        if (localFilePath.isNullOrBlank()) {
            Log.e(TAG, "No local file path available for contentId=$contentId")
            return if (worker.getRunAttemptCount() < 3)
                ListenableWorker.Result.retry() else ListenableWorker.Result.failure()
        }

        val archiveFile = File(localFilePath)
        // A path that is set but points to no file fails without retry, unlike a missing path.
        if (!archiveFile.exists()) {
            Log.e(TAG, "Archive file not found at ${archiveFile.absolutePath} for contentId=$contentId")
            return ListenableWorker.Result.failure()
        }

        // ── 3. Fetch + parse manifest ─────────────────────────────────────────
        val manifestJson: String = try {
            // Fetch errors are treated as transient: they are reported with verify code fetch and
            // retried under the same three-attempt limit.
            worker.fetchManifestJson(bundleId = bundleId, cdnBaseUrl = cdnBaseUrl)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to fetch bundle manifest for $bundleId: ${e.message}")
            worker.postBundleResult(
                bundleId       = bundleId,
                archiveType    = archiveType,
                status         = "FAILED",
                verifyCode     = "fetch",
                manifest       = null,
                attemptNumber  = worker.getRunAttemptCount(),
            )
            return if (worker.getRunAttemptCount() < 3)
                ListenableWorker.Result.retry() else ListenableWorker.Result.failure()
        }

        // A manifest that cannot be parsed is treated as permanent and is reported with no retry.
        val manifest: BundleManifest = try {
            MiscUtils.parseBundleManifest(manifestJson)
        } catch (e: Exception) {
            Log.e(TAG, "Bundle manifest parse failed for $bundleId: ${e.message}", e)
            worker.postBundleResult(
                bundleId      = bundleId,
                archiveType   = archiveType,
                status        = "FAILED",
                verifyCode    = "manifest_invalid",
                manifest      = null,
                attemptNumber = worker.getRunAttemptCount(),
            )
            return ListenableWorker.Result.failure()
        }

        // ── 3a. Version guard — per-bundle-id ────────────────────────────────────
        // Refuse a manifest older than the version installed for this bundle id.
        val installedVersion = worker.bundleVersionGuard.prefs.getInt("v_$bundleId", 0)
        // 0 is the prefs default, meaning no version is recorded for this bundle id, so the guard
        // is skipped; with 5 installed, manifest 4 is refused while 5 or 6 proceeds.
        if (installedVersion > 0 && manifest.version < installedVersion) {
            Log.e(TAG, "Refusing bundle $bundleId downgrade: manifest v${manifest.version} < installed v${worker.bundleVersionGuard.prefs.getInt("v_$bundleId", 0)}")
            worker.postBundleResult(
                bundleId      = bundleId,
                archiveType   = archiveType,
                status        = "FAILED",
                verifyCode    = "downgrade",
                manifest      = manifest,
                attemptNumber = worker.getRunAttemptCount(),
            )
            return ListenableWorker.Result.failure()
        }

        // ── 4. Build extractor + install ──────────────────────────────────────
        // External storage dirs for content, falling back to the internal files dir.
        val segmentsDir = worker.context.getExternalFilesDir("segments")
            ?: worker.context.filesDir.resolve("segments")
        val musicDir    = worker.context.getExternalFilesDir("background_music")
            ?: worker.context.filesDir.resolve("background_music")
        val artworkDir  = worker.context.getExternalFilesDir("artwork/category")
            ?: worker.context.filesDir.resolve("artwork/category")

        val extractor = BundleExtractor(segmentsDir, musicDir, artworkDir)
        val adapter   = MultiTypeAdapter(worker.database)
        // The validator resolves segment ids through audioAffirmationFilter, bound to this worker.
        val validator = BundleValidator(segmentIdLookup = { audioAffirmationFilter(it, worker) })
        val useCase   = InstallBundleUseCase(
            worker.database,
            validator,
            extractor,
            adapter,
            worker.coherenceDeltaApplier,
            ConceptFacetsStore(worker.applicationContext) {
                // runCatching turns a failed asset read into null for the facets store instead of
                // aborting construction of the use case.
                runCatching { worker.mappingsLoader.readAsset("dalsatro/mappings/affirmation_concept_facets.json") }.getOrNull()
            },
            worker.mappingsLoader,
        )

        // ── 4a. Decrypt .mwea bundle if needed ──────────────────────────────────
        // Temp file that is secure-deleted once the install has finished.
        var decryptedTempFile: File? = null
        // This is the file actually handed to install: the original archive when it isn't .mwea,
        // otherwise the decrypted output or the plaintext fallback.
        val resolvedExtractPath: File = try {
            if (!archiveFile.name.endsWith(".mwea", ignoreCase = true)) {
                archiveFile
            } else {
                // Derive stem: filename without .mwea extension
                val stem = archiveFile.nameWithoutExtension
                // The output is written beside the archive, so x.mwea in a directory becomes
                // x.tar.gz in that same directory.
                val tmpFile = File(archiveFile.parentFile, "$stem.tar.gz")
                // Clamping to at least 1 keeps the percentage division from dividing by zero on an
                // empty archive.
                val totalMwea = archiveFile.length().coerceAtLeast(1L)
                // Sums bytesRead across callbacks; 250 of 1000 bytes gives 250*100/1000 = 25,
                // clamped to 0..100, and AtomicLong keeps the sum consistent if callbacks arrive
                // on different threads.
                val decryptProgress = AtomicLong(0L)
                // coroutineScope makes this block finish only after the work started inside it
                // completes.
                coroutineScope {
                    worker.reportDecryptProgress(contentId = contentId, progress = 0, isDecrypted = false)
                    worker.bundleDecryptor.decryptToFile(
                        encryptedFile = archiveFile,
                        contentId  = contentId,
                        outputFile = tmpFile,
                        onProgress = { bytesRead ->
                            val cumulative = decryptProgress.addAndGet(bytesRead)
                            val pct = ((cumulative * 100L) / totalMwea).toInt().coerceIn(0, 100)
                            worker.reportDecryptProgress(contentId = contentId, progress = pct, isDecrypted = false)
                        },
                    )
                    // The final report marks decryption as done only after decryptToFile has
                    // returned.
                    worker.reportDecryptProgress(contentId = contentId, progress = 100, isDecrypted = true)
                }
                // Recording the output here is what lets the finally block below secure-delete it.
                decryptedTempFile = tmpFile
                // Decryption done: report the install stage.
                worker.setProgress(workDataOf("install_stage" to "installing", "install_frac" to 0.6f))
                tmpFile
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that a stopped worker is not turned into a decrypt
            // failure or a fallback download.
            if (e is CancellationException) throw e
            Log.e(TAG, "Decryption failed for $contentId archive ${archiveFile.name}: ${e.message}", e)
            // Encrypted archives may fall back to a plaintext download.
            val fallbackFile = if (archiveFile.name.endsWith(".mwea", ignoreCase = true))
                worker.downloadPlaintextArchive(cdnBaseUrl, contentId) else null
            if (fallbackFile == null) {
                worker.postBundleResult(
                    bundleId      = bundleId,
                    archiveType   = archiveType,
                    status        = "FAILED",
                    verifyCode    = "decrypt",
                    manifest      = manifest,
                    attemptNumber = worker.getRunAttemptCount(),
                )
                // With no fallback, the decrypt failure is retried under the same three-attempt
                // limit.
                return if (worker.getRunAttemptCount() < 3)
                    ListenableWorker.Result.retry() else ListenableWorker.Result.failure()
            }
            Log.w(TAG, "Decrypt failed for $contentId — installing plaintext fallback ${fallbackFile.name} (${fallbackFile.length()} bytes)")
            // The fallback download is tracked as the temporary file, so it is secure-deleted in
            // finally just like a decrypted output.
            decryptedTempFile = fallbackFile
            fallbackFile
        }

        // Map archiveType to the install() call signature.
        val segmentPath = if (archiveType == "segments") resolvedExtractPath else null
        val musicPath   = if (archiveType == "music")    resolvedExtractPath else null
        val artworkPath = if (archiveType == "artwork")  resolvedExtractPath else null
        val ceDeltaPath = if (archiveType == "ce_delta") resolvedExtractPath else null

        // Encrypted source archive, removed after a successful install.
        val encryptedSource = if (archiveFile.name.endsWith(".mwea", ignoreCase = true)) archiveFile else null

        try {
            val useCaseResult: BundleResult = useCase.install(
                manifest             = manifest,
                segmentsArchivePath  = segmentPath,
                musicArchivePath     = musicPath,
                artworkArchivePath   = artworkPath,
                ceDeltaArchivePath   = ceDeltaPath,
            )

            // ── 5. Handle outcome ─────────────────────────────────────────────────
            if (useCaseResult !is BundleSuccess) {
                Log.e(TAG, "Bundle install returned non-success: $useCaseResult (bundle=$bundleId archiveType=$archiveType attempt=${worker.getRunAttemptCount()})")
                worker.postBundleResult(
                    bundleId      = bundleId,
                    archiveType   = archiveType,
                    status        = "FAILED",
                    verifyCode    = "verify_or_install",
                    manifest      = manifest,
                    attemptNumber = worker.getRunAttemptCount(),
                )
                // The permanence check reads the result's string form; a permanent verification
                // failure returns failure at once, because retrying the same bytes would fail
                // again.
                if (worker.isPermanentArchiveVerificationFailure(useCaseResult.toString())) {
                    Log.e(TAG, "Permanent archive verification failure for $contentId; not retrying unchanged bytes")
                    return ListenableWorker.Result.failure()
                }
                return if (worker.getRunAttemptCount() < 3)
                    ListenableWorker.Result.retry() else ListenableWorker.Result.failure()
            }

            // Persist the newly installed version for this bundle id.
            worker.bundleVersionGuard.saveVersion(manifest.version, bundleId)

            // Room rows installed but CE delta deferred: report FAILED(ce_delta).
            if (useCaseResult.ceDeltaOutcome == CeDeltaOutcome.DEFERRED_INCOMPATIBLE) {
                // This branch still ends in Result.success below, so the work isn't retried even
                // though it is reported as FAILED(ce_delta).
                Log.w(TAG, "Bundle $bundleId installed Room rows but CE delta DEFERRED_INCOMPATIBLE — reporting FAILED(ce_delta)")
                // runCatching stops the metric increment from affecting the reported result.
                runCatching { MetricCounters.ceDeltaMergeFailCount.incrementAndGet() }
                worker.postBundleResult(
                    bundleId      = bundleId,
                    archiveType   = archiveType,
                    status        = "FAILED",
                    verifyCode    = "ce_delta",
                    manifest      = manifest,
                    attemptNumber = worker.getRunAttemptCount(),

                )
            } else {
                worker.postBundleResult(
                    bundleId      = bundleId,
                    archiveType   = archiveType,
                    status        = "INSTALLED",
                    verifyCode    = "none",
                    manifest      = manifest,
                    attemptNumber = worker.getRunAttemptCount(),

                )
            }

            // Schedule catalog reconcile after each segments/ce_delta install.
            if (archiveType == "segments" || archiveType == "ce_delta") {
                // Reconcile is enqueued for segments and ce_delta even when the delta was
                // deferred.
                CatalogReconcileScheduler.enqueueCatalogReconcile(
                    context = worker.applicationContext,
                    reason  = "$archiveType-install",
                )
            }
            // Secure-delete the encrypted source archive after a successful install.
            encryptedSource?.let { BundleDecryptor.secureDelete(it) }

            // Success is reached only after the version is saved, the result is posted and the
            // encrypted source is deleted.
            return ListenableWorker.Result.success()
        } catch (e: Exception) {
            // Exceptions thrown by install get the same verify code, and their permanence is
            // judged from e.message, which may be null.
            Log.e(TAG, "Bundle install threw exception for $bundleId ($archiveType) attempt=${worker.getRunAttemptCount()}: ${e.message}", e)
            worker.postBundleResult(
                bundleId = bundleId,
                archiveType = archiveType,
                status = "FAILED",
                verifyCode = "verify_or_install",
                manifest = manifest,
                attemptNumber = worker.getRunAttemptCount()
            )
            if (worker.isPermanentArchiveVerificationFailure(e.message)) {
                Log.e(TAG, "Permanent archive verification exception for $contentId; not retrying unchanged bytes")
                return ListenableWorker.Result.failure()
            }
            return if (worker.getRunAttemptCount() < 3)
                ListenableWorker.Result.retry() else ListenableWorker.Result.failure()
        } finally {
            // Runs on every exit from the install try, whether success, failure, retry or
            // exception; decryptedTempFile stays null when the archive was used unchanged.
            decryptedTempFile?.let { BundleDecryptor.secureDelete(it) }
        }
    }

}
