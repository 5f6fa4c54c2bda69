/*
 * Builds view models on demand: each instance is fixed to one index at construction, and every
 * call to get() constructs the view model for that index. Constructor arguments come from three
 * places. Most come from provider fields on singletonComponent. The saved state handle and the
 * createFactoryDependencies() result come from viewModelComponent. One value comes from
 * activityRetainedComponent. Each provider result is untyped and is cast to the parameter's type
 * as it is passed. Some cases first build a helper object (DebugViewModel, HomeViewModel,
 * JourneyViewModel, StorageManagementStore, PurchaseViewModel, ResumeStateSaver) and pass it to
 * the outer constructor. The class keeps only its four constructor values, and only indices 0 to
 * 54 produce a view model.
 */
package app.ui2

import app.di.DependencyProvider
import app.affirmation.sync.AffirmationRepository
import affirmation.ContentRepository
import affirmation.UserRepository
import affirmations.PackComponents
import androidx.work.WorkManager
import app.audio.AudioRepository
import app.audio.playback.AlarmSoundPreview
import app.audio4.JourneyPlayer
import app.audioservice.AudioServiceOrchestrator
import app.astronomy.PlanetaryRepository
import app.availability.ContentAvailabilityProvider
import app.backgroundmusic.BackgroundMusicRepository
import app.backgroundmusic.MwDrmResolver
import app.backup.BackupRestoreManager
import app.backup.RecordingStorage
import app.billing.BillingProvider
import app.billing.BillingStartup
import app.billing.EntitlementStore
import app.billing.LoyaltyStandingCache
import app.billing.OfferCache
import app.billing.PaywallImpressionTracker
import app.billing.ServerFeatureFlags
import app.billing.SubscriptionDetailsCache
import app.zendavan.ShareVideoCompositor
import app.challenge.ChallengeEngine
import app.circadian.CircadianAnalyzer
import app.client.config.ClientConfig
import app.coherence.CoherenceEngine
import app.config.AppConfigStore
import app.config.CurrencyRepository
import app.content.BundleManifestRepository
import app.content.BundlePreferences
import app.content.BundleRepository
import app.content.CollectionScopeLoader
import app.content.ContentPackPreferences
import app.content.ContentPackToggle
import app.content.ScopeHolder
import app.content.UnlockRepository
import app.content3.ContentRepository as ContentLibrary
import app.content3.PlayerComponents
import app.content3.ResumeStateSaver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import app.dashboard.HomeViewModel
import app.dashboard.JourneyViewModel
import app.db.util.AppUtils
import app.debug.DebugViewModel
import app.debug.EntitlementGate
import app.education.CoachCueState
import app.education.EducationProgressRepository
import app.emergency.EmergencyLogger
import app.engagement.GiftOfferManager
import app.engagement.RetentionComputeDaemon
import app.engagement.nudge.NudgeFatigueTracker
import app.exposure2.StatsDataSource
import app.flow.AtomicCounter
import app.flow.FavoriteBlendStorage
import app.flow.PlaybackStatusFormatter
import app.flow.StorageAuditor
import app.flow.StorageCleaner
import app.insights.SuggestionGenerator
import app.journey.JourneyAgreementHolder
import app.journey.JourneyCustomisationRepository
import app.journey.data.AffirmationAccessGate
import app.journey.data.RecordingPicker
import app.journey2.MilestoneStore
import app.journey3.DeviceTier
import app.journey3.PlaybackControl
import probe.ProbeHolder
import app.state.AppStateManager
import app.pipeline.EngineCatalog
import app.pipeline.PresetConfigFactory
import app.pipeline.SessionLedger
import app.pipeline.ToggleResolver
import app.phone.ad.CadenceStore
import app.player.ui.QueueNavigator
import app.privacy.DataDeletionEnv
import app.programsettings.ProgramSettingsRepository
import app.progress.sync.DailyActivityRepository
import app.premium.PremiumManager
import app.quickplay.HomeJourneyPreferences
import app.quickplay.InstantPlayLauncher
import app.quickplay.TrackIdResolver
import app.quickplay.UiFlags
import app.recording.JourneyPlayerController
import app.recording.RecordingManager
import app.recording2.NoiseProfileStore
import app.recording2.VolumeCalibrationStore
import app.affirmation.sync.RecordingPathResolver
import app.referral.InstallReferrerManager
import app.referral.ReferralRegistrar
import app.referral.ReferralRewardManager
import app.retention.ExitEvaluator
import app.retention.NudgeEligibilityChecker
import app.retention.PauseOfferImpressionStore
import app.retention.RetentionNudgeTracker
import app.retention.RetentionOrchestrator
import app.retention.RetentionStateStore
import app.journey4.SavedJourneyManager
import app.scheduling.engine.NotificationBudget
import app.scheduling.engine.ScheduleEngine
import app.scheduling.engine.SleepCycleOptimizer
import app.scope.ScopeApplier
import app.security.EncryptedFileManager
import app.share.BrandAssetRenderer
import app.share.BrandedShareExporter
import app.share.DeviceIdHasher
import app.share.ReferralRequestFactory
import app.share.ShareCardImageRenderer
import app.share.ShareLauncher
import app.share.SharePromptPolicy
import app.share.SocialTrialManager
import app.social.sharing.LazyContextHolder
import app.stats.JourneyStatsCalculator
import app.storage.StorageManagementStore
import app.subscription.milestone.MilestoneRepository
import app.subscription.ui.PurchaseViewModel
import app.telemetry.AnalyticsTracker
import app.telemetry.CoroutineScopeHolder
import app.telemetry.PlaybackFailureReporter
import app.telemetry.PrivacyManager
import app.telemetry.Telemetry
import app.update.AppUpdateChecker
import app.update.UpdateStatusStore
import oauth.XOAuthCallbackBus
import app.xauth.XPlatformVerifier
import app.billing2.ApiClient
import com.velroren.sdk.android.data.db.AffirmationDao
import com.velroren.sdk.android.data.db.SegmentDao
import com.dalsatro.app.FocusActivityViewModel
import com.dalsatro.app.affirmation.MyAffirmationsListViewModel
import com.dalsatro.app.affirmation.ui.android.AffirmationPlayerComposeViewModel
import com.dalsatro.app.affirmation.ui.android.AffirmationsListComposeViewModel
import com.dalsatro.app.alarm.ui.android.AlarmComposeViewModel
import com.dalsatro.app.backup.BackupRestoreViewModel
import com.dalsatro.app.content.ui.android.StorageManagementViewModel
import com.dalsatro.app.crash.AppCoroutineExceptionHandler
import com.dalsatro.app.crash.CrashReportStore
import com.dalsatro.app.crash.CrashReportUploader
import com.dalsatro.app.data.db.AppDatabase
import com.dalsatro.app.features.education.CategoryPeekViewModel
import com.dalsatro.app.features.onboarding.OnboardingWizardViewModel
import com.dalsatro.app.features.onboarding.VoiceComparisonDemoViewModel
import com.dalsatro.app.features.onboarding.VoicePrivacyOnboardingViewModel
import com.dalsatro.app.feedback.HelpFeedbackViewModel
import com.dalsatro.app.journey.stats.VoiceStatsViewModel
import com.dalsatro.app.journey.ui.android.CreateAffirmationViewModel
import com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel
import com.dalsatro.app.journey.ui.android.JourneyHomeViewModel
import com.dalsatro.app.journey.ui.android.JourneyLandingViewModel
import com.dalsatro.app.journey.ui.android.PresetSelectorViewModel
import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel
import com.dalsatro.app.journey.ui.android.StaticJourneyPlayerViewModel
import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel
import com.dalsatro.app.myprogram.MyProgramViewModel
import com.dalsatro.app.notifications.ui.android.NotificationSettingsComposeViewModel
import com.dalsatro.app.player.ContentBrowserViewModel
import com.dalsatro.app.player.PlayerViewModel
import com.dalsatro.app.player.UnifiedPlaybackViewModel
import com.dalsatro.app.player.data.ResumeStateDao
import com.dalsatro.app.preferences.MyContentViewModel
import com.dalsatro.app.preferences.MyRecordingsViewModel
import com.dalsatro.app.preferences.RecordingSheetViewModel
import com.dalsatro.app.privacy.PrivacyHubViewModel
import com.dalsatro.app.progress.ProgressViewModel
import com.dalsatro.app.progress.ui.JourneyHistoryViewModel
import com.dalsatro.app.recording.blitz.BlitzRecordingViewModel
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel
import com.dalsatro.app.reminder.ui.android.ReminderComposeViewModel
import com.dalsatro.app.retention.ui.RetentionNotificationSettingsViewModel
import com.dalsatro.app.settings.NewSettingsViewModel
import com.dalsatro.app.social.referral.RedeemCodeViewModel
import com.dalsatro.app.social.sharing.ShareMyVoiceViewModel
import com.dalsatro.app.social.ui.SocialAttestationViewModel
import com.dalsatro.app.subscription.ui.CancelSubscriptionViewModel
import com.dalsatro.app.subscription.ui.RefundRequestViewModel
import com.dalsatro.app.subscription.ui.RestorePurchaseViewModel
import com.dalsatro.app.subscription.ui.SubscriptionHubViewModel
import com.dalsatro.app.subscription.ui.android.SubscriptionViewModel
import com.dalsatro.app.testing.android.DevMenuViewModel
import com.dalsatro.app.testing.android.FfContentQaViewModel
import com.dalsatro.app.viewmodel.AffirmViewModel
import com.dalsatro.app.viewmodel.AlarmViewModel
import com.dalsatro.app.viewmodel.NotificationSchedulingViewModel
import com.dalsatro.app.viewmodel.PlayActivityViewModel
import com.dalsatro.app.viewmodel.ReadingTimeViewModel
import com.dalsatro.app.viewmodel.ReminderViewModel
import com.dalsatro.app.viewmodel.VoiceMessagesViewModel
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import gamification.VoiceComparisonEngine
import milestones.CohortResolver
import gamification.AchievementStateMapper
import gamification.JourneyGamificationRepository
import gamification.MilestoneUnlockRepository
import coroutine.CoverageLedger
import share.voice.ClipComposer
import share.voice.ShareExporter

/** Builds the view model selected by [index] from the component graph. */
class SwitchingProvider2(
    val singletonComponent: ApplicationComponentImpl,
    val activityRetainedComponent: ActivityRetainedComponentImpl,
    val viewModelComponent: ViewModelFactoryComponent,
    val index: Int
) : DependencyProvider {
    /**
     * Each call constructs a new object, and nothing is cached here. Two calls on the same
     * instance therefore give two distinct view models, and the dependencies they share are
     * whatever the providers hand back. The return type is Any, so the caller must cast the
     * result. Kotlin evaluates arguments left to right as written. A failing provider or an `as`
     * cast that throws ClassCastException therefore stops the build before the constructor runs,
     * after the earlier providers in that call have already been read.
     */
    override fun get(): Any {
        // Cases run from 0 to 54 with no gaps, and they follow the view models' simple class names
        // in ascending order, from AffirmViewModel at 0 to VoiceStatsViewModel at 54. The index
        // only selects a branch, so renumbering a case changes which view model every holder of
        // that number receives. An index outside 0..54, including any negative one, reaches the
        // else branch.
        return when (index) {
            // Index 0 takes the Application from provideApplication, which reads contextModule
            // directly and needs no cast. Its other two arguments are the client config and the
            // app state manager. The client config also feeds indices 2 and 20, and the app state
            // manager feeds indices 3, 4, 25, 26, 28, 33, 37, 38 and 52.
            0 -> AffirmViewModel(
                application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.contextModule),
                clientConfig = singletonComponent.clientConfigProvider.get() as ClientConfig,
                appStateManager = singletonComponent.appStateManagerProvider.get() as AppStateManager
            )

            // Index 1 needs only a Context, taken through provideContext rather than
            // provideApplication. Both read the same contextModule. This case reads no provider
            // field, so it performs no cast.
            1 -> AffirmationPlayerComposeViewModel(
                context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule)
            )

            // Index 2 reads only clientConfigProvider. Index 20 builds MyAffirmationsListViewModel
            // from the same single argument, so a change to that binding affects both view models.
            2 -> AffirmationsListComposeViewModel(
                clientConfig = singletonComponent.clientConfigProvider.get() as ClientConfig
            )

            // Index 3 extends the index 4 argument set (application, app state manager, alarm
            // sound preview) with the user repository, the instant-play launcher, a favorite
            // journey DAO and the premium manager. The DAO comes from the component method
            // favoriteJourneyDao() instead of a provider field, so it is not cast. Indices 16, 18
            // and 41 obtain it the same way.
            3 -> AlarmComposeViewModel(
                application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.contextModule),
                appStateManager = singletonComponent.appStateManagerProvider.get() as AppStateManager,
                previewManager = singletonComponent.alarmSoundPreviewProvider.get() as AlarmSoundPreview,
                userRepository = singletonComponent.userRepositoryProvider.get() as UserRepository,
                instantPlayLauncher = singletonComponent.instantPlayLauncherProvider.get() as InstantPlayLauncher,
                favoriteJourneyDao = singletonComponent.favoriteJourneyDao(),
                premiumManager = singletonComponent.premiumManagerProvider.get() as PremiumManager
            )

            // Index 4 builds AlarmViewModel from three of the index 3 sources, in the same order:
            // application, app state manager, then the alarm sound preview passed as
            // previewManager.
            4 -> AlarmViewModel(
                application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.contextModule),
                appStateManager = singletonComponent.appStateManagerProvider.get() as AppStateManager,
                previewManager = singletonComponent.alarmSoundPreviewProvider.get() as AlarmSoundPreview
            )

            // Index 5 pairs the backup manager with the entitlement store.
            // entitlementStoreProvider also feeds indices 7, 35 and 48, and the DebugViewModel
            // built at index 11.
            5 -> BackupRestoreViewModel(
                backupRestoreManager = singletonComponent.backupRestoreManagerProvider.get() as BackupRestoreManager,
                entitlementStore = singletonComponent.entitlementStoreProvider.get() as EntitlementStore
            )

            // Index 6 takes suggestionCollector from
            // viewModelComponent.createFactoryDependencies(). That is a method call made on every
            // build, not a provider read, so it has no cast. Indices 41 and 43 use the same call.
            // The other eight arguments come from singleton providers. Four of them, the recording
            // manager, the encrypted file manager, the noise profile store and the atomic counter,
            // are also read by index 43.
            6 -> BlitzRecordingViewModel(
                suggestionCollector = viewModelComponent.createFactoryDependencies(),
                userRepository = singletonComponent.userRepositoryProvider.get() as UserRepository,
                contentRepository = singletonComponent.contentRepositoryProvider.get() as ContentRepository,
                recordingManager = singletonComponent.recordingManagerProvider.get() as RecordingManager,
                encryptedFileManager = singletonComponent.encryptedFileManagerProvider.get() as EncryptedFileManager,
                milestoneUnlockRepository = singletonComponent.milestoneUnlockRepositoryProvider.get() as MilestoneUnlockRepository,
                analyticsTracker = singletonComponent.analyticsTrackerProvider.get() as AnalyticsTracker,
                noiseProfileStore = singletonComponent.noiseProfileStoreProvider.get() as NoiseProfileStore,
                atomicCounter = singletonComponent.atomicCounterProvider.get() as AtomicCounter
            )

            // Index 7 passes the Telemetry value under the name eventPoster, as indices 15, 36,
            // 39, 44 and 48 also do; index 41 passes the same provider as telemetry.
            // pauseOfferImpressionStoreProvider is read only in this case.
            7 -> CancelSubscriptionViewModel(
                apiClient = singletonComponent.apiClientProvider.get() as ApiClient,
                eventPoster = singletonComponent.telemetryProvider.get() as Telemetry,
                entitlementStore = singletonComponent.entitlementStoreProvider.get() as EntitlementStore,
                premiumManager = singletonComponent.premiumManagerProvider.get() as PremiumManager,
                pauseOfferImpressionStore = singletonComponent.pauseOfferImpressionStoreProvider.get() as PauseOfferImpressionStore
            )

            // Index 8 is the first case to read savedStateHandle. The handle comes from
            // viewModelComponent rather than from any singleton provider. Every case that needs
            // one (8, 12, 19, 21, 30, 41, 43, 45) takes it from the component this object was
            // built with.
            8 -> CategoryPeekViewModel(
                contentRepository = singletonComponent.contentRepositoryProvider.get() as ContentRepository,
                userRepository = singletonComponent.userRepositoryProvider.get() as UserRepository,
                educationProgressRepository = singletonComponent.educationProgressRepositoryProvider.get() as EducationProgressRepository,
                savedStateHandle = viewModelComponent.savedStateHandle
            )

            // The IO dispatcher binding; index 50 reads the same ioDispatcherProvider.
            9 -> ContentBrowserViewModel(
                contentRepository = singletonComponent.contentLibraryProvider.get() as ContentLibrary,
                ioDispatcher = singletonComponent.ioDispatcherProvider.get() as CoroutineDispatcher
            )

            // Index 10 reads userAffirmationRepositoryProvider and casts it to the
            // AffirmationRepository from app.affirmation.sync. The same provider is passed as
            // userAffirmationRepository at indices 16, 21, 23, 32, 34 and 43.
            10 -> CreateAffirmationViewModel(
                userAffirmationRepository = singletonComponent.userAffirmationRepositoryProvider.get() as AffirmationRepository
            )

            // Index 11 first builds a DebugViewModel and passes it into DevMenuViewModel as
            // debugViewModel. A new DebugViewModel is therefore made on every call for this index
            // and is not reused between calls.
            11 -> {
                // Every DebugViewModel argument is read through
                // viewModelComponent.singletonComponent, while the outer DevMenuViewModel
                // arguments use this.singletonComponent. These are two separate references. Anyone
                // moving an argument between the inner and the outer call must keep it reading
                // from the same component as before.
                val singletonComponentImpl = viewModelComponent.singletonComponent
                // Arguments are evaluated in written order. All twelve DebugViewModel dependencies
                // are read, and the DebugViewModel is constructed, before the context and the
                // seven later providers for DevMenuViewModel are touched. Inside the inner call,
                // analyticsCollector comes from analyticsTrackerProvider, journeyDownloadManager
                // from packComponentsProvider, ledgerStore from statsDataSourceProvider, and
                // progressDao from the userProgressDao() method.
                DevMenuViewModel(
                    debugViewModel = DebugViewModel(
                        premiumManager = singletonComponentImpl.premiumManagerProvider.get() as PremiumManager,
                        entitlementStore = singletonComponentImpl.entitlementStoreProvider.get() as EntitlementStore,
                        analyticsCollector = singletonComponentImpl.analyticsTrackerProvider.get() as AnalyticsTracker,
                        journeyDownloadManager = singletonComponentImpl.packComponentsProvider.get() as PackComponents,
                        ledgerStore = singletonComponentImpl.statsDataSourceProvider.get() as StatsDataSource,
                        nudgeFatigueManager = singletonComponentImpl.nudgeFatigueTrackerProvider.get() as NudgeFatigueTracker,
                        circadianEngine = singletonComponentImpl.circadianAnalyzerProvider.get() as CircadianAnalyzer,
                        notificationBudgetManager = singletonComponentImpl.notificationBudgetProvider.get() as NotificationBudget,
                        progressDao = singletonComponentImpl.userProgressDao(),
                        collectionSessionScope = singletonComponentImpl.scopeHolderProvider.get() as ScopeHolder,
                        collectionScopeResolver = singletonComponentImpl.collectionScopeLoaderProvider.get() as CollectionScopeLoader,
                        bundleRepository = singletonComponentImpl.bundleRepositoryProvider.get() as BundleRepository
                    ),
                    context = ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.singletonComponent.contextModule),
                    journeyPlayer = this.singletonComponent.journeyPlayerProvider.get() as JourneyPlayer,
                    entitlementGate = this.singletonComponent.entitlementGateProvider.get() as EntitlementGate,
                    referralRequestFactory = this.singletonComponent.referralRequestFactoryProvider.get() as ReferralRequestFactory,
                    retentionStateStore = this.singletonComponent.retentionStateStoreProvider.get() as RetentionStateStore,
                    recordingPicker = this.singletonComponent.recordingPickerProvider.get() as RecordingPicker,
                    appStateManager = this.singletonComponent.appStateManagerProvider.get() as AppStateManager,
                    retentionComputeDaemon = this.singletonComponent.retentionComputeDaemonProvider.get() as RetentionComputeDaemon
                )
            }

            // Index 12 takes 29 arguments, second only to index 41. They come from singleton
            // providers, from the view-model component's saved state handle and from the
            // activity-retained component. The body is a block, so the constructor call, as its
            // last expression, is the value returned.
            12 -> {
                DynamicPlayerViewModel.liveDjSessionId
                // coachCueState is the only argument in this method taken from
                // activityRetainedComponent, through its factoryProvider. This is the one case
                // whose result depends on that component; every other argument comes from
                // singletonComponent or viewModelComponent.
                DynamicPlayerViewModel(
                    context           = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule),
                    journeyPlayerController = singletonComponent.journeyPlayerControllerProvider.get() as JourneyPlayerController,
                    journeyPlayer     = singletonComponent.journeyPlayerProvider.get() as JourneyPlayer,
                    sessionLedger = singletonComponent.sessionLedgerProvider.get() as SessionLedger,
                    premiumManager    = singletonComponent.premiumManagerProvider.get() as PremiumManager,
                    journeyGamificationRepository = singletonComponent.journeyGamificationRepositoryProvider.get() as JourneyGamificationRepository,
                    analyticsTracker  = singletonComponent.analyticsTrackerProvider.get() as AnalyticsTracker,
                    engineCatalog     = singletonComponent.engineCatalogProvider.get() as EngineCatalog,
                    playbackControl   = singletonComponent.playbackControlProvider.get() as PlaybackControl,
                    userRepository    = singletonComponent.userRepositoryProvider.get() as UserRepository,
                    contentRepository = singletonComponent.contentRepositoryProvider.get() as ContentRepository,
                    deviceTier        = singletonComponent.deviceTierProvider.get() as DeviceTier,
                    toggleResolver    = singletonComponent.toggleResolverProvider.get() as ToggleResolver,
                    bundleRepository  = singletonComponent.bundleRepositoryProvider.get() as BundleRepository,
                    bundlePreferences = singletonComponent.bundlePreferencesProvider.get() as BundlePreferences,
                    scopeApplier      = singletonComponent.scopeApplierProvider.get() as ScopeApplier,
                    appConfigStore    = singletonComponent.appConfigStoreProvider.get() as AppConfigStore,
                    savedStateHandle  = viewModelComponent.savedStateHandle,
                    coroutineScope    = singletonComponent.coroutineScopeProvider.get() as CoroutineScope,
                    retentionOrchestrator = singletonComponent.retentionOrchestratorProvider.get() as RetentionOrchestrator,
                    mwDrmResolver = singletonComponent.mwDrmResolverProvider.get() as MwDrmResolver,
                    backgroundMusicRepository = singletonComponent.backgroundMusicRepositoryProvider.get() as BackgroundMusicRepository,
                    affirmationRatingDao = (singletonComponent.appDatabaseProvider.get() as AppDatabase).affirmationRatingDao().also {
                        // also passes the DAO to the check and then yields that same DAO as the
                        // argument, so the check does not change which object is passed. The DAO
                        // is taken from the AppDatabase that appDatabaseProvider returns during
                        // this build, not from a DAO provider.
                        AppUtils.checkProvidesNonNull(it)
                    },
                    journeyCustomisationRepository = singletonComponent.journeyCustomisationRepositoryProvider.get() as JourneyCustomisationRepository,
                    educationProgressRepository = singletonComponent.educationProgressRepositoryProvider.get() as EducationProgressRepository,
                    coachCueState = activityRetainedComponent.factoryProvider.get() as CoachCueState,
                    coverageLedger = singletonComponent.coverageLedgerProvider.get() as CoverageLedger,
                    playbackFailureReporter = singletonComponent.playbackFailureReporterProvider.get() as PlaybackFailureReporter,
                    exitEvaluator = singletonComponent.exitEvaluatorProvider.get() as ExitEvaluator
                )
            }

            // Index 13 is the only case that reads segmentDaoProvider and affirmationDaoProvider,
            // both typed from the com.velroren.sdk database package. It passes the Context from
            // provideContext under the name app.
            13 -> FfContentQaViewModel(
                app = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule),
                segmentDao = singletonComponent.segmentDaoProvider.get() as SegmentDao,
                affirmationDao = singletonComponent.affirmationDaoProvider.get() as AffirmationDao
            )

            // Index 14 takes a single EmergencyLogger and no context. emergencyLoggerProvider is
            // read nowhere else in this method.
            14 -> FocusActivityViewModel(
                logger = singletonComponent.emergencyLoggerProvider.get() as EmergencyLogger
            )

            // The crashReportUploader parameter is fed from crashReportUploaderProvider. Both
            // crash-report objects are singleton-provided, as are the privacy manager and
            // telemetry.
            15 -> HelpFeedbackViewModel(
                application      = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.contextModule),
                apiClient        = singletonComponent.apiClientProvider.get() as ApiClient,
                privacyManager   = singletonComponent.privacyManagerProvider.get() as PrivacyManager,
                crashReportStore = singletonComponent.crashReportStoreProvider.get() as CrashReportStore,
                crashReportUploader = singletonComponent.crashReportUploaderProvider.get() as CrashReportUploader,
                premiumManager   = singletonComponent.premiumManagerProvider.get() as PremiumManager,
                retentionStateStore = singletonComponent.retentionStateStoreProvider.get() as RetentionStateStore,
                eventPoster      = singletonComponent.telemetryProvider.get() as Telemetry
            )

            // Index 16 takes sixteen arguments, all from singletonComponent: a Context, fourteen
            // provider values and favoriteJourneyDao(). serverFeatureFlagsProvider is shared only
            // with index 30. achievementStateMapperProvider, suggestionGeneratorProvider and
            // contentAvailabilityProvider are read only here.
            16 -> JourneyCreationWizardViewModel(
                context                        = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule),
                contentRepository              = singletonComponent.contentRepositoryProvider.get() as ContentRepository,
                userRepository                 = singletonComponent.userRepositoryProvider.get() as UserRepository,
                statsDataSource                = singletonComponent.statsDataSourceProvider.get() as StatsDataSource,
                suggestionGenerator            = singletonComponent.suggestionGeneratorProvider.get() as SuggestionGenerator,
                serverFeatureFlags             = singletonComponent.serverFeatureFlagsProvider.get() as ServerFeatureFlags,
                achievementStateMapper         = singletonComponent.achievementStateMapperProvider.get() as AchievementStateMapper,
                premiumManager                 = singletonComponent.premiumManagerProvider.get() as PremiumManager,
                journeyCustomisationRepository = singletonComponent.journeyCustomisationRepositoryProvider.get() as JourneyCustomisationRepository,
                bundlePreferences              = singletonComponent.bundlePreferencesProvider.get() as BundlePreferences,
                bundleRepository               = singletonComponent.bundleRepositoryProvider.get() as BundleRepository,
                contentAvailabilityProvider    = singletonComponent.contentAvailabilityProvider.get() as ContentAvailabilityProvider,
                backgroundMusicRepository = singletonComponent.backgroundMusicRepositoryProvider.get() as BackgroundMusicRepository,
                analyticsTracker = singletonComponent.analyticsTrackerProvider.get() as AnalyticsTracker,
                userAffirmationRepository = singletonComponent.userAffirmationRepositoryProvider.get() as AffirmationRepository,
                favoriteJourneyDao = singletonComponent.favoriteJourneyDao()
            )

            // Index 17 needs the Application and the session ledger. sessionLedgerProvider also
            // feeds indices 12, 32, 41 and 45, so all five view models read from the same binding.
            17 -> JourneyHistoryViewModel(
                application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.contextModule),
                sessionLedger = singletonComponent.sessionLedgerProvider.get() as SessionLedger
            )

            // Index 18 builds a HomeViewModel and passes it as the stateManager of
            // JourneyHomeViewModel. The outer view model takes nothing else, so all 26
            // dependencies reach it only through that inner object, which is newly made on each
            // call.
            18 -> {
                // Unlike index 11, every argument in this case, the Context included, is read
                // through viewModelComponent.singletonComponent; this.singletonComponent is not
                // touched for index 18.
                val singletonComponentImpl = viewModelComponent.singletonComponent
                // Several parameter names differ from the bound type. journeyRepository is a
                // JourneyAgreementHolder, educationTracker a MilestoneStore, and imtManager a
                // MilestoneRepository. instantPlaySessionStatus is UiFlags, and instantPlaySlots
                // is the FavoriteBlendStorage that index 47 passes as slots. The cast type, not
                // the parameter name, shows which provider field backs each argument.
                JourneyHomeViewModel(
                    stateManager = HomeViewModel(
                        context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponentImpl.contextModule),
                        journeyRepository = singletonComponentImpl.journeyAgreementHolderProvider.get() as JourneyAgreementHolder,
                        premiumManager = singletonComponentImpl.premiumManagerProvider.get() as PremiumManager,
                        gamificationService = singletonComponentImpl.journeyGamificationRepositoryProvider.get() as JourneyGamificationRepository,
                        customisationRepository = singletonComponentImpl.journeyCustomisationRepositoryProvider.get() as JourneyCustomisationRepository,
                        userRepository = singletonComponentImpl.userRepositoryProvider.get() as UserRepository,
                        favoriteJourneyDao = singletonComponentImpl.favoriteJourneyDao(),
                        circadianEngine = singletonComponentImpl.circadianAnalyzerProvider.get() as CircadianAnalyzer,
                        ledgerStore = singletonComponentImpl.statsDataSourceProvider.get() as StatsDataSource,
                        gamificationComputeService = singletonComponentImpl.journeyStatsCalculatorProvider.get() as JourneyStatsCalculator,
                        challengeEngine = singletonComponentImpl.challengeEngineProvider.get() as ChallengeEngine,
                        retentionStateStore = singletonComponentImpl.retentionStateStoreProvider.get() as RetentionStateStore,
                        retentionOrchestrator = singletonComponentImpl.retentionOrchestratorProvider.get() as RetentionOrchestrator,
                        educationTracker = singletonComponentImpl.milestoneStoreProvider.get() as MilestoneStore,
                        audioTrackRepository = singletonComponentImpl.backgroundMusicRepositoryProvider.get() as BackgroundMusicRepository,
                        instantPlaySoundscapeResolver = singletonComponentImpl.trackIdResolverProvider.get() as TrackIdResolver,
                        instantPlayPreferences = singletonComponentImpl.homeJourneyPreferencesProvider.get() as HomeJourneyPreferences,
                        instantPlaySessionStatus = singletonComponentImpl.uiFlagsProvider.get() as UiFlags,
                        smartRecordingPicker = singletonComponentImpl.recordingPickerProvider.get() as RecordingPicker,
                        instantPlayLauncher = singletonComponentImpl.instantPlayLauncherProvider.get() as InstantPlayLauncher,
                        loyaltyStandingCache = singletonComponentImpl.loyaltyStandingCacheProvider.get() as LoyaltyStandingCache,
                        giftOfferManager = singletonComponentImpl.giftOfferManagerProvider.get() as GiftOfferManager,
                        installReferrerManager = singletonComponentImpl.installReferrerManagerProvider.get() as InstallReferrerManager,
                        imtManager = singletonComponentImpl.milestoneRepositoryProvider.get() as MilestoneRepository,
                        phoneAdCadenceStore = singletonComponentImpl.cadenceStoreProvider.get() as CadenceStore,
                        instantPlaySlots = singletonComponentImpl.favoriteBlendStorageProvider.get() as FavoriteBlendStorage
                    )
                )
            }

            // Index 19 builds a JourneyViewModel from two providers of the inner component and
            // passes it as stateManager. The outer JourneyLandingViewModel also takes
            // analyticsCollector and the saved state handle.
            19 -> {
                // This local is used only for the two JourneyViewModel arguments.
                // analyticsCollector below is read from this.singletonComponent, the same split as
                // at index 11.
                val singletonComponentImpl = viewModelComponent.singletonComponent
                // analyticsCollector here is the AnalyticsTracker from analyticsTrackerProvider,
                // not the CohortResolver that index 43 passes under the same parameter name.
                JourneyLandingViewModel(
                    stateManager = JourneyViewModel(
                        journeyRepository = singletonComponentImpl.journeyAgreementHolderProvider.get() as JourneyAgreementHolder,
                        premiumManager = singletonComponentImpl.premiumManagerProvider.get() as PremiumManager
                    ),
                    analyticsCollector = this.singletonComponent.analyticsTrackerProvider.get() as AnalyticsTracker,
                    savedStateHandle = viewModelComponent.savedStateHandle
                )
            }

            // Index 20 needs no context and no repository provider; the ClientConfig is its one
            // dependency.
            20 -> MyAffirmationsListViewModel(
                clientConfig = singletonComponent.clientConfigProvider.get() as ClientConfig
            )

            // Index 21 is the only case that reads coherenceEngineProvider,
            // bundleManifestRepositoryProvider, unlockRepositoryProvider and
            // contentPackPreferencesProvider. Its seventeen provider values are read first, then
            // the Context, with the saved state handle last.
            21 -> MyContentViewModel(
                contentRepository              = singletonComponent.contentRepositoryProvider.get() as ContentRepository,
                userRepository                 = singletonComponent.userRepositoryProvider.get() as UserRepository,
                userAffirmationRepository      = singletonComponent.userAffirmationRepositoryProvider.get() as AffirmationRepository,
                statsDataSource                = singletonComponent.statsDataSourceProvider.get() as StatsDataSource,
                journeyCustomisationRepository = singletonComponent.journeyCustomisationRepositoryProvider.get() as JourneyCustomisationRepository,
                coherenceEngine                = singletonComponent.coherenceEngineProvider.get() as CoherenceEngine,
                bundleRepository               = singletonComponent.bundleRepositoryProvider.get() as BundleRepository,
                premiumManager                 = singletonComponent.premiumManagerProvider.get() as PremiumManager,
                bundlePreferences              = singletonComponent.bundlePreferencesProvider.get() as BundlePreferences,
                contentPackToggle              = singletonComponent.contentPackToggleProvider.get() as ContentPackToggle,
                bundleManifestRepository       = singletonComponent.bundleManifestRepositoryProvider.get() as BundleManifestRepository,
                unlockRepository               = singletonComponent.unlockRepositoryProvider.get() as UnlockRepository,
                educationProgressRepository    = singletonComponent.educationProgressRepositoryProvider.get() as EducationProgressRepository,
                recordingPicker                = singletonComponent.recordingPickerProvider.get() as RecordingPicker,
                contentPackPreferences         = singletonComponent.contentPackPreferencesProvider.get() as ContentPackPreferences,
                appConfigStore                 = singletonComponent.appConfigStoreProvider.get() as AppConfigStore,
                recordingStorage               = singletonComponent.recordingStorageProvider.get() as RecordingStorage,
                context                        = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule),
                savedStateHandle               = viewModelComponent.savedStateHandle
            )

            // Index 22 gathers the scheduling types from app.scheduling.engine together with the
            // program settings repository and the reminder repository. notificationBudgetProvider
            // is also read by the DebugViewModel built at index 11. The planetary argument is
            // named planetaryHoursRepository and typed PlanetaryRepository.
            22 -> MyProgramViewModel(
                programSettingsRepository = singletonComponent.programSettingsRepositoryProvider.get() as ProgramSettingsRepository,
                planetaryHoursRepository  = singletonComponent.planetaryHoursRepositoryProvider.get() as PlanetaryRepository,
                scheduleEngine            = singletonComponent.scheduleEngineProvider.get() as ScheduleEngine,
                notificationBudget        = singletonComponent.notificationBudgetProvider.get() as NotificationBudget,
                sleepCycleOptimizer       = singletonComponent.sleepCycleOptimizerProvider.get() as SleepCycleOptimizer,
                reminderRepository = singletonComponent.reminderRepositoryProvider.get() as ReminderRepository
            )

            // Index 23 passes the RecordingStorage as backupMirror. Index 34 passes the same
            // provider as recordingBackupMirror, and indices 21 and 43 pass it as
            // recordingStorage, so all four view models receive whatever recordingStorageProvider
            // yields.
            23 -> MyRecordingsViewModel(
                userRepository = singletonComponent.userRepositoryProvider.get() as UserRepository,
                contentRepository = singletonComponent.contentRepositoryProvider.get() as ContentRepository,
                userAffirmationRepository = singletonComponent.userAffirmationRepositoryProvider.get() as AffirmationRepository,
                context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule),
                backupMirror = singletonComponent.recordingStorageProvider.get() as RecordingStorage
            )

            // Index 24 takes seventeen arguments. Four parameter names differ from their types:
            // betaEntitlementManager is BillingStartup, userPreferencesRepository is
            // CurrencyRepository, dataDeletionManager is DataDeletionEnv, and appUpdatePreferences
            // is UpdateStatusStore. billingStartupProvider, dataDeletionEnvProvider,
            // appUpdateCheckerProvider and updateStatusStoreProvider are read only in this case.
            24 -> NewSettingsViewModel(
                application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.contextModule),
                premiumManager = singletonComponent.premiumManagerProvider.get() as PremiumManager,
                userRepository = singletonComponent.userRepositoryProvider.get() as UserRepository,
                customisationRepository = singletonComponent.journeyCustomisationRepositoryProvider.get() as JourneyCustomisationRepository,
                bundleRepository = singletonComponent.bundleRepositoryProvider.get() as BundleRepository,
                bundlePreferences = singletonComponent.bundlePreferencesProvider.get() as BundlePreferences,
                contentPackToggleService = singletonComponent.contentPackToggleProvider.get() as ContentPackToggle,
                retentionStateStore = singletonComponent.retentionStateStoreProvider.get() as RetentionStateStore,
                retentionOrchestrator = singletonComponent.retentionOrchestratorProvider.get() as RetentionOrchestrator,
                betaEntitlementManager = singletonComponent.billingStartupProvider.get() as BillingStartup,
                analyticsCollector = singletonComponent.analyticsTrackerProvider.get() as AnalyticsTracker,
                privacyManager = singletonComponent.privacyManagerProvider.get() as PrivacyManager,
                userPreferencesRepository = singletonComponent.currencyRepositoryProvider.get() as CurrencyRepository,
                apiClient = singletonComponent.apiClientProvider.get() as ApiClient,
                dataDeletionManager = singletonComponent.dataDeletionEnvProvider.get() as DataDeletionEnv,
                appUpdateChecker = singletonComponent.appUpdateCheckerProvider.get() as AppUpdateChecker,
                appUpdatePreferences = singletonComponent.updateStatusStoreProvider.get() as UpdateStatusStore
            )

            // Index 25 passes the ReminderRepository under the generic name repository. The same
            // provider also feeds indices 22, 26 and 27, under the names reminderRepository and
            // reminderSettingsRepository.
            25 -> NotificationSchedulingViewModel(
                application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.contextModule),
                repository = singletonComponent.reminderRepositoryProvider.get() as ReminderRepository,
                appStateManager = singletonComponent.appStateManagerProvider.get() as AppStateManager
            )

            // Index 26 is the only case that reads soundRepositoryProvider. Its other three
            // arguments come from the same sources as index 25.
            26 -> NotificationSettingsComposeViewModel(
                application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.contextModule),
                appStateManager = singletonComponent.appStateManagerProvider.get() as AppStateManager,
                reminderRepository = singletonComponent.reminderRepositoryProvider.get() as ReminderRepository,
                soundRepository = singletonComponent.soundRepositoryProvider.get() as SoundRepository
            )

            // Index 27 is the only case that reads workManagerProvider, cast to the androidx.work
            // WorkManager. It is also the only one that reads onboardingStoreProvider, whose value
            // is passed as a ProbeHolder named greenfieldProbe. retentionNudgeTrackerProvider is
            // shared with index 40, where it carries the same name, retentionNudgeTelemetry.
            27 -> OnboardingWizardViewModel(
                appContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule),
                userRepository = singletonComponent.userRepositoryProvider.get() as UserRepository,
                customisationRepository = singletonComponent.journeyCustomisationRepositoryProvider.get() as JourneyCustomisationRepository,
                reminderSettingsRepository = singletonComponent.reminderRepositoryProvider.get() as ReminderRepository,
                analyticsCollector = singletonComponent.analyticsTrackerProvider.get() as AnalyticsTracker,
                privacyManager = singletonComponent.privacyManagerProvider.get() as PrivacyManager,
                bundleRepository = singletonComponent.bundleRepositoryProvider.get() as BundleRepository,
                contentRepository = singletonComponent.contentRepositoryProvider.get() as ContentRepository,
                bundlePreferences = singletonComponent.bundlePreferencesProvider.get() as BundlePreferences,
                contentPackToggleService = singletonComponent.contentPackToggleProvider.get() as ContentPackToggle,
                educationProgress = singletonComponent.educationProgressRepositoryProvider.get() as EducationProgressRepository,
                userPreferencesRepository = singletonComponent.currencyRepositoryProvider.get() as CurrencyRepository,
                workManager = singletonComponent.workManagerProvider.get() as WorkManager,
                retentionStateStore = singletonComponent.retentionStateStoreProvider.get() as RetentionStateStore,
                retentionOrchestrator = singletonComponent.retentionOrchestratorProvider.get() as RetentionOrchestrator,
                retentionNudgeTelemetry = singletonComponent.retentionNudgeTrackerProvider.get() as RetentionNudgeTracker,
                greenfieldProbe = singletonComponent.onboardingStoreProvider.get() as ProbeHolder
            )

            // Index 28 passes both the Application and the Context, each from the same
            // contextModule. Its AudioRepository comes from playAudioRepositoryProvider. That is a
            // different provider field from the audioRepositoryProvider used at indices 33, 37, 38
            // and 52, so changing one binding does not change the other.
            28 -> PlayActivityViewModel(
                application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.contextModule),
                context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule),
                audioRepository = singletonComponent.playAudioRepositoryProvider.get() as AudioRepository,
                appStateManager = singletonComponent.appStateManagerProvider.get() as AppStateManager
            )

            // Index 29 takes contentRepository from contentLibraryProvider and casts it to
            // ContentLibrary, the import alias for app.content3.ContentRepository. That is a
            // different type from affirmation.ContentRepository, which the
            // contentRepositoryProvider cases cast to. Assigning the other provider here would
            // need its value to pass a cast to the app.content3 type.
            29 -> PlayerViewModel(
                contentRepository = singletonComponent.contentLibraryProvider.get() as ContentLibrary,
                audioServiceOrchestrator = singletonComponent.audioServiceOrchestratorProvider.get() as AudioServiceOrchestrator,
                context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule)
            )

            // Index 30 names its first two arguments journeyPresets and validator, fed from
            // presetConfigFactoryProvider and toggleResolverProvider. Index 12 reads the same
            // toggleResolverProvider as toggleResolver, and presetConfigFactoryProvider is read
            // only here.
            30 -> PresetSelectorViewModel(
                journeyPresets      = singletonComponent.presetConfigFactoryProvider.get() as PresetConfigFactory,
                validator           = singletonComponent.toggleResolverProvider.get() as ToggleResolver,
                userRepository           = singletonComponent.userRepositoryProvider.get() as UserRepository,
                serverFeatureFlags       = singletonComponent.serverFeatureFlagsProvider.get() as ServerFeatureFlags,
                premiumManager           = singletonComponent.premiumManagerProvider.get() as PremiumManager,
                audioTrackRepository = singletonComponent.backgroundMusicRepositoryProvider.get() as BackgroundMusicRepository,
                context                  = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule),
                savedStateHandle         = viewModelComponent.savedStateHandle
            )

            // telemetryLedger receives a CoroutineScopeHolder from coroutineScopeHolderProvider.
            // This is not the CoroutineScope passed to indices 12, 41 and 45.
            31 -> PrivacyHubViewModel(
                privacyManager = singletonComponent.privacyManagerProvider.get() as PrivacyManager,
                deviceIdHasher = singletonComponent.deviceIdHasherProvider.get() as DeviceIdHasher,
                telemetryLedger = singletonComponent.coroutineScopeHolderProvider.get() as CoroutineScopeHolder
            )

            // Index 32 reads nine values. The JourneyStatsCalculator arrives as
            // gamificationComputeService, the name indices 18 and 42 use for the same provider,
            // while index 41 names it journeyStatsCalculator. dailyActivityRepositoryProvider is
            // read only in this case.
            32 -> ProgressViewModel(
                application                  = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.contextModule),
                gamificationService = singletonComponent.journeyGamificationRepositoryProvider.get() as JourneyGamificationRepository,
                sessionLedger        = singletonComponent.sessionLedgerProvider.get() as SessionLedger,
                contentRepository             = singletonComponent.contentRepositoryProvider.get() as ContentRepository,
                userAffirmationRepository     = singletonComponent.userAffirmationRepositoryProvider.get() as AffirmationRepository,
                circadianEngine             = singletonComponent.circadianAnalyzerProvider.get() as CircadianAnalyzer,
                gamificationComputeService        = singletonComponent.journeyStatsCalculatorProvider.get() as JourneyStatsCalculator,
                dailyActivityRepository       = singletonComponent.dailyActivityRepositoryProvider.get() as DailyActivityRepository,
                challengeEngine = singletonComponent.challengeEngineProvider.get() as ChallengeEngine
            )

            // Index 33 shares its three sources, in the same order, with indices 37 and 38: the
            // Application, the AudioRepository from audioRepositoryProvider, and then the app
            // state manager.
            33 -> ReadingTimeViewModel(
                application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.contextModule),
                audioRepository = singletonComponent.audioRepositoryProvider.get() as AudioRepository,
                appStateManager = singletonComponent.appStateManagerProvider.get() as AppStateManager
            )

            // Index 34 passes the value of achievementRewardStoreProvider as a
            // VoiceComparisonEngine, and the MilestoneUnlockRepository as
            // recordingGamificationService. Index 54 passes that repository as
            // gamificationService, and indices 6 and 43 pass it as milestoneUnlockRepository.
            34 -> RecordingSheetViewModel(
                application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.contextModule),
                contentRepository = singletonComponent.contentRepositoryProvider.get() as ContentRepository,
                userRepository = singletonComponent.userRepositoryProvider.get() as UserRepository,
                userAffirmationRepository = singletonComponent.userAffirmationRepositoryProvider.get() as AffirmationRepository,
                recordingManager = singletonComponent.recordingManagerProvider.get() as RecordingManager,
                encryptedFileManager = singletonComponent.encryptedFileManagerProvider.get() as EncryptedFileManager,
                recordingGamificationService = singletonComponent.milestoneUnlockRepositoryProvider.get() as MilestoneUnlockRepository,
                voiceComparisonEngine = singletonComponent.achievementRewardStoreProvider.get() as VoiceComparisonEngine,
                volumeCalibrationStore = singletonComponent.volumeCalibrationStoreProvider.get() as VolumeCalibrationStore,
                recordingBackupMirror = singletonComponent.recordingStorageProvider.get() as RecordingStorage
            )

            // Index 35 and the PurchaseViewModel at index 49 both take the OfferCache under the
            // name attributedOfferStore. installReferrerManagerProvider also feeds the
            // HomeViewModel at index 18.
            35 -> RedeemCodeViewModel(
                apiClient = singletonComponent.apiClientProvider.get() as ApiClient,
                premiumManager = singletonComponent.premiumManagerProvider.get() as PremiumManager,
                installReferrerManager = singletonComponent.installReferrerManagerProvider.get() as InstallReferrerManager,
                billingProvider = singletonComponent.billingProviderProvider.get() as BillingProvider,
                attributedOfferStore = singletonComponent.offerCacheProvider.get() as OfferCache,
                entitlementStore = singletonComponent.entitlementStoreProvider.get() as EntitlementStore
            )

            // Index 36 needs only the API client and Telemetry. Indices 7 and 48 take the same
            // pair and add entitlement, premium and other sources to it.
            36 -> RefundRequestViewModel(
                apiClient = singletonComponent.apiClientProvider.get() as ApiClient,
                eventPoster = singletonComponent.telemetryProvider.get() as Telemetry
            )

            // Index 37 builds the compose reminder model from the same three values that index 38
            // uses for ReminderViewModel. It takes no ReminderRepository, unlike indices 25, 26
            // and 27.
            37 -> ReminderComposeViewModel(
                application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.contextModule),
                audioRepository = singletonComponent.audioRepositoryProvider.get() as AudioRepository,
                appStateManager = singletonComponent.appStateManagerProvider.get() as AppStateManager
            )

            // Index 38 reads the same three sources in the same order as indices 33 and 37, so
            // each call performs the same provider reads as those cases.
            38 -> ReminderViewModel(
                application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.contextModule),
                audioRepository = singletonComponent.audioRepositoryProvider.get() as AudioRepository,
                appStateManager = singletonComponent.appStateManagerProvider.get() as AppStateManager
            )

            // Index 39 takes no API client. It combines BillingProvider, PremiumManager and
            // Telemetry, reading billingProviderProvider first.
            39 -> RestorePurchaseViewModel(
                billingProvider = singletonComponent.billingProviderProvider.get() as BillingProvider,
                premiumManager = singletonComponent.premiumManagerProvider.get() as PremiumManager,
                eventPoster = singletonComponent.telemetryProvider.get() as Telemetry
            )

            // Index 40 passes NudgeEligibilityChecker under the name budgetManager and
            // RetentionStateStore as stateStore. nudgeEligibilityCheckerProvider is read only
            // here, while challengeEngineProvider also reaches indices 18, 32 and 41.
            40 -> RetentionNotificationSettingsViewModel(
                context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule),
                stateStore = singletonComponent.retentionStateStoreProvider.get() as RetentionStateStore,
                budgetManager = singletonComponent.nudgeEligibilityCheckerProvider.get() as NudgeEligibilityChecker,
                orchestrator = singletonComponent.retentionOrchestratorProvider.get() as RetentionOrchestrator,
                challengeEngine = singletonComponent.challengeEngineProvider.get() as ChallengeEngine,
                premiumManager = singletonComponent.premiumManagerProvider.get() as PremiumManager,
                retentionNudgeTelemetry = singletonComponent.retentionNudgeTrackerProvider.get() as RetentionNudgeTracker
            )

            // Index 41 takes 33 arguments, the most of any case. It reads the saved state handle
            // last, after every singleton provider and the createFactoryDependencies() call. Its
            // coroutineScope comes from coroutineScopeProvider, as at indices 12 and 45. Like
            // those two cases, it also reads journeyPlayerControllerProvider and
            // journeyPlayerProvider.
            41 -> SessionSummaryViewModel(
                context                        = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule),
                sessionLedger        = singletonComponent.sessionLedgerProvider.get() as SessionLedger,
                contentRepository              = singletonComponent.contentRepositoryProvider.get() as ContentRepository,
                journeyGamificationRepository  = singletonComponent.journeyGamificationRepositoryProvider.get() as JourneyGamificationRepository,
                userRepository                 = singletonComponent.userRepositoryProvider.get() as UserRepository,
                journeyCustomisationRepository = singletonComponent.journeyCustomisationRepositoryProvider.get() as JourneyCustomisationRepository,
                premiumManager                 = singletonComponent.premiumManagerProvider.get() as PremiumManager,
                paywallImpressionTracker       = singletonComponent.paywallImpressionTrackerProvider.get() as PaywallImpressionTracker,
                analyticsTracker               = singletonComponent.analyticsTrackerProvider.get() as AnalyticsTracker,
                privacyManager                 = singletonComponent.privacyManagerProvider.get() as PrivacyManager,
                suggestionCollector            = viewModelComponent.createFactoryDependencies(),
                affirmationAccessGate          = singletonComponent.affirmationAccessGateProvider.get() as AffirmationAccessGate,
                journeyStatsCalculator         = singletonComponent.journeyStatsCalculatorProvider.get() as JourneyStatsCalculator,
                challengeEngine                = singletonComponent.challengeEngineProvider.get() as ChallengeEngine,
                sharePromptPolicy              = singletonComponent.sharePromptPolicyProvider.get() as SharePromptPolicy,
                brandedShareExporter           = singletonComponent.brandedShareExporterProvider.get() as BrandedShareExporter,
                shareCardImageRenderer         = singletonComponent.shareCardImageRendererProvider.get() as ShareCardImageRenderer,
                socialTrialManager             = singletonComponent.socialTrialManagerProvider.get() as SocialTrialManager,
                referralRequestFactory         = singletonComponent.referralRequestFactoryProvider.get() as ReferralRequestFactory,
                affirmationRatingDao = (singletonComponent.appDatabaseProvider.get() as AppDatabase).affirmationRatingDao().also {
                    // As at index 12, the rating DAO is taken from the AppDatabase and passed on
                    // unchanged after the check. Each build reads appDatabaseProvider again for
                    // this.
                    AppUtils.checkProvidesNonNull(it)
                },
                journeyPlayerController = singletonComponent.journeyPlayerControllerProvider.get() as JourneyPlayerController,
                journeyPlayer           = singletonComponent.journeyPlayerProvider.get() as JourneyPlayer,
                favoriteJourneyDao      = singletonComponent.favoriteJourneyDao(),
                savedJourneyManager      = singletonComponent.savedJourneyManagerProvider.get() as SavedJourneyManager,
                homeJourneyPreferences  = singletonComponent.homeJourneyPreferencesProvider.get() as HomeJourneyPreferences,
                deviceIdHasher = singletonComponent.deviceIdHasherProvider.get() as DeviceIdHasher,
                apiClient = singletonComponent.apiClientProvider.get() as ApiClient,
                billingProvider = singletonComponent.billingProviderProvider.get() as BillingProvider,
                referralRegistrar = singletonComponent.referralRegistrarProvider.get() as ReferralRegistrar,
                telemetry = singletonComponent.telemetryProvider.get() as Telemetry,
                retentionOrchestrator          = singletonComponent.retentionOrchestratorProvider.get() as RetentionOrchestrator,
                coroutineScope                 = singletonComponent.coroutineScopeProvider.get() as CoroutineScope,
                savedStateHandle               = viewModelComponent.savedStateHandle
            )

            // Index 42 obtains userProgressDao() as a component method, as index 54 and the
            // DebugViewModel at index 11 do. Six sources are read only here: clipComposerProvider,
            // shareExporterProvider, shareVideoCompositorProvider, recordingPathResolverProvider,
            // shareLauncherProvider and lazyContextHolderProvider. The last of these is passed as
            // ugcShareTermsGate.
            42 -> ShareMyVoiceViewModel(
                appContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule),
                attestationClipComposer = singletonComponent.clipComposerProvider.get() as ClipComposer,
                shareVoiceExporter = singletonComponent.shareExporterProvider.get() as ShareExporter,
                videoCompositor = singletonComponent.shareVideoCompositorProvider.get() as ShareVideoCompositor,
                userRepository = singletonComponent.userRepositoryProvider.get() as UserRepository,
                contentRepository = singletonComponent.contentRepositoryProvider.get() as ContentRepository,
                userProgressDao = singletonComponent.userProgressDao(),
                analyticsCollector = singletonComponent.analyticsTrackerProvider.get() as AnalyticsTracker,
                gamificationComputeService = singletonComponent.journeyStatsCalculatorProvider.get() as JourneyStatsCalculator,
                recordingPathResolver = singletonComponent.recordingPathResolverProvider.get() as RecordingPathResolver,
                shareIntentLauncher = singletonComponent.shareLauncherProvider.get() as ShareLauncher,
                deviceIdHasher = singletonComponent.deviceIdHasherProvider.get() as DeviceIdHasher,
                referralRegistrar = singletonComponent.referralRegistrarProvider.get() as ReferralRegistrar,
                ugcShareTermsGate = singletonComponent.lazyContextHolderProvider.get() as LazyContextHolder
            )

            // Index 43 passes two analytics values: analyticsCollector from
            // analyticsCollectorProvider, typed CohortResolver, and analyticsTracker from
            // analyticsTrackerProvider. These are separate provider fields with separate types.
            // The Application comes from provideApplication, while savedStateHandle and
            // suggestionCollector come from viewModelComponent.
            43 -> SinewaveRecordingViewModel(
                recordingManager = singletonComponent.recordingManagerProvider.get() as RecordingManager,
                analyticsCollector = singletonComponent.analyticsCollectorProvider.get() as CohortResolver,
                contentRepository = singletonComponent.contentRepositoryProvider.get() as ContentRepository,
                userRepository = singletonComponent.userRepositoryProvider.get() as UserRepository,
                userAffirmationRepository = singletonComponent.userAffirmationRepositoryProvider.get() as AffirmationRepository,
                suggestionCollector = viewModelComponent.createFactoryDependencies(),
                premiumManager = singletonComponent.premiumManagerProvider.get() as PremiumManager,
                application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.contextModule),
                savedStateHandle = viewModelComponent.savedStateHandle,
                retentionOrchestrator = singletonComponent.retentionOrchestratorProvider.get() as RetentionOrchestrator,
                volumeCalibrationStore = singletonComponent.volumeCalibrationStoreProvider.get() as VolumeCalibrationStore,
                noiseProfileStore = singletonComponent.noiseProfileStoreProvider.get() as NoiseProfileStore,
                analyticsTracker = singletonComponent.analyticsTrackerProvider.get() as AnalyticsTracker,
                milestoneUnlockRepository = singletonComponent.milestoneUnlockRepositoryProvider.get() as MilestoneUnlockRepository,
                bundleRepository = singletonComponent.bundleRepositoryProvider.get() as BundleRepository,
                bundlePreferences = singletonComponent.bundlePreferencesProvider.get() as BundlePreferences,
                affirmationAccessGate = singletonComponent.affirmationAccessGateProvider.get() as AffirmationAccessGate,
                recordingPicker = singletonComponent.recordingPickerProvider.get() as RecordingPicker,
                recordingStorage = singletonComponent.recordingStorageProvider.get() as RecordingStorage,
                encryptedFileManager = singletonComponent.encryptedFileManagerProvider.get() as EncryptedFileManager,
                atomicCounter = singletonComponent.atomicCounterProvider.get() as AtomicCounter
            )

            // coroutineExceptionHandler is the AppCoroutineExceptionHandler and comes from the same
            // provider as at index 48.
            44 -> SocialAttestationViewModel(
                socialTrialManager = singletonComponent.socialTrialManagerProvider.get() as SocialTrialManager,
                premiumManager = singletonComponent.premiumManagerProvider.get() as PremiumManager,
                xPlatformVerifier = singletonComponent.xPlatformVerifierProvider.get() as XPlatformVerifier,
                xOAuthCallbackBus = singletonComponent.socialTokenRegistrarProvider.get() as XOAuthCallbackBus,
                deviceIdHasher = singletonComponent.deviceIdHasherProvider.get() as DeviceIdHasher,
                eventPoster = singletonComponent.telemetryProvider.get() as Telemetry,
                referralRegistrar = singletonComponent.referralRegistrarProvider.get() as ReferralRegistrar,
                referralRewardManager = singletonComponent.referralRewardManagerProvider.get() as ReferralRewardManager,
                apiClient = singletonComponent.apiClientProvider.get() as ApiClient,
                brandAssetRenderer = singletonComponent.brandAssetRendererProvider.get() as BrandAssetRenderer,
                coroutineExceptionHandler = singletonComponent.appCoroutineExceptionHandlerProvider.get() as AppCoroutineExceptionHandler
            )

            // Index 45 passes JourneyPlayerController as player and JourneyPlayer as
            // streamingPlayer; indices 12 and 41 name the same two providers
            // journeyPlayerController and journeyPlayer. The CoroutineScope from
            // coroutineScopeProvider is passed here as applicationScope.
            45 -> StaticJourneyPlayerViewModel(
                appContext        = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule),
                player = singletonComponent.journeyPlayerControllerProvider.get() as JourneyPlayerController,
                streamingPlayer   = singletonComponent.journeyPlayerProvider.get() as JourneyPlayer,
                sessionLedger = singletonComponent.sessionLedgerProvider.get() as SessionLedger,
                userRepository    = singletonComponent.userRepositoryProvider.get() as UserRepository,
                deviceTier        = singletonComponent.deviceTierProvider.get() as DeviceTier,
                savedStateHandle  = viewModelComponent.savedStateHandle,
                applicationScope  = singletonComponent.coroutineScopeProvider.get() as CoroutineScope,
                customisationRepository = singletonComponent.journeyCustomisationRepositoryProvider.get() as JourneyCustomisationRepository,
                playbackFailureReporter = singletonComponent.playbackFailureReporterProvider.get() as PlaybackFailureReporter
            )

            // Index 46 builds a StorageManagementStore and hands it to the
            // com.dalsatro.app.content.ui.android StorageManagementViewModel, so each call creates
            // a new store alongside the view model.
            46 -> {
                // As at index 18, every argument in this case is read through
                // viewModelComponent.singletonComponent. packComponentsProvider is cast to
                // PackComponents and passed as journeyDownloadManager, as in the DebugViewModel at
                // index 11.
                val singletonComponentImpl = viewModelComponent.singletonComponent
                // journeyAgreementHolderProvider feeds the store here and the state managers at
                // indices 18 and 19, each time under the name journeyRepository.
                StorageManagementViewModel(
                    stateManager = StorageManagementStore(
                        journeyDownloadManager = singletonComponentImpl.packComponentsProvider.get() as PackComponents,
                        journeyRepository = singletonComponentImpl.journeyAgreementHolderProvider.get() as JourneyAgreementHolder
                    )
                )
            }

            // The fully qualified name is needed because the imported StorageManagementViewModel
            // is the class in com.dalsatro.app.content.ui.android used at index 46. This one is
            // the class in com.dalsatro.app.storage, and it takes a different set of
            // dependencies.
            47 -> com.dalsatro.app.storage.StorageManagementViewModel(
                application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.contextModule),
                auditor = singletonComponent.storageAuditorProvider.get() as StorageAuditor,
                cleaner = singletonComponent.storageCleanerProvider.get() as StorageCleaner,
                slots = singletonComponent.favoriteBlendStorageProvider.get() as FavoriteBlendStorage,
                guard = singletonComponent.playbackStatusFormatterProvider.get() as PlaybackStatusFormatter
            )

            // Index 48 reads eight providers. Two of them, billingProviderProvider and
            // subscriptionDetailsCacheProvider, are shared with the PurchaseViewModel at index 49.
            // currencyRepositoryProvider appears again as userPreferencesRepository, matching
            // indices 24 and 27.
            48 -> SubscriptionHubViewModel(
                premiumManager = singletonComponent.premiumManagerProvider.get() as PremiumManager,
                apiClient = singletonComponent.apiClientProvider.get() as ApiClient,
                eventPoster = singletonComponent.telemetryProvider.get() as Telemetry,
                entitlementStore = singletonComponent.entitlementStoreProvider.get() as EntitlementStore,
                billingProvider = singletonComponent.billingProviderProvider.get() as BillingProvider,
                userPreferencesRepository = singletonComponent.currencyRepositoryProvider.get() as CurrencyRepository,
                subscriptionDetailsCache = singletonComponent.subscriptionDetailsCacheProvider.get() as SubscriptionDetailsCache,
                coroutineExceptionHandler = singletonComponent.appCoroutineExceptionHandlerProvider.get() as AppCoroutineExceptionHandler
            )

            // Index 49 builds a PurchaseViewModel and passes it as the SubscriptionViewModel's
            // only argument, so every call also creates a new PurchaseViewModel.
            49 -> {
                // All five PurchaseViewModel arguments are read through this local;
                // this.singletonComponent is not used in this case.
                val singletonComponentImpl = viewModelComponent.singletonComponent
                // The inner constructor runs in full before SubscriptionViewModel is constructed
                // around it. It reads billing, premium, offer cache, API client and subscription
                // details cache, in that order.
                SubscriptionViewModel(
                    purchaseViewModel = PurchaseViewModel(
                        billingProvider = singletonComponentImpl.billingProviderProvider.get() as BillingProvider,
                        premiumManager = singletonComponentImpl.premiumManagerProvider.get() as PremiumManager,
                        attributedOfferStore = singletonComponentImpl.offerCacheProvider.get() as OfferCache,
                        apiClient = singletonComponentImpl.apiClientProvider.get() as ApiClient,
                        subscriptionDetailsCache = singletonComponentImpl.subscriptionDetailsCacheProvider.get() as SubscriptionDetailsCache
                    )
                )
            }

            // Index 50 wraps the ResumeStateDao in a new ResumeStateSaver on each call and passes
            // it as resumeRepository. resumeStateDaoProvider, queueNavigatorProvider (passed as
            // queueManager) and playerComponentsProvider (passed as playbackPreferencesRepository)
            // are each read only here. Like index 29, this case combines
            // audioServiceOrchestratorProvider with contentLibraryProvider.
            50 -> UnifiedPlaybackViewModel(
                audioServiceOrchestrator = singletonComponent.audioServiceOrchestratorProvider.get() as AudioServiceOrchestrator,
                queueManager = singletonComponent.queueNavigatorProvider.get() as QueueNavigator,
                contentRepository = singletonComponent.contentLibraryProvider.get() as ContentLibrary,
                resumeRepository = ResumeStateSaver(
                    resumeStateDao = singletonComponent.resumeStateDaoProvider.get() as ResumeStateDao
                ),
                playbackPreferencesRepository = singletonComponent.playerComponentsProvider.get() as PlayerComponents,
                context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule),
                ioDispatcher = singletonComponent.ioDispatcherProvider.get() as CoroutineDispatcher
            )

            // Index 51 needs a Context and the AnalyticsTracker. The tracker is passed under the
            // name analyticsCollector, as at indices 11, 19, 24, 27 and 42.
            51 -> VoiceComparisonDemoViewModel(
                appContext = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.contextModule),
                analyticsCollector = singletonComponent.analyticsTrackerProvider.get() as AnalyticsTracker
            )

            // Index 52 is the only case that combines the audioRepositoryProvider AudioRepository
            // with the AudioServiceOrchestrator, passed here as orchestrator. Indices 29 and 50
            // take the orchestrator as audioServiceOrchestrator.
            52 -> VoiceMessagesViewModel(
                application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.contextModule),
                audioRepository = singletonComponent.audioRepositoryProvider.get() as AudioRepository,
                orchestrator = singletonComponent.audioServiceOrchestratorProvider.get() as AudioServiceOrchestrator,
                appStateManager = singletonComponent.appStateManagerProvider.get() as AppStateManager
            )

            // Index 53 needs only the Application and the UserRepository, and it reads
            // userRepositoryProvider after the context module.
            53 -> VoicePrivacyOnboardingViewModel(
                application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.contextModule),
                userRepository = singletonComponent.userRepositoryProvider.get() as UserRepository
            )

            // Index 54 is the last valid index; any larger value reaches the else branch, which
            // throws AssertionError with the index as its detail. This case gets userProgressDao()
            // from the component method and passes the MilestoneUnlockRepository as
            // gamificationService.
            54 -> VoiceStatsViewModel(
                userRepository = singletonComponent.userRepositoryProvider.get() as UserRepository,
                userProgressDao = singletonComponent.userProgressDao(),
                gamificationService = singletonComponent.milestoneUnlockRepositoryProvider.get() as MilestoneUnlockRepository
            )

            else -> throw AssertionError(index)
        }
    }
}
