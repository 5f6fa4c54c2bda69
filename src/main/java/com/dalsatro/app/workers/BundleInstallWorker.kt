/*
 * Runs a bundle install as a WorkManager job on the IO dispatcher by handing itself to
 * BundleInstallJob, which drives the install. This class supplies what the job can draw on: the
 * injected database, DAO, HTTP client, decryptor, version guard, delta applier and mappings
 * loader. It also provides helpers for progress reporting, archive and manifest downloads, failure
 * classification and telemetry. The network helpers call OkHttp synchronously, so they must be
 * called off the main thread, which doWork arranges by switching to Dispatchers.IO.
 */
package com.dalsatro.app.workers

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.bundle.install.BundleInstallJob
import app.content.BundleDecryptor
import app.content.BundleVersionGuard
import app.ledger.repository.AndroidMappingsLoader
import app.telemetry.Telemetry
import bundle.BundleManifest
import bundle.DeltaApplier
import com.velroren.sdk.android.data.db.CatalogDatabase
import com.dalsatro.app.data.db.DownloadQueueDao
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

@HiltWorker
class BundleInstallWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted workerParams: WorkerParameters,
    val database: CatalogDatabase,
    val downloadQueueDao: DownloadQueueDao,
    private val httpClient: OkHttpClient,
    val bundleDecryptor: BundleDecryptor,
    private val eventPoster: Telemetry,
    val bundleVersionGuard: BundleVersionGuard,
    val coherenceDeltaApplier: DeltaApplier,
    val mappingsLoader: AndroidMappingsLoader,
) : CoroutineWorker(context, workerParams) {

    /**
     * String keys for the worker's input data, the archive type values, and the progress keys and
     * stage ids that are published through setProgressAsync.
     */
    companion object {
        const val KEY_BUNDLE_ID = "bundle_id"
        const val KEY_ARCHIVE_TYPE = "archive_type"
        const val KEY_CONTENT_ID = "content_id"
        /** CDN base URL override. */
        const val KEY_CDN_BASE_URL = "cdn_base_url"
        const val ARCHIVE_TYPE_MUSIC = "music"
        const val ARCHIVE_TYPE_ARTWORK = "artwork"
        const val ARCHIVE_TYPE_SEGMENTS = "segments"
        const val ARCHIVE_TYPE_CE_DELTA = "ce_delta"

        /**
         * Fraction of overall install progress weighted to the decryption
         * stage; the remainder covers the installing stage.
         */
        const val DECRYPT_PROGRESS_WEIGHT: Float = 0.6f

        /**
         * Progress data keys: [PROGRESS_STAGE] holds the current stage id,
         * [PROGRESS_INSTALL_FRAC] the within-stage progress.
         */
        const val PROGRESS_STAGE: String = "install_stage"
        const val PROGRESS_INSTALL_FRAC: String = "install_frac"

        /** Stage ids for [PROGRESS_STAGE]. */
        const val STAGE_DECRYPTING: String = "decrypting"
        const val STAGE_INSTALLING: String = "installing"

        private const val CDN_BUNDLE_BASE = "https://cdn.example/content/bundles"
        private const val TAG = "BundleInstallWorker"
    }

    /**
     * The job gets both the worker and the withContext scope, so its work runs on Dispatchers.IO,
     * and the Result it returns becomes the worker's result.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        BundleInstallJob(this@BundleInstallWorker).run(this)
    }

    /**
     * Publishes the decryption stage's progress: [progress] percent of the decryption, weighted by
     * [DECRYPT_PROGRESS_WEIGHT]; once [isDecrypted], the stage becomes [STAGE_INSTALLING].
     */
    fun reportDecryptProgress(contentId: String, progress: Int, isDecrypted: Boolean) {
        // The published fraction only covers 0 to DECRYPT_PROGRESS_WEIGHT. For example, progress
        // 50 gives 0.5 × 0.6 = 0.3, and 100 gives 0.6 even once the stage reads installing. Values
        // outside 0..100 are not clamped.
        setProgressAsync(workDataOf(
            PROGRESS_STAGE to if (isDecrypted) STAGE_INSTALLING else STAGE_DECRYPTING,
            PROGRESS_INSTALL_FRAC to progress / 100f * DECRYPT_PROGRESS_WEIGHT,
        ))
    }

    /**
     * Downloads the plaintext archive `$cdnBaseUrl/$contentId.tar.gz` into
     * [context.cacheDir]. Returns null on any transport failure.
     */
    fun downloadPlaintextArchive(cdnBaseUrl: String, contentId: String): File? {
        val url = "$cdnBaseUrl/$contentId.tar.gz"
        // The file name is fixed per contentId, so a later download of the same content overwrites
        // the earlier file.
        val outFile = File(context.cacheDir, "$contentId.plaintext.tar.gz")
        return try {
            val request = Request.Builder().url(url).build()
            val response = httpClient.newCall(request).execute()
            response.use { resp ->
                if (!resp.isSuccessful) {
                    Log.e(TAG, "Plaintext fallback fetch failed: HTTP ${resp.code} for $url")
                    // This return leaves downloadPlaintextArchive itself, not just the lambda, and
                    // use still closes the response on the way out.
                    return null
                }
                val body = resp.body ?: run {
                    Log.e(TAG, "Plaintext fallback body was null for $url")
                    return null
                }
                // The body is streamed to disk in 8 KiB chunks instead of being loaded into
                // memory.
                outFile.outputStream().use { fos ->
                    body.byteStream().copyTo(fos, bufferSize = 8192)
                }
            }
            outFile
        } catch (e: Exception) {
            Log.e(TAG, "Plaintext fallback download error for $url: ${e.message}", e)
            // Removes any partly written file before null is returned.
            outFile.delete()
            null
        }
    }

    /**
     * Fetches `manifest.json` for a bundle: the bundled asset first, then the
     * encrypted `manifest.json.mwea` from the CDN (decrypted by
     * [BundleDecryptor]), then the plaintext `manifest.json` from the CDN.
     */
    fun fetchManifestJson(bundleId: String, cdnBaseUrl: String): String {
        val assetPath = "bundles/$bundleId/manifest.json"
        // A missing asset throws and a blank one is skipped, and either way the CDN is tried next.
        try {
            val assetJson = context.assets.open(assetPath)
                .bufferedReader()
                .use { it.readText() }
            if (assetJson.isNotBlank()) {
                return assetJson
            }
        } catch (e: Exception) {
            // Not bundled — fall through to CDN.
        }

        // The decryptor is keyed by this object id, so bundle "abc" gives "abc_manifest".
        val encryptedObjectId = "${bundleId}_manifest"
        val manifestUrl = "$cdnBaseUrl/manifest.json.mwea"

        // Path A — encrypted.
        try {
            val request = Request.Builder().url(manifestUrl).build()
            val response = httpClient.newCall(request).execute()
            response.use { resp ->
                if (resp.isSuccessful) {
                    val encryptedBytes = resp.body?.bytes()
                        ?: throw IllegalStateException("Encrypted manifest body was null")
                    return bundleDecryptor.decryptToString(encryptedObjectId, encryptedBytes)
                }
                // This exception is caught just below. As a result, a non-404 status, a null body
                // or a failed decryption also end up on the plaintext path; a 404 differs only in
                // its log line.
                if (resp.code != 404) {
                    throw IllegalStateException("Encrypted manifest fetch failed: ${resp.code}")
                }
                Log.w(TAG, "Encrypted manifest 404 \u2014 falling back to plaintext (Stage 1)")
            }
        } catch (e: Exception) {
            Log.w(TAG, "Encrypted manifest unavailable (${e.message}) \u2014 trying plaintext")
            // Fall through to Path B.
        }

        // Path B — plaintext fallback.
        val plaintextUrl = "$cdnBaseUrl/manifest.json"
        val plaintextRequest = Request.Builder().url(plaintextUrl).build()
        // Unlike the earlier steps, failures here are not caught. A transport error or a
        // non-success status propagates to the caller.
        val plaintextResponse = httpClient.newCall(plaintextRequest).execute()
        plaintextResponse.use { resp ->
            if (!resp.isSuccessful) {
                throw IllegalStateException("CDN manifest fetch failed: ${resp.code}")
            }
            return resp.body?.string()
                ?: throw IllegalStateException("CDN manifest response body was null")
        }
    }

    fun isPermanentArchiveVerificationFailure(message: String?): Boolean {
        // Matching is a case-insensitive substring check, so "Archive sha-256 MISMATCH" returns
        // true, while a null, empty or blank message returns false.
        if (message.isNullOrBlank()) return false
        return message.contains("SHA-256 mismatch", ignoreCase = true) ||
            message.contains("checksum mismatch", ignoreCase = true)
    }

    fun postBundleResult(
        bundleId: String,
        archiveType: String,
        status: String,
        verifyCode: String,
        manifest: BundleManifest?,
        attemptNumber: Int,
    ) {
        // runCatching discards any exception from the telemetry call, so a reporting error is
        // never thrown to the caller.
        runCatching {
            // Without a manifest, the version fields and the hash prefix are sent as "unknown".
            // The prefix is the first eight characters of the segments archive hash.
            eventPoster.trackEvent(
                eventType = "bundle_install_result",
                metadata = mapOf(
                    "bundle_id" to bundleId,
                    "archive_type" to archiveType,
                    "status" to status,
                    "failure_class" to verifyCode,
                    "schema_version" to (manifest?.schemaVersion?.toString() ?: "unknown"),
                    "manifest_version" to (manifest?.version?.toString() ?: "unknown"),
                    "archive_sha256_prefix" to (manifest?.assets?.segmentsArchiveSha256?.take(8) ?: "unknown"),
                    "attempt" to attemptNumber.toString(),
                ),
            )
        }
    }
}
