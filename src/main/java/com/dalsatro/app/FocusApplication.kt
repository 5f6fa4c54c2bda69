/*
 * Runs app-wide startup in two phases. attachBaseContext runs before super.attachBaseContext, and
 * so before onCreate. It compares three on-disk databases against an expected schema version and
 * Room identity hash, deletes the stale ones through the companion helpers, then applies the saved
 * language. onCreate then installs crash reporting and loads catalogs, and blocks until mappings
 * are initialized. It wires session-ledger listeners, creates notification channels, enqueues
 * WorkManager jobs, launches background tasks on the shared applicationScope and records app_open
 * telemetry. PerfLogger stamps taken at its start and end measure the startup time.
 */
package com.dalsatro.app

import app.ui2.AffirmationEncryptionSweep
import app.ui2.BonusCatalogLoader
import app.ui2.FocusApplicationHiltBase
import app.ui2.JourneyDownloadTask
import app.ui2.RootCheckTask
import app.ui2.MappingsInitializer
import app.ui2.NuggetCacheMaintenance
import app.ui2.ReferralSetupJob
import app.ui2.RecordingKeyInitializer
import app.ui2.ReminderRepository
import app.ui2.SilentAudioWarmup
import app.ui2.SingletonWarmupTask
import app.ui2.SoundRepository
import app.ui2.WarmupTask
import app.journey4.SavedJourneyManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.audio.AudioRepository
import app.bootstrap.AppContainer
import app.content.BundleManifestRepository
import app.cache2.MemoryAwareCacheManager
import com.velroren.sdk.android.data.db.CatalogDatabase
import com.velroren.sdk.android.data.db.UserDatabase
import com.dalsatro.app.analytics.AnalyticsAggregationWorker
import com.dalsatro.app.analytics.TelemetryUploadWorker
import com.dalsatro.app.crash.AppCoroutineExceptionHandler
import com.dalsatro.app.crash.CrashReportCollector
import com.dalsatro.app.crash.CrashReportUploader
import com.dalsatro.app.data.config.HumourConfigLoader
import com.dalsatro.app.data.sync.ContentSyncWorker
import com.dalsatro.app.maintenance.ExposureTtlWorker
import com.dalsatro.app.premium.EntitlementSyncWorker
import com.dalsatro.app.retention.RetentionCheckWorker
import com.dalsatro.app.social.referral.ReferralRewardRetryWorker
import com.dalsatro.app.workers.RecordingEncryptionMigrationWorker
import com.dalsatro.app.workers.RecordingFileCleanupWorker
import com.dalsatro.app.workers.ScheduleCleanupWorker
import com.dalsatro.app.workers.StatsSanitisationWorker
import affirmation.ContentRepository
import app.premium.PremiumManager
import dagger.Lazy
import dagger.hilt.android.HiltAndroidApp
import app.billing.ActivityTracker
import app.billing.ServerFeatureFlags
import engagement.StreakNotificationManager
import gamification.JourneyGamificationRepository
import app.i18n.CatalogLoader
import app.i18n.FaqLoader
import app.i18n.LanguagePrefs
import app.image.decode.LifecycleStartObserver
import notifications.ReEngagementNotificationManager
import app.audio3.PremiumBudgetContext
import app.billing.PaymentBootstrap
import app.secrets.PerfLogger
import app.util2.schedulePreRenderWork
import common.api.RandomFactory
import app.referral.InstallReferrerManager
import app.referral.ReferralRewardTrigger
import app.referral.ReferralRegistrar
import app.referral.ReferralRewardManager
import app.security.RootDetectionResult
import app.pipeline.CategoryRotationRecorder
import app.pipeline.SessionLedger
import app.exposure2.StatsDataSource
import app.telemetry.DbHealthSignal
import app.telemetry.SessionEventReporter
import app.telemetry.PrivacyManager
import app.telemetry.Telemetry
import app.util4.AppHelpers
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@HiltAndroidApp
class FocusApplication : FocusApplicationHiltBase(), Configuration.Provider {

    @Inject lateinit var coroutineExceptionHandler: AppCoroutineExceptionHandler
    @Inject lateinit var workerFactory: HiltWorkerFactory

    @Inject lateinit var analyticsStore: ReminderRepository
    @Inject lateinit var syncScheduler: SoundRepository
    @Inject lateinit var configRepository: AudioRepository
    @Inject lateinit var savedJourneyManager: Lazy<SavedJourneyManager>
    @Inject lateinit var journeyDownloadManager: Lazy<affirmations.PackComponents>

    // ── Notifications ──
    @Inject lateinit var reEngagementNotificationManager: Lazy<ReEngagementNotificationManager>
    @Inject lateinit var trialConversionManager: Lazy<PremiumBudgetContext>

    // ── Crash & analytics ──
    @Inject lateinit var crashReportCollector: CrashReportCollector
    @Inject lateinit var crashReportUploader: CrashReportUploader
    @Inject lateinit var eventPoster: Telemetry
    @Inject lateinit var bundleManifestRepository: BundleManifestRepository
    @Inject lateinit var premiumManager: Lazy<PremiumManager>
    @Inject lateinit var privacyManager: PrivacyManager

    // ── Stats + gamification + retention ──
    @Inject lateinit var sessionLedger: SessionLedger
    @Inject lateinit var gamificationService: JourneyGamificationRepository
    @Inject lateinit var memoryAwareCacheManager: MemoryAwareCacheManager
    @Inject lateinit var streakNotificationManager: StreakNotificationManager
    @Inject lateinit var foregroundActivityTracker: ActivityTracker
    @Inject lateinit var eventSessionEndListener: SessionEventReporter
    @Inject lateinit var ledgerStore: StatsDataSource
    @Inject lateinit var contentRepository: ContentRepository

    // ── On-device user database ──
    @Inject lateinit var userDatabase: UserDatabase
    @Inject lateinit var userAffirmationRepository: Lazy<app.affirmation.sync.AffirmationRepository>

    // ── Referrals ──
    @Inject lateinit var installReferrerManager: InstallReferrerManager
    @Inject lateinit var referralRewardManager: ReferralRewardManager
    @Inject lateinit var referralRegistrar: ReferralRegistrar
    @Inject lateinit var referralCompletionListener: ReferralRewardTrigger

    @Inject lateinit var serverFeatureFlags: ServerFeatureFlags
    @Inject lateinit var paymentBootstrap: PaymentBootstrap

    /** Wall-clock time (ms) of the last referral conversion poll, or 0 if never polled. */
    @Volatile
    var lastReferralPollMillis: Long = 0L

    /**
     * The companion helpers take a Context or File rather than injected fields, so
     * attachBaseContext can call them before any injection has happened. Each reader opens the
     * file read-only through the platform SQLiteDatabase.
     */
    companion object {
        /**
         * DB-01: explains why a plane is stale, as the trigger recorded with the wipe:
         * "integrity", "downgrade", "version", "identity_hash", or "other".
         */
        fun describeVersionMismatch(expectedVersion: Int, dbFile: File, expectedHash: String): String {
            // A missing file or one that cannot be opened yields null here, which is reported as
            // "integrity".
            val onDisk = readDatabaseVersion(dbFile)
            if (onDisk == null) return "integrity"
            if (onDisk != expectedVersion) {
                // With expected version 3: on-disk 2 gives "downgrade", and on-disk 4 gives
                // "version". Only when the versions are equal does the hash get compared.
                return if (onDisk < expectedVersion) "downgrade" else "version"
            }
            val onDiskHash = readIdentityHash(dbFile) ?: return "integrity"
            // "other" comes back when both version and hash match these readers. The user plane
            // decides staleness with AppHelpers readers instead, so this value can be reached for
            // it.
            return if (onDiskHash != expectedHash) "identity_hash" else "other"
        }

        /**
         * DB-01: returns true when an existing on-disk plane needs a wipe — its version is
         * unreadable or differs from the expected one in either direction, or its identity
         * hash is missing or differs.
         */
        fun isPlaneStale(expectedVersion: Int, dbFile: File, expectedHash: String): Boolean {
            if (!dbFile.exists()) return false          // fresh install — nothing to wipe
            val onDisk = readDatabaseVersion(dbFile) ?: return true  // unreadable -> wipe
            if (onDisk != expectedVersion) return true  // any mismatch -> wipe
            // With the version equal, a missing hash row also forces a wipe. Only an exact hash
            // match returns false.
            val onDiskHash = readIdentityHash(dbFile) ?: return true
            return onDiskHash != expectedHash
        }

        /** Diagnostic for the per-plane wipe log: "absent", or "v=8 (want 8) hash=1a2b…".
         *  Reports the schema version plus the first 8 chars of the on-disk Room identity hash
         *  (`room_master_table.identity_hash`). */
        fun describePlaneState(expectedVersion: Int, dbFile: File, expectedHash: String): String {
            if (!dbFile.exists()) return "absent"
            // When the file exists but cannot be read, v prints as "null" and the hash prints as
            // "?". A readable plane gives, for example, "v=3 (want 3) hash=ab12cd34… (want
            // cb8763cc…)".
            val v = readDatabaseVersion(dbFile)
            val h = readIdentityHash(dbFile)?.take(8) ?: "?"
            return "v=$v (want $expectedVersion) hash=$h… (want ${expectedHash.take(8)}…)"
        }

        /** Reads the Room identity hash (`room_master_table.identity_hash`) via platform
         *  SQLiteDatabase, or null if absent/unreadable. */
        fun readIdentityHash(dbFile: File): String? {
            if (!dbFile.exists()) return null
            return try {
                // Opening with OPEN_READONLY means the check never writes to the file. Any
                // failure, such as a file that is not a database or is locked, ends in the catch
                // and returns null.
                android.database.sqlite.SQLiteDatabase.openDatabase(
                    dbFile.path, null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY,
                ).use { db ->
                    db.rawQuery("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1", null).use { c ->
                        if (c.moveToFirst()) c.getString(0) else null
                    }
                }
            } catch (e: Exception) { null }
        }

        /** Reads the schema version directly via platform SQLiteDatabase, or null if unreadable. */
        fun readDatabaseVersion(dbFile: File): Int? {
            if (!dbFile.exists()) return null
            return try {
                // use closes the handle before returning, so no connection from the check is still
                // open when a wipe later deletes the file.
                android.database.sqlite.SQLiteDatabase.openDatabase(
                    dbFile.path, null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY,
                ).use { it.version }
            } catch (_: Exception) {
                null
            }
        }

        /** Wipes ONLY the user plane (its database files and cached keys). */
        fun wipeUserPlane(context: Context, reason: String, triggerType: String, previousVersionCode: Int?) {
            android.util.Log.w("FocusApplication", "DB-01: Wiping USER plane ($reason).")
            // The wipe is reported before the files are deleted. The reason text goes only to the
            // log, while triggerType and the previous version code go to DbHealthSignal.
            DbHealthSignal.reportDbWipe(context, "user", triggerType, previousVersionCode, 3)
            deleteDatabaseFiles(context, "dalsatro_user.db")
            // Besides deleting the files, this clears UserDatabase's cached keys, which the other
            // two wipes do not touch.
            UserDatabase.clearCachedKeys()
        }

        /** Wipes ONLY the app plane (focus_app_db) plus the blend cache. */
        fun wipeAppPlane(context: Context, reason: String, triggerType: String, previousVersionCode: Int?) {
            android.util.Log.w("FocusApplication", "DB-01: Wiping APP plane ($reason).")
            DbHealthSignal.reportDbWipe(context, "app", triggerType, previousVersionCode, 11)
            deleteDatabaseFiles(context, "focus_app_db")
            // The blend cache is also cleared by wipeCatalogPlane, so wiping both planes in one
            // start runs deleteBlendCache twice. The second pass finds little to remove and
            // swallows its own errors.
            deleteBlendCache(context)
        }

        /** Wipes ONLY the downloaded-catalog plane: the catalog database, the downloaded
         *  segments, the blend cache and the segment deployer's prefs. */
        fun wipeCatalogPlane(context: Context, reason: String, triggerType: String, previousVersionCode: Int?) {
            android.util.Log.w("FocusApplication", "DB-01: Wiping CATALOG plane ($reason).")
            DbHealthSignal.reportDbWipe(context, "catalog", triggerType, previousVersionCode, 3)
            deleteDatabaseFiles(context, "dalsatro_catalog.db")
            // This runs after the files are deleted and closes any instance
            // CatalogDatabaseProvider still holds.
            app.data.dao.CatalogDatabaseProvider.closeDatabase()
            // getExternalFilesDir returns null when external storage is unavailable, and then the
            // segments deletion is skipped.
            context.getExternalFilesDir("segments")?.let { it.deleteRecursively() }
            deleteBlendCache(context)
            // Segment deployer prefs are paired with the segments dir above, so they reset with it.
            context.getSharedPreferences("segment_deployer", MODE_PRIVATE).edit().clear().apply()
        }

        /** Best-effort cleanup of the blend cache + instant-play prefs pointers.
         *  Shared by the app and catalog wipe paths. Swallows its own failures. */
        private fun deleteBlendCache(context: Context) {
            try {
                // The blends directory is removed under both external and internal storage. Either
                // may be missing, and both cases are handled without error.
                context.getExternalFilesDir("blends")?.let { it.deleteRecursively() }
                File(context.filesDir, "blends").let { if (it.exists()) it.deleteRecursively() }
                // These instant_play keys are removed together with the blend files, so no saved
                // path or duration is left pointing at a blend that no longer exists.
                context.getSharedPreferences("instant_play", MODE_PRIVATE).edit()
                    .remove("instant_play_blend_path")
                    .remove("instant_play_blend_duration_ms")
                    .remove("instant_play_favorite_id")
                    .remove("instant_play_saved_at")
                    .apply()
            } catch (e: Exception) {
                android.util.Log.w("FocusApplication", "DB-01: blend cleanup failed: ${e.message}")
            }
        }

        /** Deletes the database and every sibling file whose name starts with "<dbName>-". */
        private fun deleteDatabaseFiles(context: Context, dbName: String) {
            try {
                // Errors from deleteDatabase are ignored so that the sibling sweep below still
                // runs.
                context.deleteDatabase(dbName)
            } catch (e: Exception) {
            }
            // The sweep also catches SQLite side files that are named after the database plus a
            // dash, such as "dalsatro_user.db-wal" or "dalsatro_user.db-shm".
            val db = context.getDatabasePath(dbName)
            val parent = db.parentFile ?: return
            val name = db.name
            // listFiles returns null for an unreadable directory, and then nothing is deleted.
            parent.listFiles()?.forEach { file ->
                if (file.name == name || file.name.startsWith("$name-")) {
                    try {
                        // A failed delete returns false rather than throwing, so it is logged and
                        // the loop moves on to the next file.
                        if (!file.delete()) {
                            android.util.Log.w("FocusApplication", "DB-01: could not delete ${file.absolutePath}")
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling its siblings. The scope is created on
     * first access, which happens at AppContainer.getInstance in onCreate.
     */
    private val applicationScopeLazy = lazy { CoroutineScope(SupervisorJob() + Dispatchers.Default) }
    val applicationScope: CoroutineScope by applicationScopeLazy

    /**
     * The getter builds a new Configuration on each read from the injected workerFactory. Reading
     * it before injection throws, because the field is lateinit.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun attachBaseContext(base: Context) {
        // DB-01: per-plane reset check. The catalog (dalsatro_catalog.db), user (dalsatro_user.db)
        // and app (focus_app_db) planes are checked independently, each against its own version
        // and identity hash, by reading them via raw SQLiteDatabase.openDatabase.
        try {
            val catalogFile = base.getDatabasePath("dalsatro_catalog.db")
            val userFile = base.getDatabasePath("dalsatro_user.db")
            val appFile = base.getDatabasePath("focus_app_db")

            // Catalog plane: expected version 3. A missing file is not stale, so a fresh install
            // wipes nothing.
            val catalogStale =
                isPlaneStale(3, catalogFile, "cb8763cc6b8c14e1ddb5fe61d5c3f594")
            // The user plane follows its own rule so that older data is kept. With expected
            // version 3: on-disk 2 is kept for Room to migrate, 4 is wiped, and 3 is wiped only
            // when its hash is missing or different.
            val userStale = userFile.exists() && run {
                val onDisk = AppHelpers.readUserVersion(userFile)
                when {
                    onDisk == null -> true  // unreadable -> treat as corrupt, wipe
                    onDisk < 3 -> false  // older schema -> Room migrates, preserve
                    onDisk > 3 -> true  // newer than this build -> wipe
                    else -> {
                        val onDiskHash = AppHelpers.readRoomIdentityHash(userFile)
                        onDiskHash == null || onDiskHash != "f0d39d0d2a30165345f444cc6e6b28aa"
                    }
                }
            }
            // App plane: expected version 11, checked with the same rule as the catalog plane.
            val appStale = isPlaneStale(11, appFile, "2aa589a5d33dca0ac96d3ddd145fda5e")

            // The state of all three planes is logged only when at least one of them is stale.
            // Each stale plane is then wiped independently.
            if (catalogStale || userStale || appStale) {
                // Log the stored vs expected version + identity hash of every plane.
                android.util.Log.w(
                    "FocusApplication",
                    "DB-01: per-plane check — catalog=${describePlaneState(3, catalogFile, "cb8763cc6b8c14e1ddb5fe61d5c3f594")} " +
                        "user=${describePlaneState(3, userFile, "f0d39d0d2a30165345f444cc6e6b28aa")} " +
                        "app=${describePlaneState(11, appFile, "2aa589a5d33dca0ac96d3ddd145fda5e")}",
                )
                // Arguments are evaluated before the wipe call runs, so describeVersionMismatch
                // and readDatabaseVersion still see the file that is about to be deleted.
                if (catalogStale) wipeCatalogPlane(base, "catalog version/identity mismatch", describeVersionMismatch(3, catalogFile, "cb8763cc6b8c14e1ddb5fe61d5c3f594"), readDatabaseVersion(catalogFile))
                if (userStale) wipeUserPlane(base, "user version/identity mismatch", describeVersionMismatch(3, userFile, "f0d39d0d2a30165345f444cc6e6b28aa"), readDatabaseVersion(userFile))
                if (appStale) wipeAppPlane(base, "app version/identity mismatch", describeVersionMismatch(11, appFile, "2aa589a5d33dca0ac96d3ddd145fda5e"), readDatabaseVersion(appFile))
            }
        } catch (e: Exception) {
            // DB-01: if any check throws, wipe the two disposable planes (catalog + app);
            // the user plane is left untouched here.
            android.util.Log.w(
                "FocusApplication",
                "DB-01: Reset check failed (${e.message}); wiping disposable catalog+app planes",
            )
            // runCatching keeps a failing wipe from stopping the locale setup and
            // super.attachBaseContext below.
            runCatching { wipeCatalogPlane(base, "exception during version check", "exception", null) }
            runCatching { wipeAppPlane(base, "exception during version check", "exception", null) }
        }

        // Apply the saved language before any resources are loaded.
        val lang = LanguagePrefs.getSavedLanguage(base) ?: "en"
        // When no language is saved, "en" is used. The same tag is stored in LanguagePrefs and
        // passed to AppCompatDelegate.
        LanguagePrefs.currentLanguage = lang
        androidx.appcompat.app.AppCompatDelegate.setApplicationLocales(androidx.core.os.LocaleListCompat.forLanguageTags(lang))

        // super is called last, so all database deletions and the locale change finish before the
        // base context is attached.
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        // Every injected field below is read only after this call.
        super.onCreate()

        RandomFactory.source = this
        // Registered early so that activities created during the rest of startup are already
        // tracked.
        registerActivityLifecycleCallbacks(foregroundActivityTracker)

        // Start stamp. The end stamp at the bottom of onCreate subtracts it to get the logged
        // startup duration.
        PerfLogger.lastStamp = PerfLogger.ledger() as Long

        // The collector is installed before the remaining startup work. The two breadcrumbs
        // bracket the body of onCreate.
        crashReportCollector.install()
        crashReportCollector.addBreadcrumb("app:onCreate_start")

        // These three loaders and AppContainer.getInstance run synchronously on the calling thread
        // before any background work starts.
        CatalogLoader.loadCatalog(this)
        FaqLoader.loadFaq(this)
        HumourConfigLoader.loadHumourConfig(this)
        AppContainer.getInstance(this, applicationScope)

        // The bonus catalog loads on IO, and its Job handle is passed to MappingsInitializer
        // below.
        val bonusCatalogJob = applicationScope.launch(Dispatchers.IO) {
            BonusCatalogLoader.load(this@FocusApplication)
        }
        applicationScope.launch { SilentAudioWarmup.warmUp() }
        // Blocks until the mappings are initialized on the IO dispatcher.
        runBlocking(Dispatchers.IO) {
            // runBlocking holds onCreate until MappingsInitializer.run returns, so everything
            // after this line waits for it.
            MappingsInitializer(this@FocusApplication).run(bonusCatalogJob)
        }

        // Wire session ledger listeners.
        sessionLedger.addListener(gamificationService)
        sessionLedger.addListener(eventSessionEndListener)
        sessionLedger.addListener(referralCompletionListener)
        // This recorder is built here from two injected stores rather than injected itself. It is
        // the last of the four ledger listeners.
        sessionLedger.addListener(CategoryRotationRecorder(ledgerStore, contentRepository))

        // These three tasks run concurrently on the Default dispatcher, with no ordering between
        // them or with the rest of onCreate.
        applicationScope.launch { OrphanRecoveryTask(this@FocusApplication).run() }
        applicationScope.launch { BillingSdkBootstrap(this@FocusApplication).run() }
        applicationScope.launch { EntitlementSyncTask(this@FocusApplication).run() }

        val notificationManager =
            getSystemService(android.app.NotificationManager::class.java)!!
        // Channels are created in call order. Creating one whose ID already exists only updates
        // mutable fields such as name and description, so sound, vibration and lights stay as
        // first created.
        val dailyReminderChannel =
            NotificationChannel(
                "daily_reminders_channel",
                "Daily Reminders",
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                description = "Daily affirmation and reminder notifications"
                enableVibration(true)
                setShowBadge(true)
                // A null sound makes this channel silent while it still vibrates.
                setSound(null, null)
                enableLights(true)
                setBypassDnd(true)
            }
        notificationManager.createNotificationChannel(dailyReminderChannel)

        val auChannel =
            NotificationChannel(
                "user_affirmations",
                "My Affirmations",
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                description = "Notifications for your recorded affirmations"
                enableVibration(true)
                setShowBadge(true)
                setSound(null, null)
                enableLights(true)
                setBypassDnd(true)
            }
        notificationManager.createNotificationChannel(auChannel)

        val tpChannel =
            NotificationChannel(
                "transcription_processing",
                "Transcription Processing",
                NotificationManager.IMPORTANCE_LOW,
            ).apply {
                // Low importance with no vibration, badge or sound keeps progress updates
                // unobtrusive.
                description = "Shows progress when AI is transcribing audio"
                enableVibration(false)
                setShowBadge(false)
                setSound(null, null)
            }
        notificationManager.createNotificationChannel(tpChannel)

        // Same channel ID as above, registered again.
        val drChannel =
            NotificationChannel(
                "daily_reminders_channel",
                "Daily Reminders",
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                description = "Notifications for daily affirmation reminders"
                enableVibration(true)
            }
        // Because this ID was just created above, this call only changes its description, to the
        // text given here.
        notificationManager.createNotificationChannel(drChannel)

        // notification channel with the bundled Dalsatro sound
        val blagChannel =
            NotificationChannel(
                "dalsatro_reminders_v2",
                "Dalsatro Reminders",
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                description = "Daily session reminders with the Dalsatro sound"
                enableVibration(true)
                setShowBadge(true)
                enableLights(true)
                // A channel's sound cannot be changed after creation, so this sound only applies
                // to the "dalsatro_reminders_v2" ID. Using a different sound needs a new channel
                // ID.
                setSound(
                    android.net.Uri.parse("android.resource://$packageName/raw/notif_dalsatro"),
                    android.media.AudioAttributes.Builder()
                        .setContentType(android.media.AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(android.media.AudioAttributes.USAGE_NOTIFICATION)
                        .build(),
                )
            }
        notificationManager.createNotificationChannel(blagChannel)
        // Launched on Main after the channel-creation calls above have returned.
        applicationScope.launch(Dispatchers.Main) { app.ui2.DailyReminderScheduleJob(this@FocusApplication).run() }

        applicationScope.launch(Dispatchers.IO) { SingletonWarmupTask(this@FocusApplication).run() }
        applicationScope.launch { WarmupTask(this@FocusApplication).run() }
        // root detection: startup check
        applicationScope.launch { RootCheckTask(this@FocusApplication).run() }

        // Content sync: needs a network unless the core pack is already installed.
        try {
            // Example: staged content present gives NOT_REQUIRED, so the sync can run offline.
            // Absent content requires a connected network. Both requests also wait for a battery
            // that is not low.
            val coreInstalled = app.content.ApkStagedBundleInstaller.isStagedContentPresent(applicationContext)
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(if (coreInstalled) NetworkType.NOT_REQUIRED else NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .build()
            // Thanks to KEEP, an existing "content_sync" schedule survives each launch instead of
            // being reset.
            val periodicRequest = PeriodicWorkRequestBuilder<ContentSyncWorker>(24L, TimeUnit.HOURS)
                .setConstraints(constraints)
                .build()
            WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork(
                "content_sync",
                ExistingPeriodicWorkPolicy.KEEP,
                periodicRequest,
            )
            // With KEEP, a one-time boot sync is skipped while a previous one is still pending or
            // running. Once that one has finished, the next launch enqueues a fresh one.
            val bootRequest = OneTimeWorkRequestBuilder<ContentSyncWorker>()
                .setConstraints(constraints)
                .addTag("content_sync_boot")
                .build()
            WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                "content_sync_boot",
                ExistingWorkPolicy.KEEP,
                bootRequest,
            )
        } catch (e: Exception) {
            Log.e("FocusApplication", "Failed to schedule ContentSyncWorker", e)
        }

        try {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .build()
            // Entitlements sync every 12 hours and always need a connected network.
            val request = PeriodicWorkRequestBuilder<EntitlementSyncWorker>(12L, TimeUnit.HOURS)
                .setConstraints(constraints)
                .build()
            WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork(
                "entitlement_sync",
                ExistingPeriodicWorkPolicy.KEEP,
                request,
            )
        } catch (e: Exception) {
            Log.e("FocusApplication", "Failed to schedule EntitlementSyncWorker", e)
        }

        applicationScope.launch { ReferralSetupJob(this@FocusApplication).run() }

        // The observer is attached to the whole process's lifecycle rather than to a single
        // activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleStartObserver(this, 1))

        // get() builds the Lazy manager here. Only its context is used, to create the
        // "reengagement" channel.
        val reEngagement = reEngagementNotificationManager.get()
        val reEngagementChannel =
            NotificationChannel(
                "reengagement",
                "Journey Reminders",
                NotificationManager.IMPORTANCE_DEFAULT,
            ).apply {
                description = "Reminds you to continue your journey"
                enableVibration(false)
                setShowBadge(true)
                setSound(null, null)
            }
        reEngagement.context.getSystemService(NotificationManager::class.java)
            ?.createNotificationChannel(reEngagementChannel)

        // Replace the older re-engagement work with the unified retention check.
        try {
            val workManager = WorkManager.getInstance(applicationContext)
            // The two older names are cancelled before the new one is enqueued. Cancelling a name
            // with no work is a no-op.
            workManager.cancelUniqueWork("journey_reengagement")
            workManager.cancelUniqueWork("welcome_back_nudge")
            val constraints = Constraints.Builder()
                .setRequiresBatteryNotLow(true)
                .build()
            // UPDATE applies this request's settings to an already-enqueued "retention_check". 720
            // minutes is 12 hours, and the first run is also delayed 12 hours.
            workManager.enqueueUniquePeriodicWork(
                "retention_check",
                ExistingPeriodicWorkPolicy.UPDATE,
                PeriodicWorkRequestBuilder<RetentionCheckWorker>(720L, TimeUnit.MINUTES)
                    .setConstraints(constraints)
                    .setInitialDelay(720L, TimeUnit.MINUTES)
                    .build(),
            )
        } catch (e: Exception) {
            Log.e("FocusApplication", "Failed to migrate to RetentionCheckWorker", e)
        }
        try {
            // This is a cancellation only; nothing replaces "streak_risk_check" in this method.
            WorkManager.getInstance(applicationContext).cancelUniqueWork("streak_risk_check")
        } catch (e: Exception) {
            Log.e("FocusApplication", "Failed to cancel StreakRiskWorker", e)
        }
        try {
            val workManager = WorkManager.getInstance(applicationContext)
            // Both names are cancelled without any replacement being enqueued here.
            workManager.cancelUniqueWork("weekly_engagement_digest")
            workManager.cancelUniqueWork("trial_conversion_check")
        } catch (e: Exception) {
            Log.e("FocusApplication", "Failed to retire arbiter-folded workers", e)
        }

        // As with reEngagement, the Lazy is resolved only to reach its context for the
        // "trial_conversion" channel. The as? cast and safe call skip creation when no
        // NotificationManager is returned.
        val trialConversion = trialConversionManager.get()
        val trialChannel =
            NotificationChannel(
                "trial_conversion",
                "Trial Reminders",
                NotificationManager.IMPORTANCE_DEFAULT,
            ).apply {
                description = "Reminders about your trial expiring"
            }
        (trialConversion.context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)
            ?.createNotificationChannel(trialChannel)

        try {
            val constraints = Constraints.Builder().setRequiresBatteryNotLow(true).build()
            // The maintenance jobs below use different initial delays: 6h, 8h, 1 day, 12h and 6h.
            // Their first runs are therefore spread out after install. KEEP leaves each existing
            // schedule untouched.
            val request = PeriodicWorkRequestBuilder<AnalyticsAggregationWorker>(24L, TimeUnit.HOURS)
                .setConstraints(constraints)
                .setInitialDelay(6L, TimeUnit.HOURS)
                .build()
            WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork(
                "analytics_aggregation",
                ExistingPeriodicWorkPolicy.KEEP,
                request,
            )
        } catch (e: Exception) {
            Log.e("FocusApplication", "Failed to schedule AnalyticsAggregationWorker", e)
        }
        try {
            val constraints = Constraints.Builder().setRequiresBatteryNotLow(true).build()
            val request = PeriodicWorkRequestBuilder<ExposureTtlWorker>(24L, TimeUnit.HOURS)
                .setConstraints(constraints)
                .setInitialDelay(8L, TimeUnit.HOURS)
                .build()
            WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork(
                "exposure_ttl",
                ExistingPeriodicWorkPolicy.KEEP,
                request,
            )
        } catch (e: Exception) {
            Log.e("FocusApplication", "Failed to schedule ExposureTtlWorker", e)
        }
        try {
            // Stats sanitisation runs only while the device is charging and idle, once every 7
            // days.
            val constraints = Constraints.Builder()
                .setRequiresCharging(true)
                .setRequiresDeviceIdle(true)
                .build()
            val request = PeriodicWorkRequestBuilder<StatsSanitisationWorker>(7L, TimeUnit.DAYS)
                .setConstraints(constraints)
                .setInitialDelay(1L, TimeUnit.DAYS)
                .build()
            WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork(
                "stats_sanitisation",
                ExistingPeriodicWorkPolicy.KEEP,
                request,
            )
        } catch (e: Exception) {
            Log.e("FocusApplication", "Failed to schedule StatsSanitisationWorker", e)
        }
        try {
            val constraints = Constraints.Builder().setRequiresBatteryNotLow(true).build()
            val request = PeriodicWorkRequestBuilder<ScheduleCleanupWorker>(7L, TimeUnit.DAYS)
                .setConstraints(constraints)
                .setInitialDelay(12L, TimeUnit.HOURS)
                .build()
            WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork(
                "schedule_cleanup",
                ExistingPeriodicWorkPolicy.KEEP,
                request,
            )
        } catch (e: Exception) {
            Log.e("FocusApplication", "Failed to schedule ScheduleCleanupWorker", e)
        }
        try {
            val constraints = Constraints.Builder().setRequiresBatteryNotLow(true).build()
            val request = PeriodicWorkRequestBuilder<RecordingFileCleanupWorker>(24L, TimeUnit.HOURS)
                .setConstraints(constraints)
                .setInitialDelay(6L, TimeUnit.HOURS)
                .build()
            WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork(
                "recording_file_cleanup",
                ExistingPeriodicWorkPolicy.KEEP,
                request,
            )
        } catch (e: Exception) {
            Log.e("FocusApplication", "Failed to schedule RecordingFileCleanupWorker", e)
        }

        // The key initializer and encryption sweep run concurrently on IO. No ordering is enforced
        // between them or with the migration worker enqueued below.
        applicationScope.launch(Dispatchers.IO) { RecordingKeyInitializer.initialize() }
        applicationScope.launch(Dispatchers.IO) { AffirmationEncryptionSweep(this@FocusApplication).run() }

        // Recording encryption migration (one-time, kept if already enqueued)
        try {
            val crOneTimeRequest =
                OneTimeWorkRequestBuilder<RecordingEncryptionMigrationWorker>().build()
            // With KEEP, this one-time migration is not enqueued again while an earlier request
            // under the same name is unfinished.
            WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                "recording_encryption_migration",
                ExistingWorkPolicy.KEEP,
                crOneTimeRequest,
            )
        } catch (e: Exception) {
            android.util.Log.e("FocusApplication", "Failed to enqueue RecordingEncryptionMigrationWorker", e)
        }

        applicationScope.launch { JourneyDownloadTask(this@FocusApplication).run() }
        applicationScope.launch { NuggetCacheMaintenance(this@FocusApplication).run() }

        try {
            // A scheduling failure here is logged as a warning and does not stop the rest of
            // startup.
            schedulePreRenderWork(applicationContext)
        } catch (e: Exception) {
            android.util.Log.w("FocusApplication", "GC-02: Failed to schedule NuggetPreRenderScheduler: ${e.message}")
        }

        // Upload pending crash reports from previous sessions
        crashReportUploader.uploadPendingReports()

        // This breadcrumb is added before the telemetry steps below, so it does not mark the very
        // end of onCreate.
        crashReportCollector.addBreadcrumb("app:onCreate_complete")

        // app_open telemetry: first-open detection from SharedPreferences.
        val existingPrefs = getSharedPreferences("app_open_prefs", MODE_PRIVATE)
        // The flag is read before it is set, so isFirstOpen is true only on the first launch after
        // install or after the app's data is cleared.
        val isFirstOpen = !existingPrefs.getBoolean("has_opened_before", false)
        if (!existingPrefs.getBoolean("has_opened_before", false)) {
            existingPrefs.edit().putBoolean("has_opened_before", true).apply()
        }

        val manifestVersion =
            try {
                // Any failure, or a missing key, falls back to 0.
                bundleManifestRepository.preferences.getInt("manifest_version", 0)
            } catch (_: Throwable) {
                0
            }

        // Install state: fresh, upgraded from an older version code, or returning.
        val versionPrefs = getSharedPreferences("app_open_prefs", MODE_PRIVATE)
        // -1 means no version code has ever been written.
        val lastVersionCode = versionPrefs.getInt("last_version_code", -1)
        val sharedPrefsIntegrity =
            when {
                // Examples: not a first open with stored 11 gives "upgraded". Stored 12 gives
                // "returning". Stored -1 on a later open also gives "returning", since -1 lies
                // outside 0 until 12. A first open is always "fresh".
                !isFirstOpen && lastVersionCode in 0 until 12 -> "upgraded"
                isFirstOpen -> "fresh"
                else -> "returning"
            }
        // Code 12 is written after the classification, so the next launch of the same build
        // reports "returning".
        if (lastVersionCode != 12) {
            versionPrefs.edit().putInt("last_version_code", 12).apply()
        }

        // Every value is sent as a string, with the SDK level and manifest version converted by
        // toString.
        eventPoster.trackEvent(
            "app_open",
            mapOf(
                "first_open" to isFirstOpen.toString(),
                "os_version" to Build.VERSION.SDK_INT.toString(),
                "install_source" to "apk",
                "bundle_manifest_version" to manifestVersion.toString(),
                "install_state" to sharedPrefsIntegrity,
            ),
        )

        // Schedule telemetry upload
        try {
            val wm = WorkManager.getInstance(this)
            // Enqueue failures are logged as a warning and do not stop startup.
            TelemetryUploadWorker.enqueueUpload(wm)
        } catch (e: Exception) {
            android.util.Log.w("FocusApplication", "TelemetryUploadWorker enqueue failed: ${e.message}")
        }

        // Both callback arguments are ignored. The event reports the level read from
        // privacyManager at the time the launched coroutine runs.
        privacyManager.consentChangeListener = { _, _ ->
            applicationScope.launch {
                eventPoster.trackEvent("consent_changed", mapOf("level" to privacyManager.getConsentLevel().name))
            }
        }

        // End stamp. The elapsed time is lastTick minus the lastStamp taken near the top of
        // onCreate.
        PerfLogger.lastTick = PerfLogger.ledger() as Long
        val startupMs = PerfLogger.lastTick - PerfLogger.lastStamp
        PerfLogger.logger.d("Application.onCreate() completed in ${startupMs}ms")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        try {
            // The level is forwarded unchanged. A failure in the cache manager is logged so that
            // this callback never throws.
            memoryAwareCacheManager.onTrimMemory(level)
        } catch (e: Exception) {
            Log.w("FocusApplication", "onTrimMemory: cache trim failed", e)
        }
    }

    /**
     * Polls the referral conversion status, then claims any pending reward.
     * A claim left pending, or a failure of either step, enqueues [ReferralRewardRetryWorker].
     */
    suspend fun pollReferralConversion(application: FocusApplication) {
        // The timestamp is set before the try, so it also records attempts that fail.
        application.lastReferralPollMillis = System.currentTimeMillis()
        try {
            // Conversions are polled before the claim is attempted, so the claim sees the polled
            // state.
            application.referralRewardManager.pollConversions()
            val claimed = application.referralRewardManager.claimPendingReward()
            // A successful claim, or none to make, enqueues nothing. Only a claim left pending or
            // an exception schedules the retry worker.
            if (!claimed && application.referralRewardManager.hasPendingClaim()) {
                ReferralRewardRetryWorker.enqueue(application.applicationContext)
            }
        } catch (e: Exception) {
            android.util.Log.w(
                "FocusApplication",
                "Referral conversion/reward poll failed — scheduling retry",
                e,
            )
            // Any exception from the poll, the claim or hasPendingClaim schedules the same retry
            // worker.
            ReferralRewardRetryWorker.enqueue(application.applicationContext)
        }
    }

    fun saveRootStatus(context: Context, result: RootDetectionResult) {
        // Every call overwrites each of the six keys. apply writes them asynchronously.
        val prefs = context.getSharedPreferences("security_prefs", MODE_PRIVATE)
        prefs.edit().apply {
            putBoolean("device_rooted", result.isRooted)
            putFloat("root_confidence", result.confidence)
            // Converting to a Set collapses duplicate indicator strings.
            putStringSet("root_indicators", result.indicators.toSet())
            putString("root_risk_level", result.riskLevel().name)
            // The warning flag is reset to false on every save, whatever the previous value was.
            putBoolean("root_warning_shown", false)
            // The timestamp is taken at save time, not when detection ran.
            putLong("root_detection_timestamp", System.currentTimeMillis())
            apply()
        }
    }
}
