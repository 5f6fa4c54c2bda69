/*
 * Runs one background sync pass for content and bundles. doWork runs five steps in a fixed order
 * on the IO dispatcher: it installs the APK-staged core bundle, refreshes the content manifest,
 * then the bundle manifest, then the unlock schedule, and finally checks first-install downloads.
 * Both the bundle manifest step and the first-install step reach enqueueBundleArchiveDownloads.
 * That method builds a single unique WorkManager chain: a ContentDownloadWorker request and then a
 * BundleInstallWorker request for each archive, tagged with the session ID from the input data.
 * The stored "manifest_version" preference is read by both steps.
 */
package com.dalsatro.app.data.sync

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.pm.PackageInfoCompat
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkContinuation
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.audio.ContentCategory
import app.audio.DownloadQueueStore
import app.client.config.ClientConfig
import app.content.ApkStagedBundleInstaller
import app.content.BundleManifest
import app.content.BundleManifestRepository
import app.content.BundleRepository
import app.content.ContentUnlockSchedule
import app.content.Sentinel
import app.content.UnlockRepository
import app.i18n.CatalogLoader
import app.sync.ManifestCache
import app.update.AppUpdateChecker
import app.update.UpdateStatusStore
import app.billing2.ApiClient
import app.billing2.ErrorResult
import app.billing2.NetworkError
import app.billing2.SuccessResult
import app.share.DeviceIdHasher
import com.velroren.sdk.android.data.db.CatalogDatabase
import app.data.dao.CatalogDatabaseProvider
import com.dalsatro.app.workers.BundleInstallWorker
import com.dalsatro.app.workers.ContentDownloadWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import java.util.zip.CRC32

/**
 * WorkManager supplies the context and parameters through assisted injection, and Hilt supplies
 * the other repositories and services.
 */
@HiltWorker
class ContentSyncWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val manifestRepository: ManifestCache,
    private val clientConfig: ClientConfig,
    private val apiClient: ApiClient,
    private val bundleRepository: BundleRepository,
    private val bundleManifestRepository: BundleManifestRepository,
    private val downloadManagerRepository: DownloadQueueStore,
    internal val appUpdateChecker: AppUpdateChecker,
    internal val appUpdatePreferences: UpdateStatusStore,
    private val cdnPointerResolver: Sentinel,
    private val deviceIdHasher: DeviceIdHasher,
    private val contentUnlockRepository: UnlockRepository
) : CoroutineWorker(context, workerParams) {

    /**
     * The two channel IDs and two notification IDs keep the silent first-install progress notice
     * apart from the content and update notices.
     */
    companion object {
        private const val CHANNEL_ID = "content_updates"
        private const val NOTIFICATION_ID = 1001
        private const val KEY_MANIFEST_URL = "manifestUrl"
        /**
         * This default is used only when the input data has no manifest URL, and it is passed
         * through ServerEndpoints.url before any request is made.
         */
        private const val DEFAULT_MANIFEST_URL = "https://cdn.manifest-host.example/manifest.json"
        private const val TAG = "ContentSyncWorker"

        // First-install progress notification
        private const val CHANNEL_SYNC_ID = "bundle_sync_progress"
        /**
         * This ID differs from NOTIFICATION_ID, so the ongoing foreground notice is not replaced
         * by a content or update notice.
         */
        private const val NOTIFICATION_SYNC_ID = 1002

        // Input data key signalling this is the first post-install sync
        const val KEY_IS_FIRST_INSTALL = "is_first_install"

        // Input data key carrying the sync session ID
        const val KEY_SESSION_ID = "session_id"

        /** Constraints shared by every bundle archive download request. */
        @JvmStatic
        fun bundleDownloadConstraints(urgent: Boolean): Constraints =
            Constraints.Builder()
                .setRequiredNetworkType(if (urgent) NetworkType.CONNECTED else NetworkType.UNMETERED)
                .build()
    }

    /**
     * Returns success only when every step returns normally. Any exception that escapes a step
     * turns the run into Result.retry, so WorkManager runs the whole pass again later.
     */
    override suspend fun doWork(): Result {
        if (inputData.getBoolean(KEY_IS_FIRST_INSTALL, false)) {
            // Only runs flagged as first-install become foreground work, and they do so before any
            // sync step starts, which keeps the long first download visible.
            setForeground(getForegroundInfo())
        }
        // The order matters. The staged install is enqueued before the manifests are fetched, and
        // the first-install check runs last so it sees the manifest version stored by
        // syncBundleManifest.
        return withContext(Dispatchers.IO) {
            try {
                bootstrapApkStagedBundleInstall()
                syncContentManifest()
                syncBundleManifest()
                syncUnlockSchedule()
                ensureFirstInstallBundleDownloads()
                Result.success()
            } catch (e: Exception) {
                Log.e(TAG, "Content sync failed: ${e.message}", e)
                Result.retry()
            }
        }
    }

    /**
     * Enqueues installs of the APK-staged core bundle when its archives are present
     * in the APK assets and the installed copy is outdated.
     */
    suspend fun bootstrapApkStagedBundleInstall() {
        // The bundle ID is fixed here, so this step only ever checks the core bundle.
        val bundleId = "core_v1"
        if (!ApkStagedBundleInstaller.hasBundleArchives(context, bundleId)) return

        // If the bundle has no install row, the SHA is null and isBundleOutdated receives null.
        val installedSha = CatalogDatabaseProvider
            .getDatabase(context)
            .bundleInstallDao()
            .getByBundleId(bundleId)
            ?.installedSegmentsArchiveSha256
        val outdated = ApkStagedBundleInstaller.isBundleOutdated(context, bundleId, installedSha)
        if (!outdated) return

        // Reads the version from the staged asset manifest. A missing or malformed file is logged
        // and gives 0 rather than failing the sync.
        val stagedVersion = try {
            context.assets.open("bundles/$bundleId/manifest.json").use { s ->
                JSONObject(s.bufferedReader().readText()).optInt("version", 0)
            }
        } catch (e: Exception) {
            Log.w("ApkStagedBundleInstaller", "Could not read bundled manifest version for $bundleId: ${e.message}")
            0
        }
        // Passing the session ID as the bundle tag groups these installs with the rest of the same
        // sync session.
        val existingSessionId = inputData.getString(KEY_SESSION_ID)
        ApkStagedBundleInstaller.enqueueStagedInstalls(context, bundleId, bundleTag = existingSessionId)
    }

    /**
     * The channel is created again before every notice. Re-creating a channel with an existing ID
     * keeps it and does not duplicate it.
     */
    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            "Content Updates",
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = "Notifications about new journey content"
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
    }

    /**
     * Creates the bundle-sync progress notification channel.
     * Uses IMPORTANCE_LOW so the notification shows but makes no sound.
     */
    private fun createSyncNotificationChannel() {
        val channel = NotificationChannel(
            CHANNEL_SYNC_ID,
            "Content Download",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "First-install audio library download"
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
    }

    /**
     * Enqueues background download + install work for the segments and music archives of a bundle.
     *
     * APK-staged bundles are not downloaded; their staged archives are installed instead
     * when the installed copy is outdated.
     *
     * Otherwise fetches latest.json from the CDN and, when a compatible SHA is available,
     * pins the archive URLs to that SHA directory. Staged-rollout bucketing decides whether
     * this device takes the primary or the stable SHA.
     *
     * All archives are enqueued as one unique work chain (download then install per archive).
     *
     * @param bundleId target bundle (e.g., "core_v1")
     * @param manifestVersion version number for unique work name deduplication
     * @param forceReplace false (default) = KEEP to deduplicate restart calls, true = REPLACE
     * @param musicOnly When true, skip segments archives and only enqueue music.
     */
    suspend fun enqueueBundleArchiveDownloads(
        bundleId: String,
        manifestVersion: Int,
        forceReplace: Boolean = false,
        musicOnly: Boolean = false
    ) {
        // When the APK carries this bundle's archives, no network work happens: the staged copy is
        // installed if the installed copy is outdated, and the method always returns here.
        if (ApkStagedBundleInstaller.hasBundleArchives(context, bundleId)) {
            val installedSha = CatalogDatabaseProvider
                .getDatabase(context)
                .bundleInstallDao()
                .getByBundleId(bundleId)
                ?.installedSegmentsArchiveSha256
            val outdated = ApkStagedBundleInstaller.isBundleOutdated(context, bundleId, installedSha)
            if (outdated) {
                val sessionId = inputData.getString(KEY_SESSION_ID)
                ApkStagedBundleInstaller.enqueueStagedInstalls(context, bundleId, bundleTag = sessionId)
            } else {
                Log.i(TAG, "APK-staged segments up to date for $bundleId \u2014 skipping install")
            }
            return
        }

        // The unpinned base URL. The SHA directory chosen below is appended to it.
        val defaultCdnBase = app.config.ServerEndpoints.url("https://cdn.bundle-host.example/content/bundles/$bundleId")

        // Rollout bucket key: first 8 characters of the hashed device ID
        val userBucket = deviceIdHasher.getDeviceId().take(8)
        // latest.json lists the primary SHA, an optional stable SHA, rollout settings and minimum
        // app versions.
        val latestUrl = "$defaultCdnBase/latest.json"
        // An 8-second connect and read timeout applies. A non-200 response, or any Throwable
        // including a JSON parse error, gives null, and the archive URLs then stay unpinned.
        val latestJson: JSONObject? = try {
            val urlConn = URL(latestUrl).openConnection() as HttpURLConnection
            urlConn.connectTimeout = 8000
            urlConn.readTimeout = 8000
            urlConn.requestMethod = "GET"
            if (urlConn.responseCode == 200) urlConn.inputStream.use { s ->
                JSONObject(s.bufferedReader().readText())
            } else { urlConn.disconnect(); null }
        } catch (_: Throwable) { null }

        // SHA-pinned URL: resolved from latest.json when a compatible SHA is available
        var sha: String? = null
        if (latestJson != null) {
            // A SHA that is missing or JSON null becomes null, so later checks treat it like a
            // blank SHA.
            sha = if (latestJson.has("sha") && !latestJson.isNull("sha")) latestJson.optString("sha") else null

            val stable = latestJson.optJSONObject("stable")
            val stableSha = if (stable?.has("sha") == true && !stable.isNull("sha")) stable.optString("sha") else null
            val rollout = latestJson.optJSONObject("rollout")
            // If the rollout object or its percent is missing, the percent is 100, which puts
            // every device in the rollout.
            val rolloutPercent = rollout?.optInt("percent", 100) ?: 100

            // App version code compared against min_app_version
            val clientVersionCode = PackageInfoCompat.getLongVersionCode(
                context.packageManager.getPackageInfo(context.packageName, 0)
            )
            // If min_app_version is missing, the minimum is 0, so any installed version code
            // counts as eligible.
            val primaryMinVersion = latestJson.optInt("min_app_version", 0)
            val stableMinVersion = stable?.optInt("min_app_version", 0) ?: 0

            // Staged rollout: CRC32 of the bucket key selects a bucket in 0..99
            val crc = CRC32()
            crc.update(userBucket.toByteArray(Charsets.UTF_8))
            // crc.value is the unsigned 32-bit checksum held in a Long, so the remainder lies in
            // 0..99. For example, a checksum of 1234567 gives bucket 67. With a percent of 50 that
            // device is out of the rollout (67 ≥ 50), and with 80 it is in.
            val bucket = (crc.value % 100L).toInt()
            // Out-of-range percents are clamped: 150 acts as 100 (everyone is in), and -5 acts as
            // 0 (nobody is in).
            val inRollout = bucket < rolloutPercent.coerceIn(0, 100)
            val primaryEligible = primaryMinVersion <= clientVersionCode
            val stableEligible = stableMinVersion <= clientVersionCode

            // No compatible SHA leaves the URL unpinned
            val chosenSha = when {
                // The branches are checked in order. For example, a device out of the rollout with
                // an eligible stable SHA takes the stable SHA. If there is no stable SHA but the
                // primary is eligible, it still takes the primary.
                inRollout && primaryEligible && !sha.isNullOrBlank() -> sha        // new version, eligible
                stableEligible && !stableSha.isNullOrBlank() -> stableSha           // stable version, eligible
                primaryEligible && !sha.isNullOrBlank() -> sha                     // new version even if out of rollout
                else -> null                                                        // all ineligible — unpinned fallback
            }
            // Overwrites the raw top-level SHA, so only an eligible choice or null reaches the
            // URL.
            sha = chosenSha
        }
        // With SHA abc123, the archives are fetched from <base>/abc123/core_v1_segments.mwea.
        // Without a SHA, they come straight from <base>.
        val cdnBase = if (sha != null) "$defaultCdnBase/$sha" else defaultCdnBase

        // Each entry pairs a download content ID with its queue category and the archive type that
        // the install worker receives.
        data class Envelope(val contentId: String, val category: ContentCategory, val archiveType: String)

        // Segments and music are enqueued in a single unified chain.
        val envelopes = listOf(
            Envelope("${bundleId}_segments", ContentCategory.BUNDLE_SEGMENTS, "segments"),
            Envelope("${bundleId}_music",    ContentCategory.BUNDLE_MUSIC,    "music")
        ).let { list ->
            if (musicOnly) list.filter { it.contentId.contains("_music") }
            else list
        }
        if (envelopes.isEmpty()) return

        // KEEP leaves an existing unique chain with the same name untouched, so repeated calls are
        // ignored. REPLACE cancels that chain and starts this one.
        val policy = if (forceReplace)
            ExistingWorkPolicy.REPLACE
        else
            ExistingWorkPolicy.KEEP

        // Download constraints are shared by every archive in the chain.
        val constraints = bundleDownloadConstraints(!ApkStagedBundleInstaller.hasEnoughStagedFiles(context))
        // When too few staged files exist, the download is treated as urgent and may use any
        // connection. Otherwise it waits for an unmetered network.
        var chain: WorkContinuation? = null

        // Each archive is enqueued inside its own try. A failure is logged, and that archive is
        // simply left out of the chain while the others still go through.
        for (envelope in envelopes) {
            try {
                val resolvedUrl = "$cdnBase/${envelope.contentId}.mwea"

                // Records the download in the queue store. The ID it returns is the only input the
                // download worker gets.
                val downloadId = downloadManagerRepository.enqueue(
                    contentId = envelope.contentId,
                    url = resolvedUrl,
                    category = envelope.category,
                    clientId = clientConfig.clientId
                )

                // The 30-second initial delay applies to every download. The general tag and the
                // per-archive tag are what hasInFlightBundleWork and hasInFlightMusicWork search
                // for.
                val downloadRequest = OneTimeWorkRequest.Builder(ContentDownloadWorker::class.java)
                    .setConstraints(constraints)
                    .setInputData(workDataOf("download_id" to downloadId))
                    .setInitialDelay(30, TimeUnit.SECONDS)
                    .addTag("bundle_download")
                    .addTag("bundle_${envelope.contentId}")
                    .apply {
                        // When a session ID is present, an extra tag lets the work of one session
                        // be looked up on its own.
                        inputData.getString(KEY_SESSION_ID)?.let { sid -> addTag("bundle_download_$sid") }
                    }
                    .build()

                // The install worker gets the same pinned base URL that was used for the download,
                // so it resolves files from the same SHA directory.
                val installData = workDataOf(
                    "bundle_id" to bundleId,
                    "archive_type" to envelope.archiveType,
                    "content_id" to envelope.contentId,
                    "cdn_base_url" to cdnBase
                )
                val installRequest = OneTimeWorkRequest.Builder(BundleInstallWorker::class.java)
                    .setInputData(installData)
                    .setInitialDelay(30, TimeUnit.SECONDS)
                    .addTag("bundle_install")
                    .addTag("bundle_install_${envelope.contentId}")
                    .apply {
                        inputData.getString(KEY_SESSION_ID)?.let { sid -> addTag("bundle_install_$sid") }
                    }
                    .build()

                // Policy only needed on the FIRST beginUniqueWork; after that just append .then()
                chain = if (chain != null) {
                    // Appending keeps a strict order. For the full set this is segments download,
                    // segments install, music download, then music install, and each step waits
                    // for the one before it.
                    chain.then(downloadRequest).then(installRequest)
                } else {
                    // With manifest version 3, the full chain is named "bundle_core_v1_v3" and the
                    // music-only chain "bundle_core_v1_music_v3". The two names differ, so they
                    // never deduplicate against each other.
                    val workName = if (!musicOnly) "bundle_core_v1_v$manifestVersion"
                                   else "bundle_${envelope.contentId}_v$manifestVersion"
                    WorkManager.getInstance(context).beginUniqueWork(workName, policy, downloadRequest)
                        .then(installRequest)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to enqueue bundle archive ${envelope.contentId}: ${e.message}", e)
            }
        }

        // If every archive failed to enqueue, the chain is still null and nothing is scheduled.
        chain?.enqueue()
    }

    /**
     * First-install only: enqueue bundle archive downloads conditionally.
     *
     * Three cases:
     *  1. Segments + music both exist → nothing to do.
     *  2. Segments exist but music is absent → enqueue music-only download.
     *  3. Segments are absent → enqueue full chain (segments + music).
     */
    internal suspend fun ensureFirstInstallBundleDownloads() {
        // Does nothing except on runs flagged as first-install.
        val isFirstInstall = inputData.getBoolean(KEY_IS_FIRST_INSTALL, false)
        if (!isFirstInstall) return

        // When the APK stages the archives, bootstrapApkStagedBundleInstall has already covered
        // them, so no download is needed.
        if (ApkStagedBundleInstaller.hasBundleArchives(context, "core_v1")) return

        val workManager = WorkManager.getInstance(context)
        // A retry run replaces existing work instead of keeping it
        val isRetry = tags.contains("bundle_download_retry")
        // A stored version of 0 (nothing stored yet) becomes 1, so the work name is
        // "bundle_core_v1_v1". A stored 4 stays 4.
        val manifestVersion = bundleManifestRepository.preferences.getInt("manifest_version", 0).takeIf { it >= 1 } ?: 1

        // Too few staged files means the segments count as missing, so the full chain is needed.
        if (!ApkStagedBundleInstaller.hasEnoughStagedFiles(context)) {
            // Segments missing — enqueue full chain (segments + music).
            if (!hasInFlightBundleWork(workManager)) {
                // A retry run passes REPLACE, so a stuck chain with the same name is cancelled
                // instead of kept.
                enqueueBundleArchiveDownloads("core_v1", manifestVersion, forceReplace = isRetry, musicOnly = false)
            }
        } else {
            // Music that is already on disk, or music work already in progress, means there is
            // nothing more to enqueue.
            if (isBackgroundMusicPresent()) return
            if (hasInFlightMusicWork(workManager)) return
            enqueueBundleArchiveDownloads("core_v1", manifestVersion, forceReplace = isRetry, musicOnly = true)
        }
    }

    /**
     * Calls get() on each ListenableFuture, blocking the caller until WorkManager answers. Only
     * RUNNING and ENQUEUED work counts. A download or install with any bundle tag stops a new full
     * chain, and work in BLOCKED state, such as a later link waiting in a chain, is not counted.
     */
    private fun hasInFlightBundleWork(wm: WorkManager): Boolean {
        val segments = wm.getWorkInfosByTag("bundle_download").get()
        if (segments.any { it.state == WorkInfo.State.RUNNING || it.state == WorkInfo.State.ENQUEUED }) return true
        val install = wm.getWorkInfosByTag("bundle_install").get()
        return install.any { it.state == WorkInfo.State.RUNNING || it.state == WorkInfo.State.ENQUEUED }
    }

    /**
     * These tags match the per-archive tags built from the content ID "core_v1_music" in
     * enqueueBundleArchiveDownloads.
     */
    private fun hasInFlightMusicWork(wm: WorkManager): Boolean {
        val musicDownload = wm.getWorkInfosByTag("bundle_core_v1_music").get()
        if (musicDownload.any { it.state == WorkInfo.State.RUNNING || it.state == WorkInfo.State.ENQUEUED }) return true
        val musicInstall = wm.getWorkInfosByTag("bundle_install_core_v1_music").get()
        return musicInstall.any { it.state == WorkInfo.State.RUNNING || it.state == WorkInfo.State.ENQUEUED }
    }

    /**
     * Returns true if at least one non-empty audio file exists in the app-specific
     * background music directory.
     */
    private fun isBackgroundMusicPresent(): Boolean {
        // When the external files directory is unavailable, the method reports false, which means
        // music is enqueued.
        val bgDir = context.getExternalFilesDir("background_music") ?: return false
        // Only these extensions count, compared in lower case, and only files of non-zero length,
        // so a partial empty file does not count.
        val audioExtensions = setOf("flac", "mp3", "ogg", "m4a", "wav")
        return bgDir.listFiles()?.any {
            it.isFile && it.length() > 0L && it.extension.lowercase() in audioExtensions
        } ?: false
    }

    /**
     * Shows a high-priority notification for a mandatory update.
     * Tapping it opens [downloadUrl].
     */
    fun showForceUpdateNotification(latestVersion: String, downloadUrl: String) {
        // The notice opens the download URL in whatever app handles ACTION_VIEW for it.
        createNotificationChannel()

        val updateIntent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
        val pendingIntent = PendingIntent.getActivity(
            context, 0, updateIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle("Update required")
            .setContentText("Version $latestVersion is available. Tap to download.")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // This uses the same ID as the new-content notice, so whichever is posted later replaces
        // the other.
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    /**
     * Text examples: a count of 1 gives "1 new journey", 3 gives "3 new journeys", and 0 gives "0
     * new journey", because the plural needs a count above 1.
     */
    private fun showNewContentNotification(newItemCount: Int) {
        createNotificationChannel()

        // The empty intent gives the notice a tap target that opens nothing.
        val intent = Intent()  // No-op intent
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle("New Content Available")
            .setContentText("$newItemCount new journey${if (newItemCount > 1) "s" else ""} ready to download")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    /**
     * Fetch the bundle manifest from the server (ETag-cached) and merge a newer
     * [BundleManifest] into the local bundle store.
     * Non-fatal: failures are logged and do not affect the rest of the sync cycle.
     */
    suspend fun syncBundleManifest() {
        try {
            // The stored version is read before the fetch. Only a strictly higher server version
            // is processed.
            val currentVersion = bundleManifestRepository.preferences.getInt("manifest_version", 0)
            // The saved ETag is sent with the request, and a new one is stored only after a
            // successful storeManifest.
            val etag = manifestRepository.prefs.getString("etag_bundles_manifest", null)

            // A null body maps to null data, which leads to the early return below without
            // changing anything.
            val result = app.billing2.FetchWithRetry(apiClient,
                "/api/v1/bundles/manifest",
                etag
            ) { body -> body?.let { BundleManifest.fromJson(it) } }.fetch()

            when (result) {
                is SuccessResult -> {
                    // A null manifest ends the step with no merge and no ETag update.
                    val bundlesResponse = result.data as BundleManifest? ?: return
                    // Only process a server version newer than the stored one.
                    if (bundlesResponse.version <= currentVersion) return

                    // Parse first; a malformed response is skipped before anything is merged.
                    val parsed = BundleRepository.parseBundles(bundlesResponse.bundlesJson)
                    // An empty parse counts as malformed unless the raw JSON is exactly "[]". A
                    // genuinely empty list is still merged.
                    if (parsed.isEmpty() && bundlesResponse.bundlesJson != "[]") {
                        Log.w(TAG, "Bundle manifest v${bundlesResponse.version} parse returned empty \u2014 skipping")
                        return
                    }

                    // The first argument joins version and raw JSON, for example "4:[...]", and is
                    // passed with the server signature.
                    bundleRepository.mergeServerBundles(
                        "${bundlesResponse.version}:${bundlesResponse.bundlesJson}",
                        bundlesResponse.signature,
                        parsed
                    )

                    // If storeManifest returns false, neither the ETag nor any downloads change,
                    // so the next run fetches in full again.
                    val stored = bundleManifestRepository.storeManifest(bundlesResponse)
                    if (stored) {
                        result.responseETag?.takeIf { it.isNotBlank() }?.let { newEtag ->
                            manifestRepository.prefs.edit()
                                .putString("etag_bundles_manifest", newEtag)
                                .apply()
                        }
                        // Enqueue background downloads when the APK doesn't stage core_v1.
                        if (!ApkStagedBundleInstaller.hasBundleArchives(context, "core_v1")) {
                            // KEEP means that if an identically named chain already exists for
                            // this version, the call leaves it as it is.
                            enqueueBundleArchiveDownloads("core_v1", bundlesResponse.version, forceReplace = false, musicOnly = false)
                        }
                    } else {
                        Log.w(TAG, "\u26a0\ufe0f Bundle manifest v${bundlesResponse.version} rejected (stale version)")
                    }
                }
                is ErrorResult -> Log.w(TAG, "Bundle manifest fetch error: ${result.code} ${result.message}")
                is NetworkError -> Log.d(TAG, "Bundle manifest fetch unavailable (offline): ${result.cause.message}")
            }
        } catch (e: Exception) {
            // The catch stops a failure here from turning the whole run into a retry.
            Log.w(TAG, "Bundle manifest sync failed (non-fatal): ${e.message}", e)
        }
    }

    suspend fun syncContentManifest() {
        // A URL in the input data overrides the default endpoint.
        val manifestUrl = inputData.getString(KEY_MANIFEST_URL) ?: app.config.ServerEndpoints.url(DEFAULT_MANIFEST_URL)
        // Loaded before the fetch, so the version comparison is made against what was cached
        // before this sync.
        val previousManifest = manifestRepository.loadManifest(clientConfig.clientId)

        // Any failure inside the block, such as a timeout, an error status that throws on
        // inputStream, or a decode error, gives null. The cached manifest is used instead.
        val fetchedManifest = runCatching {
            val url = URL(manifestUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 8000
            connection.readTimeout = 8000
            connection.requestMethod = "GET"

            connection.inputStream.use { inputStream ->
                inputStream.bufferedReader().readText().let { json ->
                    manifestRepository.json.decodeFromString(ContentManifest.serializer(), json)
                }
            }
        }.getOrNull()

        // The cache key comes from the fetched manifest's own clientId, not from clientConfig.
        val newManifest = if (fetchedManifest != null) {
            // Cache the manifest
            manifestRepository.prefs.edit()
                .putString(
                    "manifest_${fetchedManifest.clientId}",
                    manifestRepository.json.encodeToString(ContentManifest.serializer(), fetchedManifest)
                )
                .apply()
            fetchedManifest
        } else {
            // When the fetch failed, this reloads the same cached manifest.
            manifestRepository.loadManifest(clientConfig.clientId)
        }

        if (newManifest != null) {
            // Notifies on the first manifest, or when the version rises. For example, going from
            // version 3 to 4 with 5 items posts "5 new journeys".
            if (previousManifest == null || newManifest.version > previousManifest.version) {
                showNewContentNotification(newManifest.items.size)
            }
        }
    }

    /**
     * Sync the user's device-hashed content unlock schedule from the server
     * and persist it with its ETag.
     *
     * Non-fatal: failures do not affect other sync steps.
     */
    suspend fun syncUnlockSchedule() {
        try {
            // This is the same 8-character device-hash prefix that enqueueBundleArchiveDownloads
            // uses as its rollout key.
            val deviceHash = deviceIdHasher.getDeviceId().take(8)
            val etag = contentUnlockRepository.prefs.getString("etag", null)

            val result = app.billing2.FetchWithRetry(apiClient,
                "/api/v1/content/unlock-schedule?device_hash=$deviceHash",
                etag
            ) { body -> body?.let { ContentUnlockSchedule.fromJson(it) } }.fetch()

            when (result) {
                is SuccessResult -> {
                    // Null data leaves the saved schedule and ETag unchanged.
                    val schedule = result.data as ContentUnlockSchedule? ?: return

                    // Persist schedule
                    contentUnlockRepository.saveSchedule(
                        schedule = schedule,
                        deviceHash = deviceHash,
                        etag = result.responseETag
                    )

                }
                is ErrorResult -> Log.w(TAG, "Unlock schedule fetch error: ${result.code} ${result.message}")
                is NetworkError -> Log.d(TAG, "Unlock schedule fetch unavailable (offline): ${result.cause.message}")
            }
        } catch (e: Exception) {
            Log.w(TAG, "Unlock schedule sync failed (non-fatal): ${e.message}", e)
        }
    }

    /**
     * Called by doWork on first-install runs. It creates the low-importance channel before
     * building the ongoing, silent notice.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        createSyncNotificationChannel()
        val notification = NotificationCompat.Builder(context, CHANNEL_SYNC_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle("Preparing your audio library")
            .setContentText(CatalogLoader.translate("Downloading content for the first time\u2026"))
            .setOngoing(true)
            .setSilent(true)
            .build()

        // On Android Q and later the data-sync service type is declared. On older versions, type 0
        // is passed.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                NOTIFICATION_SYNC_ID,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            ForegroundInfo(NOTIFICATION_SYNC_ID, notification, 0)
        }
    }

}
