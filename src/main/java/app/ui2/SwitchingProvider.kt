/*
 * Builds the application's objects on request: each SwitchingProvider is bound to one
 * ApplicationComponentImpl and two integers, and get() maps that pair to a single constructor
 * call, object reference or lookup. Most objects pull their own inputs back from other providers
 * on the same component, so one get() can set off a chain of further get() calls before anything
 * is returned. providerId 0 uses a small table of its own, and every other providerId falls
 * through to createInstance, which routes by hundreds into inline tables or
 * createMidRangeInstance. The class keeps no cache and no mutable state, and an id that matches no
 * branch ends in an AssertionError carrying that id.
 */
package app.ui2

import app.progress.sync.DailyActivityRepository
import app.flow.StorageCleaner
import app.flow.PlaybackStatusFormatter
import app.flow.StorageAuditor
import share.voice.ShareExporter
import app.privacy.DataDeletionEnv
import app.billing.BillingStartup
import app.programsettings.ProgramSettingsRepository
import app.backup.RecordingStorage
import app.content.ContentPackToggle
import app.flow.FavoriteBlendStorage
import app.retention.ExitEvaluator
import app.telemetry.PlaybackFailureReporter
import app.backgroundmusic.MwDrmResolver
import app.scope.ScopeApplier
import app.debug.EntitlementGate
import app.content.CollectionScopeLoader
import app.engagement.nudge.NudgeFatigueTracker
import app.flow.AtomicCounter
import gamification.MilestoneUnlockRepository
import app.content.ScopeHolder
import app.audio.spatial.AudioFilters
import app.audio.spatial.MotionProfiles
import app.billing.StripeCustomerSessionProvider
import app.billing.ServerFeatureFlags
import app.audio3.JourneyMessageTemplates
import app.audio3.PremiumBudgetContext
import app.quickplay.UiFlags
import app.billing.LoyaltyStandingCache
import app.audio3.RoutingContext
import app.audio.AudioRepository
import alarms.AlarmController
import alarms.AlarmScheduler
import alarms.AlarmSoundLibrary
import app.audio.playback.AlarmSoundPreview
import app.education.CoachCueState
import app.education.EducationProgressRepository
import android.app.NotificationManager
import android.os.PowerManager
import android.util.Log
import androidx.work.WorkManager
import app.billing2.ApiClient
import app.config.AppConfigHolder
import app.config.AppConfigStore
import app.config.CurrencyRepository
import app.context.AppContextHolder
import archive.BackupArchiveStore
import astro.PlanetaryHoursRegistry
import audio.DeepFilterNetProcessor
import app.audio4.JourneyPlayer
import app.audio4.RecordingProcessor
import audio.SilenceTrimProcessor
import app.audio4.VadTrimProcessor
import app.availability.ContentAvailabilityProvider
import backup.BackupLambdas
import app.backup.BackupRestoreManager
import app.audio.playback.AudioController
import app.audio.playback.AudioEngine
import app.state.AppStateManager
import app.billing.ClockIntegrityGuard
import app.billing.EntitlementStore
import app.billing.MockBillingService
import app.billing.OfferCache
import app.billing.PaywallController
import app.billing.PaywallImpressionTracker
import app.billing.PendingPurchaseStore
import app.billing.StripeBillingProvider
import app.billing.StripePaymentBootstrap
import app.billing.SubscriptionDetailsCache
import app.zendavan.ShareVideoCompositor
import app.zendavan.ShareVideoEncoder
import app.cache2.MemoryAwareCacheManager
import app.alarm.support.MultiFunction
import app.challenge.ChallengeEngine
import app.circadian.CircadianAnalyzer
import circadian.CircadianPhaseHolder
import app.coherence.CoherenceData
import app.coherence.CoherenceEngine
import app.coherence.FallbackPools
import app.coherence.PoolDeltaApplier
import app.coherence.PfFragmentSelector
import app.coherence.AffirmationSelector
import coherence.ContentGraph
import app.coherence.VoiceStreams
import com.velroren.sdk.android.data.db.CatalogDatabase
import app.data.dao.CatalogDatabaseProvider
import com.velroren.sdk.android.data.db.UserDatabase
import com.dalsatro.app.crash.AppCoroutineExceptionHandler
import com.dalsatro.app.crash.CrashReportCollector
import com.dalsatro.app.crash.CrashReportStore
import com.dalsatro.app.crash.CrashReportUploader
import app.db.util.AppUtils
import app.content.TokenSigningInterceptor
import app.content.BundleManifestRepository
import app.content.BundlePreferences
import app.content.BundleRepository
import content.BundleSessionBridge
import content.CrashReportStoreHolder
import content.DeviceRecorder
import content.DeviceRecorderHolder
import content.LicenseRecorder
import content.PersistentCacheStub
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import app.audioservice.AppDatabaseProvider
import app.audioservice.AudioServiceOrchestrator
import app.audioservice.RecordingDecryptor
import decode.DecodedRecordingCache
import effects.EffectsRegistry
import com.dalsatro.app.scheduling.crypto.ScheduleEncryptionManager
import app.engagement.EngagementInAppGate
import app.engagement.EngagementStateLoader
import app.engagement.GiftOfferManager
import app.engagement.NotificationCanceller
import app.engagement.NudgeSelector
import app.journey4.SavedJourneyManager
import app.engagement.PolicyCache
import app.engagement.PresenceProvider
import app.engagement.RetentionComputeDaemon
import app.engagement.ReviewPromptManager
import app.audio.spatial.CarryingWaveEngine
import app.audio.spatial.DancingNineEngine
import engines.DualSyncEngine
import engines.KeywordAnchorEngine
import app.pipeline.LayerMixerStub
import app.audio.spatial.MurmurationEngine
import app.audio.spatial.SpatialEngine
import app.audio.spatial.SubliminalEngine
import events.ReferralEvents
import bundle.ConceptFacetsStore
import exposure.SegmentExposureTracker
import exposure.SegmentUriResolver
import gamification.JourneyGamificationRepository
import gamification.ComparisonState
import gamification.VoiceComparisonEngine
import gamification.AchievementStateMapper
import graph.ConceptNeighborhood
import home.HomeShortcutStore
import home.HomeWidgetUpdater
import hooks.HookLambdas
import java.io.File
import java.util.concurrent.TimeUnit
import journey.AffirmationPoolBuilder
import app.pipeline.FillChainData
import app.pipeline.FillEntry
import app.pipeline.JourneyAssembler
import journey.JourneyDefaults
import journey.JourneyTemplates
import journey.JourneyTimeline
import journey.RecordingSequenceBuilder
import journey.SequenceSource
import app.pipeline.SessionLedger
import journey.ThemeSequenceBuilder
import journey.VbmSequencer
import app.journey.JourneyAgreementHolder
import app.journey.JourneyCustomisationRepository
import json.JsonFields
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import app.audio.DownloadQueueStore
import app.emergency.EmergencyLogger
import app.ledger.repository.AndroidMappingsLoader
import app.ledger.repository.CoherenceChecksumMeta
import app.ledger.repository.LedgerRepository
import app.sync.ManifestCache
import content.metadata.CsvMetadataLoader
import milestones.CohortResolver
import app.subscription.milestone.MilestoneRepository
import app.backgroundmusic.BackgroundMusicRepository
import app.backgroundmusic.LicenseManager
import app.backgroundmusic.DebugDrmKeyProvider
import okhttp3.OkHttpClient
import onboarding.OnboardingPreferences
import affirmations.ArtworkPathProvider
import affirmations.JourneyFileEncryptor
import affirmations.PackComponents
import affirmations.MetadataCache
import app.journey.data.AffirmationAccessGate
import app.journey.data.RecordingPicker
import app.astronomy.PlanetaryHoursPreferences
import app.astronomy.PlanetaryRepository
import platform.PlatformLambdas
import platform.ShortcutPublisher
import app.player.ui.QueueNavigator
import playerconfig.PlayerDebugHooks
import app.premium.PremiumManager
import preview.PreviewAudioConfig
import preview.PreviewCardRenderer
import share.voice.ShareClipComposer
import app.bundle.install.LambdaDispatcher
import app.quickplay.HomeJourneyPreferences
import app.quickplay.InstantPlayLauncher
import app.quickplay.InstantPlayStore
import app.quickplay.TrackIdResolver
import app.insights.SuggestionGenerator
import recommend.SessionAnalyzer
import recommend.SessionRecommender
import recording.PlayerCommandHandler
import app.recording.RecordingController
import app.referral.InstallReferrerManager
import app.referral.ReferralRegistrar
import app.referral.ReferralRewardManager
import app.referral.ReferralRewardTrigger
import reminders.ReminderSettingsStore
import app.content3.BundledContentRepository
import app.content3.PlayerComponents
import app.content3.ResumeStateSaver
import app.retention.NudgeConfigCache
import app.retention.NudgeEligibilityChecker
import app.retention.RetentionNudgeTracker
import app.retention.RetentionOrchestrator
import retention.RetentionPreferences
import app.retention.RetentionStateStore
import app.retention.TipSelector
import com.dalsatro.app.scheduling.routing.RoutingManifest
import app.routing.ContentRouter
import app.segments.CoherenceHotReloader
import runtime.EchoDspCacheMemoryHook
import app.segments.MemoryTrimListener
import app.segments.PowerThermalStatusProvider
import app.segments.SegmentCounter
import app.segments.SegmentIdsLoader
import app.scheduling.engine.NotificationBudget
import app.scheduling.engine.NotificationDebouncer
import app.scheduling.engine.ScheduleEngine
import app.scheduling.engine.SleepCycleOptimizer
import app.security.CryptoManager
import app.security.EncryptedFileManager
import app.security.RootDetector
import app.security.UaTextCipher
import selection.ExposureBalancer
import selection.SegmentPoolSource
import app.share.SharePromptPolicy
import services.ShareTextTemplates
import app.share.AttestationBuilder
import app.share.BrandAssetRenderer
import app.share.DeviceIdHasher
import app.share.InstallIdProvider
import app.share.ShareArtworkBackground
import share.ShareHistoryStore
import share.ShareInsightsCollector
import share.ShareReceiptStore
import share.ShareSessionRegistry
import share.ShareVideoExporter
import app.share.SocialTrialManager
import app.stats.JourneyStatsCalculator
import app.affirmation.sync.AffirmationRepository
import app.affirmation.sync.RoomAffirmationRepository
import app.affirmation.sync.UserRepositoryImpl
import system.SystemClocks
import app.telemetry.AnalyticsTracker
import app.telemetry.ContentHealthReporter
import app.telemetry.CoroutineScopeHolder
import app.telemetry.DbHealthSignal
import app.telemetry.PrivacyManager
import app.telemetry.SessionEventReporter
import app.telemetry.Telemetry
import app.telemetry.TelemetryOutbox
import app.update.AppUpdateChecker
import app.update.BrowserUpdateManager
import app.update.UpdateCheckService
import app.update.UpdateStatusStore
import workers.WorkerFactoryHolder
import xauth.ReferralTokenStore
import app.xauth.TokenStore
import app.xauth.XApiClient
import app.xauth.XAuthManager
import app.xauth.XPlatformVerifier

class SwitchingProvider(
  @JvmField val component: ApplicationComponentImpl,
  val viewModelScenarioId: Int,
  val providerId: Int
) : Provider<Any> {
  /**
   * providerId 0 has its own id space with only ids 0 and 1. Every other providerId shares the
   * numbered table in createInstance, so id 0 there is app.audio.AudioRepository, not the retained
   * lifecycle.
   */
  override fun get(): Any = when (providerId) {
    // Each call builds a new object here: nothing is memoised in this class, so any
    // single-instance guarantee has to come from how the component wraps this provider.
    0 -> when (viewModelScenarioId) {
        // Only the Hilt lifecycle module's static factory is called; neither the component nor the
        // context module is read for this id.
        0 -> ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle()
        // CoachCueState gets the education progress repository, the application Context and the
        // in-app engagement gate, all resolved at the moment this branch runs.
        1 -> CoachCueState(component.educationProgressRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.engagementInAppGateProvider.get())
        else -> throw AssertionError(viewModelScenarioId)
        }
    else -> createInstance()
  }

  /**
   * Integer division picks the table. For example 167 / 100 = 1 goes to createMidRangeInstance,
   * 252 / 100 = 2 and 300 / 100 = 3 share the high table, and 42 / 100 = 0 stays in the low table.
   * Negative ids from -99 to -1 also divide to 0 and then fail in that table's else branch.
   */
  private fun createInstance(): Any = when (viewModelScenarioId / 100) {
    0 -> when (viewModelScenarioId) {
        // AudioRepository needs the client config, the CSV metadata loader and the manifest cache,
        // so requesting it resolves all three first.
        0 -> AudioRepository(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.clientConfigProvider.get(), component.csvMetadataLoaderProvider.get(), component.manifestCacheProvider.get())
        // No context or component state is used: the result is whatever AppUtils.resolveFlavor()
        // returns at call time.
        1 -> AppUtils.resolveFlavor()
        2 -> CsvMetadataLoader(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        3 -> ManifestCache(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        // RoutingContext combines the content router with the audio service orchestrator, so
        // building it also builds the router's own dependencies: audio repository, schedule engine
        // and metadata loader.
        4 -> RoutingContext(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.contentRouterProvider.get(), component.audioServiceOrchestratorProvider.get())
        5 -> ContentRouter(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.audioRepositoryProvider.get(), component.scheduleEngineProvider.get(), component.csvMetadataLoaderProvider.get())
        // scheduleDao() is a direct component method rather than a provider, while the other six
        // inputs come through providers.
        6 -> ScheduleEngine(component.appContextHolderProvider.get(), component.scheduleDao(), component.routingManifestProvider.get(), component.scheduleEncryptionManagerProvider.get(), component.notificationBudgetProvider.get(), component.sleepCycleOptimizerProvider.get(), component.notificationDebouncerProvider.get())
        7 -> AppContextHolder(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        // The app database is built and then opened at once, so an identity or integrity problem
        // shows up while this object is being provided rather than on the first query. At most one
        // wipe-and-rebuild cycle happens per call.
        8 -> {
          val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
          val database = AppDatabaseProvider.buildDatabase(context)
          try {
            // assertRoomIdentityEagerOpen is the call that surfaces the IllegalStateException
            // handled below. On success the same database object is returned unchanged.
            database.assertRoomIdentityEagerOpen()
            database
          } catch (e: IllegalStateException) {
            // Only an identity hash or integrity failure leads to rebuilding the database from scratch
            val message = e.message
            // Because && binds tighter than ||, the test reads as: null message, or a message
            // containing neither phrase (ignoring case). For example, "no such table" is rethrown
            // as is, while "Room cannot verify the data integrity" goes on to the wipe.
            if (message == null || !message.contains("verify the data integrity", ignoreCase = true)
                && !message.contains("identity hash", ignoreCase = true)) {
              throw e
            }
            try {
              // The failed instance is closed before its files are removed. Any error from close
              // is swallowed so the wipe still goes ahead.
              database.close()
            } catch (closeError: Exception) {}
            val reasonMessage = e.message
            // The wipe is reported before any file is touched. The reason is identity_hash when
            // the message mentions identity hash, and integrity otherwise, so a message containing
            // both phrases is reported as identity_hash.
            DbHealthSignal.reportDbWipe(context, "app",
                if (reasonMessage != null && reasonMessage.contains("identity hash", ignoreCase = true)) "identity_hash"
                else "integrity", null, 11)
            try {
              // Failures of the platform delete are ignored because the directory sweep below
              // tries again file by file.
              context.deleteDatabase("focus_app_db")
            } catch (deleteError: Exception) {}
            // getDatabasePath returns the path whether or not the file still exists, so its parent
            // directory can be scanned for leftovers.
            val databasePath = context.getDatabasePath("focus_app_db")
            val parentFile = databasePath.parentFile
            if (parentFile != null) {
              val files = parentFile.listFiles()
              if (files != null) {
                // Remove the database file and its sidecar files (name followed by "-")
                for (file in files) {
                  // A file is removed when its name equals the database name or starts with that
                  // name plus "-". For example focus_app_db, focus_app_db-wal, focus_app_db-shm
                  // and focus_app_db-journal go, while focus_app_db_old or another database stays.
                  if (file.name != databasePath.name) {
                    val name = file.name
                    if (!name.startsWith(databasePath.name + "-")) {
                      continue
                    }
                  }
                  try {
                    // File.delete reports most failures by returning false, and that result is not
                    // checked. The catch covers only thrown exceptions.
                    file.delete()
                  } catch (deleteError: Exception) {}
                }
              }
            }
            // The rebuild is checked once more. If the fresh database also fails
            // assertRoomIdentityEagerOpen, that exception now escapes to the caller with no second
            // wipe.
            val rebuilt = AppDatabaseProvider.buildDatabase(context)
            rebuilt.assertRoomIdentityEagerOpen()
            rebuilt
          }
        }
        // RoutingManifest takes no arguments and needs neither the context nor the component.
        9 -> RoutingManifest()
        10 -> {
          // The crypto manager is resolved and its value discarded, so whatever its provider does
          // on access runs before ScheduleEncryptionManager, which itself takes no arguments.
          component.cryptoManagerProvider.get()
          ScheduleEncryptionManager()
        }
        // The CryptoManager object reference itself is returned, so every request for this id
        // yields the same instance regardless of how the component wraps it.
        11 -> CryptoManager
        12 -> NotificationBudget()
        // SleepCycleOptimizer gets the reminder repository, which is built from the application
        // context alone.
        13 -> SleepCycleOptimizer(component.reminderRepositoryProvider.get())
        14 -> ReminderRepository(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        15 -> NotificationDebouncer()
        16 -> AudioServiceOrchestrator(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        17 -> {
          // UserRepositoryImpl spans both databases: the user DAO comes from the user database,
          // while the affirmation and fragment link DAOs come from the catalog database, plus the
          // recording path resolver.
          val userDb = component.userDatabaseProvider.get()
          val catalogDb = component.catalogDatabaseProvider.get()
          val recordingPathResolver = component.recordingPathResolver.get()
          UserRepositoryImpl(userDb.userDao(), catalogDb.affirmationDao(), catalogDb.fragmentPmLinkDao(), recordingPathResolver)
        }
        // Instance handling is left to UserDatabase.getInstance; this branch only forwards the
        // application context.
        18 -> UserDatabase.getInstance(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        // As with the user database, the catalog database is obtained through its own provider
        // object's getDatabase rather than being built here.
        19 -> CatalogDatabaseProvider.getDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        20 -> {
          val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
          val encryptedFileManager = component.encryptedFileManagerProvider.get()
          val cacheDir = context.cacheDir
          // Decoded recordings live under the app cache directory in decoded_recordings, a
          // location the platform may clear when storage runs low.
          val file = File(cacheDir, "decoded_recordings")
          // RecordingDecryptor wraps a DecodedRecordingCache configured with the directory, the
          // isEncryptedFile function reference and two MultiFunction values, one of them wrapping
          // the encrypted file manager.
          RecordingDecryptor(DecodedRecordingCache(file, EncryptedFileManager::isEncryptedFile, MultiFunction(encryptedFileManager), MultiFunction(4)))
        }
        21 -> EncryptedFileManager(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        // InstantPlayLauncher takes the favourite journey DAO straight from a component method,
        // plus the home journey preferences, track id resolver and agreement holder providers.
        22 -> InstantPlayLauncher(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.favoriteJourneyDao(), component.homeJourneyPreferencesProvider.get(), component.trackIdResolverProvider.get(), component.journeyAgreementHolderProvider.get())
        23 -> HomeJourneyPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        // TrackIdResolver and InstantPlayLauncher both ask homeJourneyPreferencesProvider, so they
        // share whatever instance that provider returns.
        24 -> TrackIdResolver(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.homeJourneyPreferencesProvider.get())
        25 -> {
          // The app database is requested once per DAO. Each DAO passes through
          // AppUtils.checkProvidesNonNull before the holder is built, and the customisation
          // repository is resolved last.
          val database = component.appDatabaseProvider.get()
          val agreementDao = database.journeyAgreementDao()
          AppUtils.checkProvidesNonNull(agreementDao)
          val preferencesDatabase = component.appDatabaseProvider.get()
          val preferencesDao = preferencesDatabase.journeyUserPreferencesDao()
          AppUtils.checkProvidesNonNull(preferencesDao)
          JourneyAgreementHolder(agreementDao, preferencesDao, component.journeyCustomisationRepositoryProvider.get())
        }
        26 -> {
          // The same per-DAO pattern is used here: the customisation DAO and the category weight
          // DAO each come from their own appDatabaseProvider.get() call.
          val database = component.appDatabaseProvider.get()
          val customisationDao = database.journeyCustomisationDao()
          AppUtils.checkProvidesNonNull(customisationDao)
          val weightDatabase = component.appDatabaseProvider.get()
          val categoryWeightDao = weightDatabase.categoryWeightDao()
          AppUtils.checkProvidesNonNull(categoryWeightDao)
          JourneyCustomisationRepository(customisationDao, categoryWeightDao)
        }
        // billingNotificationManager is wrapped in DoubleCheck.lazy, so it is not created now but
        // on the first Lazy.get(), and at most once for that Lazy. The seven other inputs are
        // resolved eagerly.
        27 -> PremiumManager(component.entitlementStoreProvider.get(), component.billingProviderProvider.get(), component.analyticsTrackerProvider.get(), component.apiClientProvider.get(), component.telemetryProvider.get(), DoubleCheck.lazy(component.billingNotificationManager), component.deviceIdHasherProvider.get(), component.applicationScopeProvider.get())
        // EntitlementStore is paired with the clock integrity guard, which is built with no
        // arguments.
        28 -> EntitlementStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.clockIntegrityGuardProvider.get())
        29 -> ClockIntegrityGuard()
        30 -> {
          // The mock billing service is resolved only so it gets constructed, and its value is
          // dropped. The object returned for this id is the one stripeBillingProviderProvider
          // gives.
          val stripeBillingProvider = component.stripeBillingProviderProvider.get()
          component.mockBillingServiceProvider.get()
          stripeBillingProvider
        }
        // StripeBillingProvider needs the API client, device id hasher, entitlement store,
        // currency repository, subscription details cache and pending purchase store, each
        // resolved before construction.
        31 -> StripeBillingProvider(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.apiClientProvider.get(), component.deviceIdHasherProvider.get(), component.entitlementStoreProvider.get(), component.currencyRepositoryProvider.get(), component.subscriptionDetailsCacheProvider.get(), component.pendingPurchaseStoreProvider.get())
        // ApiClient combines the hashed device id with the install id, and many later branches
        // depend on it, including the billing, referral, milestone and feature flag objects.
        32 -> ApiClient(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.deviceIdHasherProvider.get(), component.installIdProvider.get())
        33 -> DeviceIdHasher(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        34 -> InstallIdProvider(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        // CurrencyRepository reads through the AppConfigStore, which is built from the application
        // context.
        35 -> CurrencyRepository(component.appConfigStoreProvider.get())
        36 -> AppConfigStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        37 -> SubscriptionDetailsCache(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.apiClientProvider.get())
        38 -> PendingPurchaseStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        39 -> MockBillingService()
        // AnalyticsTracker and PrivacyManager both take analyticsEventDao() from the component
        // directly, and the tracker also receives the privacy manager.
        40 -> AnalyticsTracker(component.analyticsEventDao(), component.privacyManagerProvider.get())
        41 -> PrivacyManager(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.analyticsEventDao())
        // Telemetry needs six inputs, among them the outbox, WorkManager and the coroutine scope
        // holder, all resolved before it is constructed.
        42 -> Telemetry(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.privacyManagerProvider.get(), component.deviceIdHasherProvider.get(), component.telemetryOutboxProvider.get(), component.workManagerProvider.get(), component.coroutineScopeHolderProvider.get())
        43 -> TelemetryOutbox(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        // WorkManager.getInstance returns the process-wide WorkManager for the given context, so
        // repeated requests share it.
        44 -> WorkManager.getInstance(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        45 -> CoroutineScopeHolder()
        46 -> SharePromptPolicy(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        // Each call creates a new scope with its own SupervisorJob, so one child's failure does
        // not cancel its siblings, and its work runs on Dispatchers.IO.
        47 -> CoroutineScope(AppUtils.plusContext(SupervisorJob(), Dispatchers.IO))
        48 -> AppCoroutineExceptionHandler()
        // The factory receives this SwitchingProvider, and through it the component, plus a fixed
        // index. Across both tables the AppWorkerFactory branches pass the indexes 0 through 23,
        // each exactly once.
        49 -> AppWorkerFactory(this, 10)
        50 -> AppEnvironment(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        51 -> AppWorkerFactory(this, 16)
        52 -> AppWorkerFactory(this, 17)
        53 -> AppWorkerFactory(this, 18)
        // The share video pieces form a chain: the encoder needs the brand asset renderer and the
        // artwork background, the renderer also needs the background, and the background needs the
        // artwork path provider.
        54 -> ShareVideoEncoder(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.brandAssetRendererProvider.get(), component.shareArtworkBackgroundProvider.get())
        55 -> BrandAssetRenderer(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.shareArtworkBackgroundProvider.get())
        56 -> ShareArtworkBackground(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.artworkPathProvider.get())
        // ArtworkPathProvider takes its UX category DAO from uxCategoryDaoProvider rather than
        // opening the catalog database itself.
        57 -> ArtworkPathProvider(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.uxCategoryDaoProvider.get())
        // The provided object is the catalog database's UX category DAO itself, checked through
        // AppUtils.checkProvidesNonNull before it is returned.
        58 -> {
          val catalogDb = component.catalogDatabaseProvider.get()
          val dao = catalogDb.uxCategoryDao()
          AppUtils.checkProvidesNonNull(dao)
          dao
        }
        59 -> AppWorkerFactory(this, 19)
        60 -> {
          // Every call builds a separate client. It waits 30 s to connect and 60 s on each read or
          // write, follows redirects (including those between HTTP and HTTPS), and retries on
          // connection failure.
          val builder = OkHttpClient.Builder()
          val unit = TimeUnit.SECONDS
          builder.connectTimeout(30L, unit)
          builder.readTimeout(60L, unit)
          builder.writeTimeout(60L, unit)
          builder.followRedirects(true)
          builder.followSslRedirects(true)
          builder.retryOnConnectionFailure(true)
          // TokenSigningInterceptor is added with addInterceptor, making it an application
          // interceptor: OkHttp runs it once per call, not again for each redirect or retry.
          builder.addInterceptor(TokenSigningInterceptor())
          builder.build()
        }
        // The holder wraps the DeviceRecorder taken from deviceRecorderProvider.
        61 -> DeviceRecorderHolder(component.deviceRecorderProvider.get())
        62 -> DeviceRecorder()
        63 -> LicenseRecorder(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        // CoherenceHotReloader only wraps the object that coherenceReloaderProvider returns.
        64 -> CoherenceHotReloader(component.coherenceReloaderProvider.get())
        // Reading the checksum metadata is optional: any exception leaves meta null, giving a null
        // checksum, an empty compatible set and delta version 0. The compound and fragment
        // coherence loads are not guarded, so their failures propagate.
        65 -> {
          val engine = component.coherenceEngineProvider.get()
          val loader = component.mappingsLoaderProvider.get()
          val catalogDb = component.catalogDatabaseProvider.get()
          var meta: CoherenceChecksumMeta? = null
          try {
            meta = loader.loadChecksumMeta()
          } catch (e: Exception) {}
          val conceptGraph = loader.loadCompoundCoherence()
          val keywordIndex = loader.loadFragmentCoherence()
          val segmentDao = catalogDb.segmentDao()
          val checksum = meta?.selfChecksum
          val segmentIds = meta?.compatibleChecksums
          // Converting compatibleChecksums to a set drops repeats, so a list of a, b, a gives the
          // set of a and b. A null meta or a null list gives an empty set.
          val segmentIdSet = if (meta != null && segmentIds != null) segmentIds.toSet() else emptySet()
          val version = meta?.deltaVersion ?: 0
          PoolDeltaApplier(engine, checksum, segmentIdSet, version, conceptGraph, keywordIndex, LambdaDispatcher(segmentDao, 2))
        }
        66 -> {
          val data = component.coherenceDataProvider.get()
          val loader = component.mappingsLoaderProvider.get()
          // The fragment coherence result is force-unwrapped here, so a null from
          // loadFragmentCoherence throws NullPointerException. Id 174 instead treats the same null
          // as having no anchor source.
          CoherenceEngine(data, loader.loadCompoundCoherence(), loader.loadFragmentCoherence()!!)
        }
        67 -> {
          val loader = component.mappingsLoaderProvider.get()
          // A failed artifact load does not escape: it is logged and replaced by CoherenceData
          // made entirely of empty maps and lists, labelled v3, with a null final field, so
          // dependents always receive an object.
          try {
            loader.loadCoherenceArtifact()
          } catch (e: Exception) {
            Log.e("ExampleSdkModule", "\u274c EM-04 SEV1-RISK: CE1 coherence load FAILED \u2014 falling back to empty data. This WILL cause LEGACY path with degraded UX. Exception: " + e.message, e)
            CoherenceData(emptyMap(), emptyMap(), FallbackPools(emptyMap(), emptyMap(), emptyMap(), emptyMap(), emptyMap()), VoiceStreams(emptyList(), emptyList(), emptyList()), emptyMap(), emptyList(), emptyMap(), "v3", null)
          }
        }
        // AndroidMappingsLoader is the single source for the coherence artifact, the checksum
        // metadata and the JSON assets read by ids 65, 66, 67, 174, 181 and 184.
        68 -> AndroidMappingsLoader(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        69 -> AppWorkerFactory(this, 20)
        70 -> AppWorkerFactory(this, 21)
        71 -> {
          val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
          val database = component.appDatabaseProvider.get()
          // ChallengeEngine takes its challenge DAO from the app database, checked before use,
          // along with the recording picker, content repository, retention state and telemetry.
          val challengeDao = database.challengeDao()
          AppUtils.checkProvidesNonNull(challengeDao)
          ChallengeEngine(context, challengeDao, component.recordingPickerProvider.get(), component.contentRepositoryProvider.get(), component.retentionStateStoreProvider.get(), component.telemetryProvider.get())
        }
        // RecordingPicker combines the content and user repositories with the affirmation access
        // gate, which in turn depends on bundles and the premium manager.
        72 -> RecordingPicker(component.contentRepositoryProvider.get(), component.userRepositoryProvider.get(), component.affirmationAccessGateProvider.get())
        73 -> {
          val catalogDb = component.catalogDatabaseProvider.get()
          val userDb = component.userDatabaseProvider.get()
          // RoomAffirmationRepository reads three DAOs from the catalog database and the user DAO
          // from the user database.
          RoomAffirmationRepository(catalogDb.affirmationDao(), catalogDb.segmentDao(), userDb.userDao(), catalogDb.fragmentPmLinkDao())
        }
        74 -> AffirmationAccessGate(component.bundleRepositoryProvider.get(), component.bundlePreferencesProvider.get(), component.premiumManagerProvider.get())
        // BundleRepository reads through BundleManifestRepository, which needs only the
        // application context.
        75 -> BundleRepository(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.bundleManifestRepositoryProvider.get())
        76 -> BundleManifestRepository(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        77 -> BundlePreferences(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        78 -> RetentionStateStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        // The eligibility checker reads only the retention state store. The nudge tracker and
        // retention orchestrator are both given this checker.
        79 -> NudgeEligibilityChecker(component.retentionStateStoreProvider.get())
        80 -> AppWorkerFactory(this, 22)
        81 -> AppWorkerFactory(this, 23)
        // DownloadQueueStore takes downloadQueueDao() as a direct component call. PackComponents
        // is passed both this store and the same DAO method's result.
        82 -> DownloadQueueStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.downloadQueueDao())
        83 -> AppUpdateChecker(component.apiClientProvider.get(), component.clientConfigProvider.get())
        84 -> UpdateStatusStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        85 -> PersistentCacheStub()
        86 -> CrashReportStoreHolder(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        87 -> AppWorkerFactory(this, 0)
        // RetentionNudgeTracker combines telemetry, retention state and the eligibility checker.
        88 -> RetentionNudgeTracker(component.telemetryProvider.get(), component.retentionStateStoreProvider.get(), component.nudgeEligibilityCheckerProvider.get())
        89 -> AppWorkerFactory(this, 1)
        90 -> AppWorkerFactory(this, 2)
        91 -> {
          val userDb = component.userDatabaseProvider.get()
          val catalogDb = component.catalogDatabaseProvider.get()
          // LedgerRepository joins the user database's ledger DAO with the catalog database's
          // affirmation DAO.
          LedgerRepository(userDb.ledgerDao(), catalogDb.affirmationDao())
        }
        92 -> AppWorkerFactory(this, 3)
        // PackComponents needs the download queue, the journey agreement holder, the
        // JourneyFileEncryptor object and the premium manager.
        93 -> PackComponents(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.downloadQueueStoreProvider.get(), component.downloadQueueDao(), component.journeyAgreementHolderProvider.get(), component.journeyFileEncryptorProvider.get(), component.premiumManagerProvider.get())
        // The JourneyFileEncryptor object reference is returned directly, so all requests share
        // it.
        94 -> JourneyFileEncryptor
        95 -> AppWorkerFactory(this, 4)
        96 -> {
          val database = component.appDatabaseProvider.get()
          // The music license DAO is checked before use, and LicenseManager also gets the device
          // id hasher and the entitlement store.
          val musicLicenseDao = database.musicLicenseDao()
          AppUtils.checkProvidesNonNull(musicLicenseDao)
          LicenseManager(musicLicenseDao, component.deviceIdHasherProvider.get(), component.entitlementStoreProvider.get())
        }
        97 -> AppWorkerFactory(this, 5)
        98 -> AppWorkerFactory(this, 6)
        99 -> ShareTextTemplates(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        else -> throw AssertionError(viewModelScenarioId)
    }
    1 -> createMidRangeInstance()
    // Quotients 2 and 3 share this table, so ids 200 to 303 are matched here, while any other id
    // from 200 to 399, for example 273, 274, 284 or 304, reaches the else branch.
    2, 3 -> when (viewModelScenarioId) {
        // RecordingProcessor combines the device tier with the DeepFilterNet and VAD trim
        // processors, each of which is built from the context alone.
        200 -> RecordingProcessor(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.deviceTier.get(), component.deepFilterNetProcessorProvider.get(), component.vadTrimProcessorProvider.get())
        201 -> DeepFilterNetProcessor(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        202 -> VadTrimProcessor(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        203 -> SilenceTrimProcessor(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        204 -> MilestoneUnlockRepository(component.userProgressDao())
        205 -> HomeWidgetUpdater(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        206 -> AtomicCounter()
        207 -> RetentionPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        208 -> BundledContentRepository(component.packStorageProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        209 -> MetadataCache(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        210 -> {
          // Dispatchers.IO itself is the provided object, checked before it is returned.
          val dispatcher = Dispatchers.IO
          AppUtils.checkProvidesNonNull(dispatcher)
          dispatcher
        }
        211 -> NudgeFatigueTracker(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.engagementInAppGateProvider.get())
        212 -> CollectionScopeLoader(component.bundleRepositoryProvider.get(), component.bundlePreferencesProvider.get(), component.premiumManagerProvider.get(), component.contentRepositoryProvider.get())
        213 -> EntitlementGate(component.premiumManagerProvider.get(), component.entitlementStoreProvider.get())
        214 -> ShareSessionRegistry()
        // JourneyDefaults is an object reference, so the same instance comes back on every
        // request.
        215 -> JourneyDefaults
        // No new player is built here: this id returns whatever journeyPlayerProvider returns.
        216 -> component.journeyPlayerProvider.get()
        217 -> JourneyTimeline()
        // ScopeApplier is given the scope holder and the collection scope loader, and
        // BundleSessionBridge resolves both of these before it is built.
        218 -> ScopeApplier(component.scopeHolderProvider.get(), component.collectionScopeLoaderProvider.get())
        // MwDrmResolver combines the license manager with the music key resolver.
        219 -> MwDrmResolver(component.licenseManagerProvider.get(), component.musicKeyResolverProvider.get())
        220 -> DebugDrmKeyProvider()
        221 -> BackgroundMusicRepository(component.musicInstallDaoProvider.get(), component.premiumManagerProvider.get())
        222 -> {
          val catalogDb = component.catalogDatabaseProvider.get()
          val dao = catalogDb.musicInstallDao()
          AppUtils.checkProvidesNonNull(dao)
          dao
        }
        223 -> {
          val catalogDb = component.catalogDatabaseProvider.get()
          val userDb = component.userDatabaseProvider.get()
          // The exposure tracker uses the user database, while the pool source and the count use
          // the catalog's segment DAO.
          val exposureTracker = SegmentExposureTracker(userDb.segmentExposureDao())
          val segmentDao = catalogDb.segmentDao()
          val poolSource = SegmentPoolSource(SegmentIdsLoader(segmentDao))
          // runBlocking suspends nothing: it blocks the calling thread until the SegmentCounter
          // invocation finishes. The count is then passed to ExposureBalancer as a plain value
          // fixed at construction.
          val segmentCount = runBlocking { SegmentCounter(segmentDao)() }
          ExposureBalancer(exposureTracker, poolSource, segmentCount)
        }
        // The failure reporter receives the whole catalog database rather than a single DAO, along
        // with telemetry and the subscription cache.
        224 -> PlaybackFailureReporter(component.telemetryProvider.get(), component.catalogDatabaseProvider.get(), component.subscriptionDetailsCacheProvider.get())
        // ExitEvaluator combines the premium manager with the retention orchestrator.
        225 -> ExitEvaluator(component.premiumManagerProvider.get(), component.retentionOrchestratorProvider.get())
        226 -> {
          val catalogDb = component.catalogDatabaseProvider.get()
          // Ids 226 and 227 hand out the catalog's segment and affirmation DAOs themselves as
          // provided objects.
          val dao = catalogDb.segmentDao()
          AppUtils.checkProvidesNonNull(dao)
          dao
        }
        227 -> {
          val catalogDb = component.catalogDatabaseProvider.get()
          val dao = catalogDb.affirmationDao()
          AppUtils.checkProvidesNonNull(dao)
          dao
        }
        // SuggestionGenerator composes the recommender and the analyzer, both of which are built
        // without arguments.
        228 -> SuggestionGenerator(component.sessionRecommenderProvider.get(), component.sessionAnalyzerProvider.get())
        229 -> SessionRecommender()
        230 -> SessionAnalyzer()
        // AchievementStateMapper reads the gamification and milestone unlock repositories.
        231 -> AchievementStateMapper(component.journeyGamificationRepositoryProvider.get(), component.milestoneUnlockRepositoryProvider.get())
        232 -> OnboardingPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        233 -> ReminderSettingsStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        // FavoriteBlendStorage gathers six inputs, among them the favourite journey DAO, instant
        // play store, saved journey manager and UI flags.
        234 -> FavoriteBlendStorage(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.favoriteJourneyDao(), component.homeJourneyPreferencesProvider.get(), component.instantPlayStoreProvider.get(), component.savedJourneyManagerProvider.get(), component.uiFlagsProvider.get())
        235 -> ContentPackToggle(component.bundlePreferencesProvider.get(), component.bundleRepositoryProvider.get(), component.userRepositoryProvider.get(), component.journeyCustomisationRepositoryProvider.get())
        236 -> {
          // The collection scope loader and the scope holder are resolved and discarded, so they
          // exist before the bridge does. The bridge itself takes no arguments.
          component.collectionScopeLoaderProvider.get()
          component.scopeHolderProvider.get()
          BundleSessionBridge()
        }
        // RecordingStorage links the user affirmation repository to the content repository.
        237 -> RecordingStorage(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.userAffirmationRepositoryProvider.get(), component.contentRepositoryProvider.get())
        238 -> {
          // Each of the three DAOs comes from its own app database request and is checked before
          // ProgramSettingsRepository is built.
          val database = component.appDatabaseProvider.get()
          val programSettingsDao = database.programSettingsDao()
          AppUtils.checkProvidesNonNull(programSettingsDao)
          val focusDatabase = component.appDatabaseProvider.get()
          val focusTimeBlockDao = focusDatabase.focusTimeBlockDao()
          AppUtils.checkProvidesNonNull(focusTimeBlockDao)
          val snoozeDatabase = component.appDatabaseProvider.get()
          val snoozePeriodDao = snoozeDatabase.snoozePeriodDao()
          AppUtils.checkProvidesNonNull(snoozePeriodDao)
          ProgramSettingsRepository(programSettingsDao, focusTimeBlockDao, snoozePeriodDao)
        }
        239 -> BillingStartup(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.clockIntegrityGuardProvider.get())
        // DataDeletionEnv receives the app database together with the privacy manager, crash
        // report store, user repository, instant play store and home journey preferences.
        240 -> DataDeletionEnv(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.appDatabaseProvider.get(), component.privacyManagerProvider.get(), component.crashReportStoreProvider.get(), component.userRepositoryProvider.get(), component.instantPlayStoreProvider.get(), component.homeJourneyPreferencesProvider.get())
        241 -> JourneyTemplates
        242 -> {
          // A new VoiceComparisonEngine is built and its state is replaced with a fresh
          // ComparisonState before the engine is returned.
          val holder = VoiceComparisonEngine()
          holder.state = ComparisonState()
          holder
        }
        243 -> HomeShortcutStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        244 -> ShareInsightsCollector(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.privacyManagerProvider.get(), component.journeyGamificationRepositoryProvider.get(), component.analyticsEventDao())
        245 -> ShareHistoryStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        246 -> ShareVideoExporter(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.shareVideoCompositorProvider.get())
        247 -> ShareVideoCompositor(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.brandAssetRendererProvider.get(), component.shareVideoEncoderProvider.get(), component.shareArtworkBackgroundProvider.get())
        248 -> SocialTrialManager(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.premiumManagerProvider.get(), component.entitlementStoreProvider.get(), component.socialShareDao(), component.deviceIdHasherProvider.get(), component.analyticsTrackerProvider.get(), component.apiClientProvider.get(), component.attestationBuilderProvider.get(), component.telemetryProvider.get())
        249 -> PreviewCardRenderer(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.previewAudioConfigProvider.get())
        250 -> {
          // The context is resolved and discarded, and PreviewAudioConfig is built with no
          // arguments.
          ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
          PreviewAudioConfig()
        }
        // ShareExporter pairs the preview renderer with the video compositor.
        251 -> ShareExporter(component.sharePreviewRendererProvider.get(), component.shareVideoCompositorProvider.get())
        // A new AudioFilters is created on each call, while the three spatial engines, the journey
        // assembler and the preview config come from providers.
        252 -> ShareClipComposer(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.journeyAssemblerProvider.get(), component.spatialEngineProvider.get(), component.murmurationEngineProvider.get(), component.subliminalEngineProvider.get(), AudioFilters(), component.userRepositoryProvider.get(), component.deviceTier.get(), component.previewAudioConfigProvider.get())
        253 -> LayerMixerStub()
        254 -> ShareReceiptStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        // The X auth pieces form a chain: TokenStore feeds XAuthManager, which feeds XApiClient,
        // which feeds XPlatformVerifier.
        255 -> ShortcutPublisher(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        256 -> XAuthManager(component.tokenStoreProvider.get())
        257 -> XApiClient(component.xAuthManagerProvider.get())
        258 -> TokenStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        259 -> XPlatformVerifier(component.xApiClientProvider.get())
        // StorageAuditor and StorageCleaner both depend on the playback status formatter, and the
        // cleaner also depends on the auditor.
        260 -> StorageAuditor(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.userDatabaseProvider.get(), component.userRepositoryProvider.get(), component.favoriteJourneyDao(), component.savedJourneyManagerProvider.get(), component.packComponentsProvider.get(), component.playbackStatusFormatterProvider.get())
        261 -> PlaybackStatusFormatter(component.savedJourneyManagerProvider.get(), component.sessionLedgerProvider.get(), component.uiFlagsProvider.get(), component.atomicCounterProvider.get())
        262 -> StorageCleaner(component.storageAuditorProvider.get(), component.playbackStatusFormatterProvider.get())
        263 -> {
          // The resume state DAO is wrapped in a new ResumeStateSaver on each call, then passed to
          // QueueNavigator with the resume policy and the IO dispatcher.
          val resumePolicy = component.resumePolicy.get()
          val resumeStateDao = component.resumeStateDaoProvider.get()
          val saver = ResumeStateSaver(resumeStateDao)
          val dispatcher = component.ioDispatcherProvider.get()
          QueueNavigator(resumePolicy, saver, dispatcher)
        }
        264 -> {
          val database = component.appDatabaseProvider.get()
          val dao = database.resumeStateDao()
          AppUtils.checkProvidesNonNull(dao)
          dao
        }
        265 -> PlayerComponents(component.appConfigStoreProvider.get())
        // The alarm pieces chain through the context holder: the sound library feeds the
        // scheduler, and the scheduler feeds the controller.
        266 -> AlarmScheduler(component.appContextHolderProvider.get(), component.alarmSoundLibraryProvider.get())
        267 -> AlarmSoundLibrary(component.appContextHolderProvider.get())
        268 -> AlarmController(component.alarmSchedulerProvider.get())
        269 -> AudioEngine(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        // AudioController wraps the AudioEngine taken from audioEngineProvider.
        270 -> AudioController(component.audioEngineProvider.get())
        271 -> app.billing.BillingNotificationManager(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        // The device tier is detected afresh each time this id is requested.
        272 -> app.core.AppHelpers.detectDeviceTier()
        275 -> app.share.BrandedShareExporter(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        // Every ClipComposer gets its own new AacVoiceExporter.
        276 -> share.voice.ClipComposer(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), share.voice.AacVoiceExporter())
        277 -> app.content.ContentPackPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        278 -> coroutine.CoverageLedger()
        // The Java-style INSTANCE field is read, so this id returns the single EngineCatalog
        // instance.
        279 -> app.pipeline.EngineCatalog.INSTANCE
        280 -> app.social.sharing.LazyContextHolder(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        281 -> app.recording2.NoiseProfileStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        282 -> probe.ProbeHolder()
        283 -> app.retention.PauseOfferImpressionStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        // PresetConfigFactory and ToggleResolver are object references and are shared across
        // requests.
        285 -> app.pipeline.PresetConfigFactory
        286 -> app.share.ReferralRequestFactory()
        287 -> app.share.ShareCardImageRenderer(component.brandedShareExporterProvider.get())
        288 -> app.share.ShareLauncher(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        289 -> oauth.XOAuthCallbackBus()
        290 -> app.pipeline.ToggleResolver
        291 -> app.content.UnlockRepository(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        292 -> app.recording2.VolumeCalibrationStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        // The activities by the screen name each gives in its NavigationConfig ("main" is MainActivity's;
        // AlarmActivity only selects that tab), and My Program by its tab's route. Loaded by name, as the manifest names them: an
        // activity that is not in the build leaves its route unknown, which RouteIntents' callers log.
        294 -> app.journey2.MilestoneStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        295 -> app.phone.ad.CadenceStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        296 -> notifications.ReEngagementNotificationManager(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        297 -> engagement.StreakNotificationManager(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        // Each BundleDecryptor gets its own new BundleKeyDeriver.
        298 -> app.content.BundleDecryptor(app.content.BundleKeyDeriver())
        299 -> app.content.BundleVersionGuard(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        300 -> app.content.Sentinel()
        301 -> app.audio3.RecordingRecoveryNotifier(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        302 -> app.subscription.SubscriptionRepository()
        // The fully qualified name is needed because the explicit import of
        // app.affirmation.sync.AffirmationRepository, used by id 112, takes precedence over this
        // same-package class.
        303 -> app.ui2.AffirmationRepository(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
        // Branch order does not matter for distinct constants, so 293 placed after 303 still
        // matches. The route pairs keep their listed order through mapNotNull, and toMap preserves
        // it, so with every activity present the map holds seven routes.
        293 -> routing.RoutingConfiguration(listOf("main" to "MainActivity", "play" to "JourneyPlayerActivity",
            "readingTime" to "LongFormPlayerActivity", "notifications" to "NotificationSettingsActivity",
            "reminders" to "ReminderActivity", "voice" to "VoiceMessagePlayerActivity", "my_program" to "myprogram.MyProgramActivity").mapNotNull { (route, name) ->
              try {
                // Each name is appended to the app's package prefix, so my_program loads
                // myprogram.MyProgramActivity under it. asSubclass throws ClassCastException,
                // which is not caught here, if a class exists but is not an Activity.
                route to Class.forName("com.dalsatro.app.$name").asSubclass(android.app.Activity::class.java)
              } catch (e: ClassNotFoundException) {
                // Only a missing class drops its own pair: if ReminderActivity is absent, the map
                // holds six routes.
                null
              }
            }.toMap())
        else -> throw AssertionError(viewModelScenarioId)
    }
    else -> throw AssertionError(viewModelScenarioId)
  }

  /**
   * Reached from createInstance for ids 100 to 199. It reads only viewModelScenarioId, so calling
   * it directly ignores providerId.
   */
  fun createMidRangeInstance(): Any = when (viewModelScenarioId) {
    100 -> AppWorkerFactory(this, 7)
    101 -> ReferralRewardManager(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.apiClientProvider.get(), component.premiumManagerProvider.get(), component.telemetryProvider.get())
    102 -> InstallReferrerManager(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.apiClientProvider.get(), component.premiumManagerProvider.get())
    // AppStateManager is given the main-thread scope from mainScopeProvider, alongside the
    // app-state audio repository, user repository, file manager and orchestrator.
    103 -> AppStateManager(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.appStateAudioRepositoryProvider.get(), component.userRepositoryProvider.get(), component.encryptedFileManagerProvider.get(), component.audioServiceOrchestratorProvider.get(), component.mainScopeProvider.get())
    // The fully qualified name separates this class from the imported app.audio.AudioRepository
    // built for id 0.
    104 -> app.state.AudioRepository(component.audioServiceOrchestratorProvider.get())
    // Each call creates a new scope on Dispatchers.Main.immediate, which runs work at once,
    // without re-dispatching, when the caller is already on the main thread.
    105 -> CoroutineScope(AppUtils.plusContext(SupervisorJob(), Dispatchers.Main.immediate))
    106 -> AppWorkerFactory(this, 8)
    107 -> RetentionOrchestrator(component.retentionStateStoreProvider.get(), component.nudgeEligibilityCheckerProvider.get(), component.telemetryProvider.get(), component.premiumManagerProvider.get(), component.subscriptionDetailsCacheProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
    108 -> NudgeConfigCache(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
    109 -> TipSelector(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.retentionStateStoreProvider.get(), component.journeyStatsCalculatorProvider.get(), component.userAffirmationRepositoryProvider.get())
    110 -> JourneyStatsCalculator(component.userRepositoryProvider.get(), component.sessionLedgerProvider.get())
    // SessionLedger wraps the ledger store, and both TipSelector's stats calculator and the
    // journey assembler read it.
    111 -> SessionLedger(component.ledgerStoreProvider.get())
    112 -> {
      val userDb = component.userDatabaseProvider.get()
      val textCipher = component.textCipherProvider.get()
      // This is the imported app.affirmation.sync.AffirmationRepository, built from the user
      // database's affirmation DAO and the text cipher.
      AffirmationRepository(userDb.userAffirmationDao(), textCipher)
    }
    113 -> UaTextCipher()
    // Seventeen providers are resolved before the daemon is constructed, so a first request for
    // this id can build most of the retention, nudge and billing objects.
    114 -> RetentionComputeDaemon(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.engagementStateLoaderProvider.get(), component.nudgeSelectorProvider.get(), component.nudgeEligibilityCheckerProvider.get(), component.retentionOrchestratorProvider.get(), component.premiumManagerProvider.get(), component.challengeEngineProvider.get(), component.recordingPickerProvider.get(), component.ledgerStoreProvider.get(), component.journeyGamificationRepositoryProvider.get(), component.tipSelectorProvider.get(), component.retentionStateStoreProvider.get(), component.nudgeConfigCacheProvider.get(), component.retentionNudgeTrackerProvider.get(), component.telemetryProvider.get(), component.contentHealthReporterProvider.get(), component.subscriptionDetailsCacheProvider.get(), component.milestoneRepositoryProvider.get())
    115 -> EngagementStateLoader(component.subscriptionDetailsCacheProvider.get(), component.loyaltyStandingCacheProvider.get(), component.retentionStateStoreProvider.get(), component.presenceProvider.get())
    116 -> LoyaltyStandingCache(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.apiClientProvider.get())
    117 -> PresenceProvider(component.uiFlagsProvider.get())
    118 -> UiFlags()
    // NudgeSelector is an object reference, and the engagement gate and the daemon share it.
    119 -> NudgeSelector
    120 -> JourneyGamificationRepository(component.userProgressDao(), component.journeyStatsCalculatorProvider.get())
    121 -> ContentHealthReporter(component.catalogDatabaseProvider.get(), component.telemetryProvider.get())
    122 -> MilestoneRepository(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.apiClientProvider.get(), component.premiumManagerProvider.get(), component.cohortResolverProvider.get())
    123 -> CohortResolver()
    124 -> AppWorkerFactory(this, 9)
    125 -> AppWorkerFactory(this, 11)
    // ShareAndDigestWorkerFactory gets only an index, 0 here and 1 at id 133, with no reference to
    // this provider or the component.
    126 -> ShareAndDigestWorkerFactory(0)
    127 -> AppWorkerFactory(this, 12)
    128 -> AttestationBuilder(component.deviceIdHasherProvider.get())
    129 -> AppWorkerFactory(this, 13)
    130 -> AppWorkerFactory(this, 14)
    131 -> AppWorkerFactory(this, 15)
    132 -> PremiumBudgetContext(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.premiumManagerProvider.get(), component.nudgeEligibilityCheckerProvider.get())
    133 -> ShareAndDigestWorkerFactory(1)
    134 -> SoundRepository(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
    135 -> JourneyMessageTemplates(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.journeyAgreementHolderProvider.get())
    136 -> CrashReportCollector(component.crashReportStoreProvider.get(), component.privacyManagerProvider.get(), component.analyticsTrackerProvider.get())
    137 -> CrashReportStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
    138 -> CrashReportUploader(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.crashReportStoreProvider.get(), component.privacyManagerProvider.get(), component.deviceIdHasherProvider.get())
    139 -> MemoryAwareCacheManager(component.emergencyLoggerProvider.get())
    140 -> EmergencyLogger()
    141 -> ServerFeatureFlags(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.apiClientProvider.get())
    // This id aliases appStateManagerProvider and builds nothing itself.
    142 -> component.appStateManagerProvider.get()
    143 -> SessionEventReporter(component.telemetryProvider.get(), component.dailyActivityRepositoryProvider.get(), component.subscriptionDetailsCacheProvider.get())
    144 -> {
      val database = component.appDatabaseProvider.get()
      val dailyActivityDao = database.dailyActivityDao()
      AppUtils.checkProvidesNonNull(dailyActivityDao)
      DailyActivityRepository(dailyActivityDao)
    }
    145 -> SavedJourneyManager(component.favoriteJourneyDao(), ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.instantPlayStoreProvider.get())
    146 -> InstantPlayStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
    147 -> ReferralRegistrar(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.apiClientProvider.get())
    148 -> ReferralRewardTrigger(component.referralRewardManagerProvider.get())
    // Ids 149 and 151 forward to the stripe payment bootstrap and billing providers rather than
    // constructing anything.
    149 -> component.stripePaymentBootstrapProvider.get()
    150 -> StripePaymentBootstrap(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.apiClientProvider.get())
    151 -> component.stripeBillingProviderProvider.get()
    152 -> ReferralEvents()
    153 -> EducationProgressRepository(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
    // "notification" is the platform's notification service name. The hard cast fails here if the
    // service is missing, unlike the safe cast used for the power service.
    154 -> ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule).getSystemService("notification") as NotificationManager
    155 -> StripeCustomerSessionProvider(component.apiClientProvider.get(), component.deviceIdHasherProvider.get())
    156 -> {
      // Each build registers a new PlanetaryHoursPreferences with PlanetaryHoursRegistry as a side
      // effect, then returns the repository.
      val planetaryRepository = PlanetaryRepository()
      PlanetaryHoursRegistry.register(PlanetaryHoursPreferences())
      planetaryRepository
    }
    157 -> CircadianAnalyzer(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.emergencyLoggerProvider.get())
    // CircadianPhaseHolder is built on top of the circadian analyzer, which also takes the
    // emergency logger.
    158 -> CircadianPhaseHolder(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.circadianAnalyzerProvider.get())
    // The engagement gate combines the nudge selector, engagement state loader, presence provider
    // and policy cache.
    159 -> EngagementInAppGate(component.nudgeSelectorProvider.get(), component.engagementStateLoaderProvider.get(), component.presenceProvider.get(), component.policyCacheProvider.get())
    160 -> PolicyCache()
    161 -> NotificationCanceller(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
    162 -> ReferralTokenStore()
    163 -> WorkerFactoryHolder()
    164 -> AppConfigHolder(component.appConfigStoreProvider.get())
    165 -> RootDetector(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
    166 -> PlayerCommandHandler(component.journeyPlayerProvider.get())
    167 -> {
      // The player gets the content and user repositories, the player scope, the content graph,
      // the device tier, the journey assembler and the segment URI resolver, all resolved before
      // any intro lookup.
      val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
      val contentRepository = component.contentRepositoryProvider.get()
      val userRepository = component.userRepositoryProvider.get()
      val scope = component.playerScope.get()
      val contentGraph = component.contentGraphProvider.get()
      val deviceTier = component.deviceTier.get()
      val journeyAssembler = component.journeyAssemblerProvider.get()
      val segmentUriResolver = component.segmentUriResolverProvider.get()
      // The echo DSP hook is resolved and discarded so that whatever its provider sets up runs
      // before the player exists.
      component.echoDspCacheMemoryHookProvider.get()
      // The short intro is used once the user has chosen to skip the full one
      val introName = if (context.getSharedPreferences("journey_wizard_prefs", 0).getBoolean("skip_intro", false))
          "dalsatro_intro" else "dalsatro_intro_full"
      // getIdentifier returns 0 when no raw resource has that name, and 0 is mapped to null so the
      // player receives no intro resource rather than an invalid id.
      val identifier = context.resources.getIdentifier(introName, "raw", context.packageName)
      val introResource = if (identifier != 0) identifier else null
      val player = JourneyPlayer(context, contentRepository, userRepository, scope, contentGraph, deviceTier, journeyAssembler, introResource, true, true, segmentUriResolver, 256)
      // The hook is assigned to a global on every build of this id, so the last player built
      // decides the value it holds.
      PlayerDebugHooks.hook = HookLambdas(14)
      val shortIntroIdentifier = context.resources.getIdentifier("dalsatro_intro", "raw", context.packageName)
      // introResId is set to the short intro's resource id after construction, or to null when
      // that raw resource does not exist.
      player.introResId = if (shortIntroIdentifier != 0) shortIntroIdentifier else null
      player
    }
    // No dispatcher is given, so coroutines started in this scope without one run on
    // Dispatchers.Default. The SupervisorJob keeps sibling failures apart.
    168 -> CoroutineScope(SupervisorJob())
    // The graph reads the coherence engine that the reloader (65) keeps current.
    169 -> ContentGraph { component.coherenceEngineProvider.get() }
    170 -> SystemClocks.create()
    171 -> {
      val contentRepository = component.contentRepositoryProvider.get()
      val userRepository = component.userRepositoryProvider.get()
      val userAffirmationRepository = component.userAffirmationRepositoryProvider.get()
      val spatialEngine = component.spatialEngineProvider.get()
      val murmurationEngine = component.murmurationEngineProvider.get()
      val keywordAnchorEngine = component.keywordAnchorEngineProvider.get()
      val subliminalEngine = component.subliminalEngineProvider.get()
      val motionPatternEngine = component.motionPatternEngineProvider.get()
      val dancingNineEngine = component.dancingNineEngineProvider.get()
      val carryingWaveEngine = component.carryingWaveEngineProvider.get()
      val vbmSequencer = component.vbmSequencerProvider.get()
      val dualSyncEngine = component.dualSyncEngineProvider.get()
      val fillChainData = component.fillChainDataProvider.get()
      val contentGraph = component.contentGraphProvider.get()
      val sessionLedger = component.sessionLedgerProvider.get()
      val contentAvailabilityProvider = component.contentAvailabilityProvider.get()
      val thermalBandProvider = component.thermalBandProvider.get()
      val conceptFacetProvider = component.conceptFacetProvider.get()
      val featureFlags = component.featureFlags.get()
      // engineProvider is invoked once and its result cast to CoherenceEngine, so a different
      // engine type throws ClassCastException. The neighborhood receives the concept graph object
      // current at this moment.
      val conceptGraph = (contentGraph.engineProvider.invoke() as CoherenceEngine).conceptGraph
      val neighborhood = ConceptNeighborhood(contentRepository, conceptGraph)
      val poolBuilder = AffirmationPoolBuilder(contentRepository)
      // The sequence source and the theme and recording sequence builders share the same four
      // inputs: content, user and user affirmation repositories plus the session ledger.
      val sequenceSource = SequenceSource(contentRepository, userRepository, userAffirmationRepository, sessionLedger)
      val themeSequenceBuilder = ThemeSequenceBuilder(contentRepository, userRepository, userAffirmationRepository, sessionLedger)
      val recordingSequenceBuilder = RecordingSequenceBuilder(contentRepository, userRepository, userAffirmationRepository, sessionLedger)
      val facetLambdas = PlatformLambdas(conceptFacetProvider, 28)
      // Every spatial engine, the sequencer, the fill chain data, the availability and thermal
      // providers and the feature flags are resolved above before the assembler is constructed.
      JourneyAssembler(contentRepository, userRepository, userAffirmationRepository, spatialEngine, murmurationEngine, keywordAnchorEngine, subliminalEngine, motionPatternEngine, dancingNineEngine, carryingWaveEngine, vbmSequencer, dualSyncEngine, neighborhood, sessionLedger, contentGraph, featureFlags, contentAvailabilityProvider, thermalBandProvider,
          facetLambdas, poolBuilder, sequenceSource, themeSequenceBuilder, recordingSequenceBuilder, 365617152)
    }
    172 -> SpatialEngine()
    173 -> MurmurationEngine()
    174 -> {
      val loader = component.mappingsLoaderProvider.get()
      val engine = component.coherenceEngineProvider.get()
      // The fragment coherence is loaded again here rather than taken from the engine, and a null
      // result means the anchor engine gets no fragment selector.
      val keywordIndex = loader.loadFragmentCoherence()
      val anchorSource = if (keywordIndex != null) {
        // The pool's current value is read once, so the selector starts from the affirmation pool
        // as it stands when this id is built.
        val pool = engine.affirmationPool.value
        val lambdas = BackupLambdas(26)
        val conceptGraph = engine.conceptGraph
        PfFragmentSelector(keywordIndex, lambdas, conceptGraph, emptySet(), pool)
      } else {
        null
      }
      // KeywordAnchorEngine accepts a null anchor source, which is what it gets when the fragment
      // coherence is missing.
      KeywordAnchorEngine(anchorSource)
    }
    175 -> {
      val murmurationEngine = component.murmurationEngineProvider.get()
      val keywordAnchorEngine = component.keywordAnchorEngineProvider.get()
      // The subliminal engine shares the murmuration and keyword anchor engines with the assembler
      // but gets its own new AffirmationSelector.
      SubliminalEngine(murmurationEngine, usageTracker = AffirmationSelector(), consciousContext = keywordAnchorEngine)
    }
    176 -> MotionProfiles
    // DancingNineEngine is built on whatever motionPatternEngineProvider returns.
    177 -> DancingNineEngine(component.motionPatternEngineProvider.get())
    178 -> CarryingWaveEngine
    179 -> VbmSequencer()
    180 -> DualSyncEngine()
    181 -> {
      val loader = component.mappingsLoaderProvider.get()
      // The whole mappings asset is read as one string and parsed. Its top-level element must be a
      // JSON object, or jsonObject throws IllegalArgumentException.
      val mappingsJson = loader.readAsset("dalsatro/mappings/female_mode_mappings.json")
      val root = Json.parseToJsonElement(mappingsJson).jsonObject
      val gapDurations = LinkedHashMap<String, Int>()
      // gap_durations_ms is optional, but when present it must be an object whose values are
      // integer primitives. For example, a value of 250 under key a gives gapDurations[a] = 250,
      // and a value like 1.5 makes int throw.
      val gapsElement = root["gap_durations_ms"]
      val gaps = gapsElement?.jsonObject
      if (gaps != null) {
        for (key in gaps.keys) {
          // The double-bang never fails here because each key comes from the same object's key
          // set.
          val value = gaps[key]!!
          gapDurations[key] = value.jsonPrimitive.int
        }
      }
      // Both maps are LinkedHashMaps, so they keep the key order found in the JSON.
      val fillSubstitutions = LinkedHashMap<String, List<FillEntry>>()
      val fillsElement = root["fill_substitutions"]
      val fills = fillsElement?.jsonObject
      if (fills != null) {
        for (key in fills.keys) {
          // Each fill substitution value must be an array of objects. Another shape throws
          // IllegalArgumentException from jsonArray or jsonObject.
          val entries = fills[key]!!.jsonArray
          val list = ArrayList<FillEntry>()
          val size = entries.size
          for (i in 0 until size) {
            val entry = entries[i].jsonObject
            // type is the only required field: a missing type throws NullPointerException and
            // stops the whole parse.
            val type = entry["type"]!!.jsonPrimitive.content
            // The affirmation id falls back to the substitution key, so an entry without
            // affirmation_id under key a gets affirmation id a.
            val affirmationId = JsonFields.optString(entry, "affirmation_id") ?: key
            // The segment id tries segment_id, then pair_id, then an empty string. An entry with
            // only pair_id uses that value both as its segment id and as its pair id.
            val segmentId = JsonFields.optString(entry, "segment_id") ?: JsonFields.optString(entry, "pair_id") ?: ""
            val durationElement = entry["duration_ms"]
            // A missing or JSON null duration_ms becomes 3000. For example, an entry with only a
            // type gets 3000 ms, a null score and null pair_id and quality.
            val durationMs = if (durationElement == null || durationElement is JsonNull) 3000 else durationElement.jsonPrimitive.int
            val scoreElement = entry["transition_score"]
            // floatOrNull turns a non-numeric primitive into null instead of throwing, but a
            // transition_score given as an object or array still throws from jsonPrimitive.
            val transitionScore = if (scoreElement != null && scoreElement !is JsonNull) scoreElement.jsonPrimitive.floatOrNull else null
            val pairId = JsonFields.optString(entry, "pair_id")
            val quality = JsonFields.optString(entry, "quality")
            list.add(FillEntry(type, affirmationId, segmentId, durationMs, transitionScore, pairId, quality))
          }
          fillSubstitutions[key] = list
        }
      }
      val spatialElement = root["female_spatial_config"]
      // The spatial config is kept as the re-serialised JSON text of that object, or null when the
      // key is absent.
      val spatialConfig = if (spatialElement != null) spatialElement.jsonObject.toString() else null
      FillChainData(gapDurations, fillSubstitutions, spatialConfig)
    }
    182 -> ContentAvailabilityProvider(component.contentRepositoryProvider.get())
    183 -> {
      val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
      // The safe cast hands PowerThermalStatusProvider a null manager if the power service is unavailable.
      val powerManager = context.getSystemService("power") as? PowerManager
      // The thermal status provider therefore has to cope with being constructed without a
      // manager.
      PowerThermalStatusProvider(powerManager)
    }
    184 -> {
      val loader = component.mappingsLoaderProvider.get()
      // The asset read is deferred to a lambda that the store calls itself. runCatching turns any
      // failure of that read into null rather than an exception.
      ConceptFacetsStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)) {
        runCatching { loader.readAsset("dalsatro/mappings/affirmation_concept_facets.json") }.getOrNull()
      }
    }
    185 -> EffectsRegistry()
    186 -> SegmentUriResolver
    187 -> {
      val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
      val listener = MemoryTrimListener()
      // Every build registers a new MemoryTrimListener on the application context, where it
      // receives the platform's memory callbacks. The value returned is the EchoDspCacheMemoryHook
      // object, not the listener.
      context.applicationContext.registerComponentCallbacks(listener)
      EchoDspCacheMemoryHook
    }
    // GiftOfferManager combines the API client, loyalty standing cache and retention state store.
    188 -> GiftOfferManager(component.apiClientProvider.get(), component.loyaltyStandingCacheProvider.get(), component.retentionStateStoreProvider.get())
    // PaywallController sits on top of the impression tracker, which reports through telemetry and
    // the engagement gate.
    189 -> PaywallController(component.paywallImpressionTrackerProvider.get())
    190 -> PaywallImpressionTracker(component.telemetryProvider.get(), component.engagementInAppGateProvider.get())
    191 -> ReviewPromptManager(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.ledgerStoreProvider.get(), component.retentionStateStoreProvider.get(), component.engagementInAppGateProvider.get())
    192 -> ScopeHolder()
    193 -> OfferCache(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
    // UpdateCheckService wraps the AppUpdateChecker, which uses the API client and client config.
    194 -> UpdateCheckService(component.appUpdateCheckerProvider.get())
    195 -> {
      // The context is resolved twice and both results are discarded. BrowserUpdateManager is
      // built with no arguments.
      val manager = BrowserUpdateManager()
      val contextModule = component.contextModule
      ApplicationContextModule_ProvideContextFactory.provideContext(contextModule)
      ApplicationContextModule_ProvideContextFactory.provideContext(contextModule)
      manager
    }
    196 -> AlarmSoundPreview(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule))
    // BackupRestoreManager receives the app and user databases but not the catalog database,
    // together with the install id, entitlements, archive store and text cipher.
    197 -> BackupRestoreManager(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.appDatabaseProvider.get(), component.userDatabaseProvider.get(), component.encryptedFileManagerProvider.get(), component.retentionStateStoreProvider.get(), component.installIdProvider.get(), component.entitlementStoreProvider.get(), component.backupArchiveStoreProvider.get(), component.textCipherProvider.get())
    198 -> {
      // The context and all three databases are resolved and discarded before BackupArchiveStore
      // is built, so any failure while opening them surfaces from this request.
      ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule)
      component.appDatabaseProvider.get()
      component.catalogDatabaseProvider.get()
      component.userDatabaseProvider.get()
      BackupArchiveStore()
    }
    // RecordingController pairs the recording processor with the silence trim processor.
    199 -> RecordingController(component.recordingProcessorProvider.get(), component.silenceTrimProcessorProvider.get())
    else -> throw AssertionError(viewModelScenarioId)
  }
}
