/*
 * Builds the application-wide dependency graph by hand: the constructor turns numeric binding ids
 * into providers through binding() and stores them in public final fields, sometimes under two or
 * more names that hold one provider object. The constructor calls get() on none of them, so
 * instances come into being later, when a caller first asks a field, an entry-point method such as
 * audioRepository(), or a DAO accessor. workerFactories() and hiltWorkerFactory() give WorkManager
 * a map from worker class names to providers for ids that have no field, and
 * injectFocusApplication fills the application's fields from the same providers.
 * retainedComponentBuilder() and serviceComponentBuilder() start child components that hold this
 * component as their parent, so construction must finish before any of these methods is used.
 */
package app.ui2;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import com.dalsatro.app.AppComponent;
import com.dalsatro.app.FocusApplication;

import java.util.Map;

import javax.inject.Provider;

import app.di.InstanceProviders;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * The singleton component of the hand-written graph. Each binding is one memoized
 * SwitchingProvider(this, id, 1), so an instance is built the first time it is asked for and then
 * kept; SwitchingProvider's ids are the specification of what each binding builds. The bases,
 * SwitchingProvider and SwitchingProvider2 read the bindings through the xxxProvider fields.
 */
public final class ApplicationComponentImpl extends AppComponent {
    /**
     * Hilt's module holding the application Context. The constructor stores it and reads nothing
     * from it; since each provider is handed the whole component, anything given the component can
     * reach the Context through this public field.
     */
    public final ApplicationContextModule contextModule;
    /**
     * Always the same object as this. As a field initializer it is set before the constructor body
     * runs, so it already holds this when the providers below are created and receive the
     * component.
     */
    public final ApplicationComponentImpl self = this;

    /**
     * Binding 0. This one provider object is also stored in playAudioRepositoryProvider, returned
     * by audioRepository(), and read by injectFocusApplication into the application's
     * configRepository field, so all of these uses reach a single provider.
     */
    public final Provider<app.audio.AudioRepository> audioRepositoryProvider;
    public final Provider<app.client.config.ClientConfig> clientConfigProvider;
    public final Provider<content.metadata.CsvMetadataLoader> csvMetadataLoaderProvider;
    public final Provider<app.sync.ManifestCache> manifestCacheProvider;
    /**
     * Binding 4, typed RoutingContext. notificationRouter() returns this field's get() result, so
     * the router a worker asks for and this field come from one provider.
     */
    public final Provider<app.audio3.RoutingContext> audioServiceOrchestratorHolderProvider;
    public final Provider<app.routing.ContentRouter> contentRouterProvider;
    public final Provider<app.scheduling.engine.ScheduleEngine> scheduleEngineProvider;
    /**
     * Alias of binding 6: it holds the very provider object stored in scheduleEngineProvider, not
     * a second SwitchingProvider, so both names hand out whatever that one provider returns.
     */
    public final Provider<app.scheduling.engine.ScheduleEngine> soundscapeResolverProvider;
    public final Provider<app.context.AppContextHolder> appContextHolderProvider;
    /**
     * Binding 8. Each of the six DAO accessor methods below calls get() on it, so the first DAO
     * request builds the database unless another caller already has.
     */
    public final Provider<com.dalsatro.app.data.db.AppDatabase> appDatabaseProvider;
    public final Provider<com.dalsatro.app.scheduling.routing.RoutingManifest> routingManifestProvider;
    public final Provider<com.dalsatro.app.scheduling.crypto.ScheduleEncryptionManager> scheduleEncryptionManagerProvider;
    public final Provider<app.security.CryptoManager> cryptoManagerProvider;
    public final Provider<app.scheduling.engine.NotificationBudget> notificationBudgetProvider;
    public final Provider<app.scheduling.engine.SleepCycleOptimizer> sleepCycleOptimizerProvider;
    public final Provider<app.ui2.ReminderRepository> reminderRepositoryProvider;
    public final Provider<app.scheduling.engine.NotificationDebouncer> notificationDebouncerProvider;
    public final Provider<app.audioservice.AudioServiceOrchestrator> audioServiceOrchestratorProvider;
    public final Provider<affirmation.UserRepository> userRepositoryProvider;
    public final Provider<com.velroren.sdk.android.data.db.UserDatabase> userDatabaseProvider;
    public final Provider<com.velroren.sdk.android.data.db.CatalogDatabase> catalogDatabaseProvider;
    public final Provider<app.affirmation.sync.RecordingPathResolver> recordingPathResolverProvider;
    /**
     * Alias of recordingPathResolverProvider (20); the two names differ only by the Provider
     * suffix and hold one provider object.
     */
    public final Provider<app.affirmation.sync.RecordingPathResolver> recordingPathResolver;
    public final Provider<app.security.EncryptedFileManager> encryptedFileManagerProvider;
    public final Provider<app.quickplay.InstantPlayLauncher> instantPlayLauncherProvider;
    public final Provider<app.quickplay.HomeJourneyPreferences> homeJourneyPreferencesProvider;
    public final Provider<app.quickplay.TrackIdResolver> trackIdResolverProvider;
    public final Provider<app.journey.JourneyAgreementHolder> journeyAgreementHolderProvider;
    public final Provider<app.journey.JourneyCustomisationRepository> journeyCustomisationRepositoryProvider;
    public final Provider<app.premium.PremiumManager> premiumManagerProvider;
    public final Provider<app.billing.EntitlementStore> entitlementStoreProvider;
    public final Provider<app.billing.ClockIntegrityGuard> clockIntegrityGuardProvider;
    public final Provider<app.billing.BillingProvider> billingProviderProvider;
    /**
     * Binding 31. stripeBillingProvider further down has the same type but id 151, so the two
     * fields wrap separate SwitchingProviders; whether those yield one object or two is decided by
     * what SwitchingProvider builds for each id.
     */
    public final Provider<app.billing.StripeBillingProvider> stripeBillingProviderProvider;
    public final Provider<app.billing2.ApiClient> apiClientProvider;
    public final Provider<app.share.DeviceIdHasher> deviceIdHasherProvider;
    public final Provider<app.share.InstallIdProvider> installIdProvider;
    public final Provider<app.config.CurrencyRepository> currencyRepositoryProvider;
    /**
     * Alias of currencyRepositoryProvider (35): a field named for user preferences that hands out
     * the CurrencyRepository binding.
     */
    public final Provider<app.config.CurrencyRepository> userPreferencesRepositoryProvider;
    public final Provider<app.config.AppConfigStore> appConfigStoreProvider;
    public final Provider<app.billing.SubscriptionDetailsCache> subscriptionDetailsCacheProvider;
    public final Provider<app.billing.PendingPurchaseStore> pendingPurchaseStoreProvider;
    public final Provider<app.billing.MockBillingService> mockBillingServiceProvider;
    public final Provider<app.telemetry.AnalyticsTracker> analyticsTrackerProvider;
    public final Provider<app.telemetry.PrivacyManager> privacyManagerProvider;
    public final Provider<app.telemetry.Telemetry> eventPosterProvider;
    /**
     * Alias of eventPosterProvider (42). injectFocusApplication reads this name into the
     * application's eventPoster field, so the poster and the telemetry field are one provider.
     */
    public final Provider<app.telemetry.Telemetry> telemetryProvider;
    public final Provider<app.telemetry.TelemetryOutbox> telemetryOutboxProvider;
    public final Provider<androidx.work.WorkManager> workManagerProvider;
    public final Provider<app.telemetry.CoroutineScopeHolder> coroutineScopeHolderProvider;
    public final Provider<app.share.SharePromptPolicy> sharePromptPolicyProvider;
    /**
     * Binding 47, one of three CoroutineScope bindings with ids of their own (47, 105 and 168).
     * appScopeProvider (168), not this one, is the provider behind applicationScopeProvider and
     * playerScope.
     */
    public final Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;
    public final Provider<com.dalsatro.app.crash.AppCoroutineExceptionHandler> appCoroutineExceptionHandlerProvider;
    /**
     * Binding 50. The neighbouring ids 49, 51, 52 and 53 have no field here; workerFactories()
     * passes them to binding().
     */
    public final Provider<app.ui2.AppEnvironment> appEnvironmentProvider;
    public final Provider<app.zendavan.ShareVideoEncoder> shareVideoEncoderProvider;
    public final Provider<app.share.BrandAssetRenderer> brandAssetRendererProvider;
    public final Provider<app.share.ShareArtworkBackground> shareArtworkBackgroundProvider;
    public final Provider<affirmations.ArtworkPathProvider> artworkPathProvider;
    public final Provider<com.velroren.sdk.android.data.db.UxCategoryDao> uxCategoryDaoProvider;
    public final Provider<okhttp3.OkHttpClient> downloadClientProvider;
    public final Provider<content.DeviceRecorderHolder> deviceRecorderHolderProvider;
    public final Provider<content.DeviceRecorder> deviceRecorderProvider;
    public final Provider<content.LicenseRecorder> licenseRecorderProvider;
    public final Provider<app.segments.CoherenceHotReloader> coherenceReloadHookProvider;
    public final Provider<app.coherence.PoolDeltaApplier> coherenceReloaderProvider;
    public final Provider<app.coherence.CoherenceEngine> coherenceEngineProvider;
    public final Provider<app.coherence.CoherenceData> coherenceDataProvider;
    public final Provider<app.ledger.repository.AndroidMappingsLoader> androidMappingsLoaderProvider;
    /**
     * Alias of androidMappingsLoaderProvider (68); both names resolve to one provider object of
     * the same AndroidMappingsLoader type, so no cast is involved.
     */
    public final Provider<app.ledger.repository.AndroidMappingsLoader> mappingsLoaderProvider;
    public final Provider<app.challenge.ChallengeEngine> challengeEngineProvider;
    public final Provider<app.journey.data.RecordingPicker> recordingPickerProvider;
    public final Provider<affirmation.ContentRepository> contentRepositoryProvider;
    public final Provider<app.journey.data.AffirmationAccessGate> affirmationAccessGateProvider;
    public final Provider<app.content.BundleRepository> bundleRepositoryProvider;
    public final Provider<app.content.BundleManifestRepository> bundleManifestRepositoryProvider;
    public final Provider<app.content.BundlePreferences> bundlePreferencesProvider;
    public final Provider<app.retention.RetentionStateStore> retentionStateStoreProvider;
    public final Provider<app.retention.NudgeEligibilityChecker> nudgeEligibilityCheckerProvider;
    public final Provider<app.audio.DownloadQueueStore> downloadQueueStoreProvider;
    public final Provider<app.update.AppUpdateChecker> appUpdateCheckerProvider;
    public final Provider<app.update.UpdateStatusStore> updateStatusStoreProvider;
    public final Provider<content.PersistentCacheStub> persistentCacheStubProvider;
    public final Provider<content.CrashReportStoreHolder> crashReportStoreHolderProvider;
    public final Provider<app.retention.RetentionNudgeTracker> retentionNudgeTrackerProvider;
    /**
     * Binding 91. The constructor also stores this very provider in statsDataSourceProvider
     * through a raw cast, and injectFocusApplication reads it back through that name as the
     * application's ledgerStore.
     */
    public final Provider<app.ledger.repository.LedgerRepository> ledgerStoreProvider;
    public final Provider<affirmations.PackComponents> packComponentsProvider;
    public final Provider<affirmations.JourneyFileEncryptor> journeyFileEncryptorProvider;
    public final Provider<app.backgroundmusic.LicenseManager> licenseManagerProvider;
    public final Provider<services.ShareTextTemplates> shareTextTemplatesProvider;
    public final Provider<app.referral.ReferralRewardManager> referralRewardManagerProvider;
    public final Provider<app.referral.InstallReferrerManager> installReferrerManagerProvider;
    public final Provider<app.state.AppStateManager> appStateManagerProvider;
    public final Provider<app.state.AudioRepository> appStateAudioRepositoryProvider;
    /**
     * Binding 105, a second CoroutineScope binding with its own id; nothing in this class aliases
     * it.
     */
    public final Provider<kotlinx.coroutines.CoroutineScope> mainScopeProvider;
    public final Provider<app.retention.RetentionOrchestrator> retentionOrchestratorProvider;
    public final Provider<app.retention.NudgeConfigCache> nudgeConfigCacheProvider;
    public final Provider<app.retention.TipSelector> tipSelectorProvider;
    /**
     * Never set through binding(): the constructor assigns ledgerStoreProvider to it, so its get()
     * returns the LedgerRepository instance under the StatsDataSource type.
     */
    public final Provider<app.exposure2.StatsDataSource> statsDataSourceProvider;
    public final Provider<app.stats.JourneyStatsCalculator> journeyStatsCalculatorProvider;
    public final Provider<app.pipeline.SessionLedger> sessionLedgerProvider;
    /**
     * Binding 112, of the AffirmationRepository type in app.affirmation.sync. It is a different
     * type from the app.ui2 AffirmationRepository behind affirmationRepositoryProvider (303); the
     * application's userAffirmationRepository field takes this one.
     */
    public final Provider<app.affirmation.sync.AffirmationRepository> userAffirmationRepositoryProvider;
    public final Provider<app.security.UaTextCipher> textCipherProvider;
    public final Provider<app.engagement.RetentionComputeDaemon> retentionComputeDaemonProvider;
    public final Provider<app.engagement.EngagementStateLoader> engagementStateLoaderProvider;
    public final Provider<app.billing.LoyaltyStandingCache> loyaltyStandingCacheProvider;
    public final Provider<app.engagement.PresenceProvider> presenceProvider;
    public final Provider<app.quickplay.UiFlags> uiFlagsProvider;
    public final Provider<app.engagement.NudgeSelector> nudgeSelectorProvider;
    public final Provider<gamification.JourneyGamificationRepository> journeyGamificationRepositoryProvider;
    public final Provider<app.telemetry.ContentHealthReporter> contentHealthReporterProvider;
    public final Provider<app.subscription.milestone.MilestoneRepository> milestoneRepositoryProvider;
    public final Provider<milestones.CohortResolver> cohortResolverProvider;
    public final Provider<app.share.AttestationBuilder> attestationBuilderProvider;
    public final Provider<app.audio3.PremiumBudgetContext> premiumBudgetContextProvider;
    public final Provider<app.ui2.SoundRepository> soundRepositoryProvider;
    /**
     * Binding 135, typed JourneyMessageTemplates although the field name says share text builder;
     * callers get the declared type.
     */
    public final Provider<app.audio3.JourneyMessageTemplates> journeyShareTextBuilderProvider;
    public final Provider<com.dalsatro.app.crash.CrashReportCollector> crashReportCollectorProvider;
    public final Provider<com.dalsatro.app.crash.CrashReportStore> crashReportStoreProvider;
    public final Provider<com.dalsatro.app.crash.CrashReportUploader> crashReportUploaderProvider;
    public final Provider<app.cache2.MemoryAwareCacheManager> memoryAwareCacheManagerProvider;
    public final Provider<app.emergency.EmergencyLogger> emergencyLoggerProvider;
    public final Provider<app.billing.ServerFeatureFlags> serverFeatureFlagsProvider;
    public final Provider<app.telemetry.SessionEventReporter> sessionEventReporterProvider;
    public final Provider<app.progress.sync.DailyActivityRepository> dailyActivityRepositoryProvider;
    public final Provider<app.journey4.SavedJourneyManager> savedJourneyManagerProvider;
    public final Provider<app.quickplay.InstantPlayStore> instantPlayStoreProvider;
    public final Provider<app.referral.ReferralRegistrar> referralRegistrarProvider;
    public final Provider<app.referral.ReferralRewardTrigger> referralRewardTriggerProvider;
    public final Provider<app.billing.PaymentBootstrap> paymentBootstrapProvider;
    public final Provider<app.billing.StripePaymentBootstrap> stripePaymentBootstrapProvider;
    /**
     * Binding 151. paymentSheetLauncher() returns its result as a RunwayListener, which compiles
     * only because StripeBillingProvider is a subtype of RunwayListener.
     */
    public final Provider<app.billing.StripeBillingProvider> stripeBillingProvider;
    public final Provider<events.ReferralEvents> referralEventsProvider;
    public final Provider<app.education.EducationProgressRepository> educationProgressRepositoryProvider;
    public final Provider<android.app.NotificationManager> notificationManagerProvider;
    /**
     * Binding 155, typed StripeCustomerSessionProvider although named for billing bootstrap;
     * customerSessionProvider() returns its get() result.
     */
    public final Provider<app.billing.StripeCustomerSessionProvider> billingBootstrapProvider;
    public final Provider<app.astronomy.PlanetaryRepository> planetaryHoursRepositoryProvider;
    public final Provider<app.circadian.CircadianAnalyzer> circadianAnalyzerProvider;
    public final Provider<circadian.CircadianPhaseHolder> circadianPhaseHolderProvider;
    public final Provider<app.engagement.EngagementInAppGate> engagementInAppGateProvider;
    public final Provider<app.engagement.PolicyCache> policyCacheProvider;
    public final Provider<app.engagement.NotificationCanceller> notificationCancellerProvider;
    public final Provider<xauth.ReferralTokenStore> referralTokenStoreProvider;
    public final Provider<workers.WorkerFactoryHolder> workerFactoryHolderProvider;
    public final Provider<app.config.AppConfigHolder> appConfigHolderProvider;
    public final Provider<app.security.RootDetector> rootDetectorProvider;
    /**
     * Binding 166. The constructor assigns this same provider object to
     * journeyPlayerControllerProvider, so both names yield one PlayerCommandHandler source.
     */
    public final Provider<recording.PlayerCommandHandler> playerCommandHandlerProvider;
    public final Provider<app.audio4.JourneyPlayer> journeyPlayerProvider;
    /**
     * Binding 168. applicationScopeProvider and playerScope are assigned this same provider, so
     * those three names yield the scope this one provider hands out.
     */
    public final Provider<kotlinx.coroutines.CoroutineScope> appScopeProvider;
    public final Provider<kotlinx.coroutines.CoroutineScope> applicationScopeProvider;
    public final Provider<coherence.ContentGraph> contentGraphProvider;
    public final Provider<app.pipeline.JourneyAssembler> journeyAssemblerProvider;
    public final Provider<app.audio.spatial.SpatialEngine> spatialEngineProvider;
    public final Provider<app.audio.spatial.MurmurationEngine> murmurationEngineProvider;
    public final Provider<engines.KeywordAnchorEngine> keywordAnchorEngineProvider;
    public final Provider<app.audio.spatial.SubliminalEngine> subliminalEngineProvider;
    public final Provider<app.audio.spatial.MotionProfiles> motionPatternEngineProvider;
    public final Provider<app.audio.spatial.DancingNineEngine> dancingNineEngineProvider;
    public final Provider<app.audio.spatial.CarryingWaveEngine> carryingWaveEngineProvider;
    public final Provider<journey.VbmSequencer> vbmSequencerProvider;
    public final Provider<engines.DualSyncEngine> dualSyncEngineProvider;
    public final Provider<app.pipeline.FillChainData> fillChainDataProvider;
    public final Provider<app.availability.ContentAvailabilityProvider> contentAvailabilityProvider;
    /**
     * Binding 183; thermalBandProvider reuses this provider object, so both names hand out one
     * PowerThermalStatusProvider source.
     */
    public final Provider<app.segments.PowerThermalStatusProvider> powerStateMonitorProvider;
    public final Provider<bundle.ConceptFacetsStore> conceptFacetProvider;
    public final Provider<effects.EffectsRegistry> effectsRegistryProvider;
    public final Provider<exposure.SegmentUriResolver> segmentUriResolverProvider;
    public final Provider<runtime.EchoDspCacheMemoryHook> echoDspCacheMemoryHookProvider;
    public final Provider<app.engagement.GiftOfferManager> giftOfferManagerProvider;
    public final Provider<app.billing.PaywallController> paywallGateRouterProvider;
    public final Provider<app.billing.PaywallImpressionTracker> paywallImpressionTrackerProvider;
    public final Provider<app.engagement.ReviewPromptManager> reviewPromptManagerProvider;
    public final Provider<app.content.ScopeHolder> scopeHolderProvider;
    public final Provider<app.billing.OfferCache> offerCacheProvider;
    public final Provider<app.update.UpdateCheckService> updateCheckerServiceProvider;
    public final Provider<app.update.UpdateManager> updateManagerProvider;
    public final Provider<app.audio.playback.AlarmSoundPreview> alarmSoundPreviewProvider;
    public final Provider<app.backup.BackupRestoreManager> backupRestoreManagerProvider;
    public final Provider<archive.BackupArchiveStore> backupArchiveStoreProvider;
    public final Provider<app.recording.RecordingController> recordingManagerProvider;
    public final Provider<app.audio4.RecordingProcessor> recordingProcessorProvider;
    public final Provider<audio.DeepFilterNetProcessor> deepFilterNetProcessorProvider;
    public final Provider<app.audio4.VadTrimProcessor> vadTrimProcessorProvider;
    public final Provider<audio.SilenceTrimProcessor> silenceTrimProcessorProvider;
    public final Provider<gamification.MilestoneUnlockRepository> milestoneUnlockRepositoryProvider;
    public final Provider<home.HomeWidgetUpdater> homeWidgetUpdaterProvider;
    public final Provider<app.flow.AtomicCounter> atomicCounterProvider;
    public final Provider<retention.RetentionPreferences> retentionPreferencesProvider;
    /**
     * Binding 208. resumePolicy reuses this provider, so the field named resumePolicy hands out a
     * BundledContentRepository.
     */
    public final Provider<app.content3.BundledContentRepository> contentLibraryProvider;
    public final Provider<affirmations.MetadataCache> packStorageProvider;
    public final Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider;
    public final Provider<app.engagement.nudge.NudgeFatigueTracker> nudgeFatigueTrackerProvider;
    public final Provider<app.content.CollectionScopeLoader> collectionScopeLoaderProvider;
    public final Provider<app.debug.EntitlementGate> entitlementGateProvider;
    public final Provider<share.ShareSessionRegistry> shareSessionRegistryProvider;
    public final Provider<journey.JourneyDefaults> journeyDefaultsProvider;
    public final Provider<journey.JourneyTimeline> journeyTimelineProvider;
    public final Provider<app.scope.ScopeApplier> scopeApplierProvider;
    public final Provider<app.backgroundmusic.MwDrmResolver> mwDrmResolverProvider;
    public final Provider<app.backgroundmusic.DebugDrmKeyProvider> musicKeyResolverProvider;
    public final Provider<app.backgroundmusic.BackgroundMusicRepository> backgroundMusicRepositoryProvider;
    public final Provider<com.velroren.sdk.android.data.db.MusicInstallDao> musicInstallDaoProvider;
    public final Provider<selection.ExposureBalancer> exposureBalancerProvider;
    public final Provider<app.telemetry.PlaybackFailureReporter> playbackFailureReporterProvider;
    public final Provider<app.retention.ExitEvaluator> exitEvaluatorProvider;
    public final Provider<com.velroren.sdk.android.data.db.SegmentDao> segmentDaoProvider;
    public final Provider<com.velroren.sdk.android.data.db.AffirmationDao> affirmationDaoProvider;
    public final Provider<app.insights.SuggestionGenerator> suggestionGeneratorProvider;
    public final Provider<recommend.SessionRecommender> sessionRecommenderProvider;
    public final Provider<recommend.SessionAnalyzer> sessionAnalyzerProvider;
    public final Provider<gamification.AchievementStateMapper> achievementStateMapperProvider;
    public final Provider<onboarding.OnboardingPreferences> onboardingPreferencesProvider;
    public final Provider<reminders.ReminderSettingsStore> reminderSettingsStoreProvider;
    public final Provider<app.flow.FavoriteBlendStorage> favoriteBlendStorageProvider;
    public final Provider<app.content.ContentPackToggle> contentPackToggleProvider;
    public final Provider<content.BundleSessionBridge> bundleSessionBridgeProvider;
    public final Provider<app.backup.RecordingStorage> recordingStorageProvider;
    public final Provider<app.programsettings.ProgramSettingsRepository> programSettingsRepositoryProvider;
    public final Provider<app.billing.BillingStartup> billingStartupProvider;
    public final Provider<app.privacy.DataDeletionEnv> dataDeletionEnvProvider;
    public final Provider<journey.JourneyTemplates> journeyTemplatesProvider;
    public final Provider<gamification.VoiceComparisonEngine> voiceComparisonEngineProvider;
    public final Provider<home.HomeShortcutStore> homeShortcutStoreProvider;
    public final Provider<share.ShareInsightsCollector> shareInsightsCollectorProvider;
    public final Provider<share.ShareHistoryStore> shareHistoryStoreProvider;
    public final Provider<share.ShareVideoExporter> shareVideoExporterProvider;
    public final Provider<app.zendavan.ShareVideoCompositor> shareVideoCompositorProvider;
    public final Provider<app.share.SocialTrialManager> socialTrialManagerProvider;
    public final Provider<preview.PreviewCardRenderer> previewCardRendererProvider;
    public final Provider<preview.PreviewAudioConfig> previewAudioConfigProvider;
    public final Provider<share.voice.ShareExporter> shareExporterProvider;
    public final Provider<share.voice.ShareClipComposer> sharePreviewRendererProvider;
    /**
     * Binding 253; playbackControlProvider is assigned this same object, so the LayerMixerStub
     * type serves both names.
     */
    public final Provider<app.pipeline.LayerMixerStub> layerMixEngineProvider;
    public final Provider<share.ShareReceiptStore> shareReceiptStoreProvider;
    public final Provider<platform.ShortcutPublisher> shortcutPublisherProvider;
    public final Provider<app.xauth.XAuthManager> xAuthManagerProvider;
    public final Provider<app.xauth.XApiClient> xApiClientProvider;
    public final Provider<app.xauth.TokenStore> tokenStoreProvider;
    public final Provider<app.xauth.XPlatformVerifier> xPlatformVerifierProvider;
    public final Provider<app.flow.StorageAuditor> storageAuditorProvider;
    public final Provider<app.flow.PlaybackStatusFormatter> playbackStatusFormatterProvider;
    public final Provider<app.flow.StorageCleaner> storageCleanerProvider;
    public final Provider<app.player.ui.QueueNavigator> queueNavigatorProvider;
    public final Provider<com.dalsatro.app.player.data.ResumeStateDao> resumeStateDaoProvider;
    public final Provider<app.content3.PlayerComponents> playerComponentsProvider;
    public final Provider<alarms.AlarmScheduler> alarmSchedulerProvider;
    public final Provider<alarms.AlarmSoundLibrary> alarmSoundLibraryProvider;
    public final Provider<alarms.AlarmController> alarmControllerProvider;
    public final Provider<app.audio.playback.AudioEngine> audioEngineProvider;
    public final Provider<app.audio.playback.AudioController> mediaSessionManagerProvider;
    // Bindings that SwitchingProvider and SwitchingProvider2 read under these names; aliases share one instance.
    public final Provider<app.billing.BillingNotificationManager> billingNotificationManager;
    /**
     * Binding 272. deviceTierProvider is assigned right after it and has to be: reading the blank
     * final deviceTier before its own assignment would not compile.
     */
    public final Provider<app.journey3.DeviceTier> deviceTier;
    public final Provider<app.journey3.DeviceTier> deviceTierProvider;
    /**
     * Not a binding of its own: the constructor assigns appScopeProvider (168), not
     * coroutineScopeProvider (47) or mainScopeProvider (105).
     */
    public final Provider<kotlinx.coroutines.CoroutineScope> playerScope;
    /**
     * Typed BundledContentRepository and filled with contentLibraryProvider (208), so a caller
     * reading resumePolicy gets the content library object.
     */
    public final Provider<app.content3.BundledContentRepository> resumePolicy;
    public final Provider<app.segments.PowerThermalStatusProvider> thermalBandProvider;
    public final Provider<app.billing.ServerFeatureFlags> featureFlags;
    public final Provider<gamification.VoiceComparisonEngine> achievementRewardStoreProvider;
    public final Provider<milestones.CohortResolver> analyticsCollectorProvider;
    public final Provider<app.share.BrandedShareExporter> brandedShareExporterProvider;
    public final Provider<share.voice.ClipComposer> clipComposerProvider;
    public final Provider<app.content.ContentPackPreferences> contentPackPreferencesProvider;
    public final Provider<coroutine.CoverageLedger> coverageLedgerProvider;
    public final Provider<app.pipeline.EngineCatalog> engineCatalogProvider;
    /**
     * Alias of playerCommandHandlerProvider (166). Both fields are declared with the same
     * PlayerCommandHandler type, so the assignment needs no cast.
     */
    public final Provider<recording.PlayerCommandHandler> journeyPlayerControllerProvider;
    public final Provider<app.social.sharing.LazyContextHolder> lazyContextHolderProvider;
    public final Provider<app.recording2.NoiseProfileStore> noiseProfileStoreProvider;
    public final Provider<probe.ProbeHolder> onboardingStoreProvider;
    public final Provider<app.retention.PauseOfferImpressionStore> pauseOfferImpressionStoreProvider;
    public final Provider<app.audio.AudioRepository> playAudioRepositoryProvider;
    public final Provider<app.pipeline.LayerMixerStub> playbackControlProvider;
    public final Provider<app.pipeline.PresetConfigFactory> presetConfigFactoryProvider;
    public final Provider<app.share.ReferralRequestFactory> referralRequestFactoryProvider;
    public final Provider<app.share.ShareCardImageRenderer> shareCardImageRendererProvider;
    public final Provider<app.share.ShareLauncher> shareLauncherProvider;
    /**
     * Binding 289. xOAuthCallbackBusProvider is assigned this same object, so the registrar name
     * and the callback bus name yield one source.
     */
    public final Provider<oauth.XOAuthCallbackBus> socialTokenRegistrarProvider;
    public final Provider<app.pipeline.ToggleResolver> toggleResolverProvider;
    public final Provider<app.content.UnlockRepository> unlockRepositoryProvider;
    public final Provider<app.recording2.VolumeCalibrationStore> volumeCalibrationStoreProvider;
    public final Provider<routing.RoutingConfiguration> routingConfigurationProvider;
    public final Provider<app.journey2.MilestoneStore> milestoneStoreProvider;
    public final Provider<app.phone.ad.CadenceStore> cadenceStoreProvider;
    public final Provider<notifications.ReEngagementNotificationManager> reEngagementNotificationManagerProvider;
    public final Provider<engagement.StreakNotificationManager> streakNotificationManagerProvider;
    public final Provider<app.content.BundleDecryptor> bundleDecryptorProvider;
    public final Provider<app.content.BundleVersionGuard> bundleVersionGuardProvider;
    public final Provider<app.content.Sentinel> sentinelProvider;
    public final Provider<app.audio3.RecordingRecoveryNotifier> recordingRecoveryNotifierProvider;
    public final Provider<app.subscription.SubscriptionRepository> subscriptionRepositoryProvider;
    // The names the activity bases read; each is the binding of the type they cast to.
    public final Provider<app.ui2.AffirmationRepository> affirmationRepositoryProvider;
    /**
     * Alias of emergencyLoggerProvider (140), the same EmergencyLogger type under a shorter name.
     */
    public final Provider<app.emergency.EmergencyLogger> loggerProvider;
    /**
     * Alias of notificationCancellerProvider (161): typed NotificationCanceller although named for
     * a retention alarm registry.
     */
    public final Provider<app.engagement.NotificationCanceller> retentionAlarmRegistryProvider;
    /**
     * Alias of retentionNudgeTrackerProvider (88), typed RetentionNudgeTracker although the name
     * says telemetry.
     */
    public final Provider<app.retention.RetentionNudgeTracker> retentionNudgeTelemetryProvider;
    /**
     * Alias of socialTokenRegistrarProvider (289), of the same XOAuthCallbackBus type.
     */
    public final Provider<oauth.XOAuthCallbackBus> xOAuthCallbackBusProvider;
    /**
     * Alias of appConfigStoreProvider (36), typed AppConfigStore although the name says data
     * store.
     */
    public final Provider<app.config.AppConfigStore> appConfigDataStoreProvider;
    /**
     * Alias of circadianAnalyzerProvider (157), typed CircadianAnalyzer although the name says
     * engine.
     */
    public final Provider<app.circadian.CircadianAnalyzer> circadianEngineProvider;
    /**
     * Alias of nudgeSelectorProvider (119), typed NudgeSelector although the name says nudging
     * engine.
     */
    public final Provider<app.engagement.NudgeSelector> nudgingEngineProvider;

    /**
     * Fills every final field, as Java requires: each is either a new binding(id) or another
     * field's provider object. The definite-assignment rule forces each alias below its source, so
     * moving an alias above the line it copies fails to compile instead of copying null. Nothing
     * here calls get().
     */
    public ApplicationComponentImpl(ApplicationContextModule contextModule) {
        this.contextModule = contextModule;
        // The ids are the contract with SwitchingProvider. binding() casts without checking, so 0
        // must stay the id SwitchingProvider builds an AudioRepository for; renumbering on one
        // side only would hand this field an object of the wrong type.
        this.audioRepositoryProvider = binding(0);
        this.clientConfigProvider = binding(1);
        this.csvMetadataLoaderProvider = binding(2);
        this.manifestCacheProvider = binding(3);
        this.audioServiceOrchestratorHolderProvider = binding(4);
        this.contentRouterProvider = binding(5);
        this.scheduleEngineProvider = binding(6);
        // An alias rather than a second binding(6): reusing the provider object keeps both names
        // on one memoize wrapper, where another binding(6) would wrap a separate SwitchingProvider
        // for the same id.
        this.soundscapeResolverProvider = scheduleEngineProvider;
        this.appContextHolderProvider = binding(7);
        this.appDatabaseProvider = binding(8);
        this.routingManifestProvider = binding(9);
        this.scheduleEncryptionManagerProvider = binding(10);
        this.cryptoManagerProvider = binding(11);
        this.notificationBudgetProvider = binding(12);
        this.sleepCycleOptimizerProvider = binding(13);
        this.reminderRepositoryProvider = binding(14);
        this.notificationDebouncerProvider = binding(15);
        this.audioServiceOrchestratorProvider = binding(16);
        this.userRepositoryProvider = binding(17);
        this.userDatabaseProvider = binding(18);
        this.catalogDatabaseProvider = binding(19);
        this.recordingPathResolverProvider = binding(20);
        // Copies the provider, not a RecordingPathResolver instance, so nothing is built here; the
        // first get() through either name does the building.
        this.recordingPathResolver = recordingPathResolverProvider;
        this.encryptedFileManagerProvider = binding(21);
        this.instantPlayLauncherProvider = binding(22);
        this.homeJourneyPreferencesProvider = binding(23);
        this.trackIdResolverProvider = binding(24);
        this.journeyAgreementHolderProvider = binding(25);
        this.journeyCustomisationRepositoryProvider = binding(26);
        this.premiumManagerProvider = binding(27);
        this.entitlementStoreProvider = binding(28);
        this.clockIntegrityGuardProvider = binding(29);
        this.billingProviderProvider = binding(30);
        this.stripeBillingProviderProvider = binding(31);
        this.apiClientProvider = binding(32);
        this.deviceIdHasherProvider = binding(33);
        this.installIdProvider = binding(34);
        this.currencyRepositoryProvider = binding(35);
        // Copies the provider rather than the CurrencyRepository instance, so nothing is built
        // here; the first get() through either name builds it.
        this.userPreferencesRepositoryProvider = currencyRepositoryProvider;
        this.appConfigStoreProvider = binding(36);
        this.subscriptionDetailsCacheProvider = binding(37);
        this.pendingPurchaseStoreProvider = binding(38);
        this.mockBillingServiceProvider = binding(39);
        this.analyticsTrackerProvider = binding(40);
        this.privacyManagerProvider = binding(41);
        this.eventPosterProvider = binding(42);
        // After this line, eventPosterProvider and telemetryProvider are the same reference.
        this.telemetryProvider = eventPosterProvider;
        this.telemetryOutboxProvider = binding(43);
        this.workManagerProvider = binding(44);
        this.coroutineScopeHolderProvider = binding(45);
        this.sharePromptPolicyProvider = binding(46);
        this.coroutineScopeProvider = binding(47);
        this.appCoroutineExceptionHandlerProvider = binding(48);
        // Ids 49 and 51 to 53 are skipped here: workerFactories() passes them to binding() for
        // AffirmationWorker, AnalyticsAggregationWorker, AudioWarmupWorker and BrandPrebakeWorker.
        this.appEnvironmentProvider = binding(50);
        this.shareVideoEncoderProvider = binding(54);
        this.brandAssetRendererProvider = binding(55);
        this.shareArtworkBackgroundProvider = binding(56);
        this.artworkPathProvider = binding(57);
        this.uxCategoryDaoProvider = binding(58);
        // Id 59, just before this one, is BundleInstallWorker's factory in workerFactories().
        this.downloadClientProvider = binding(60);
        this.deviceRecorderHolderProvider = binding(61);
        this.deviceRecorderProvider = binding(62);
        this.licenseRecorderProvider = binding(63);
        this.coherenceReloadHookProvider = binding(64);
        this.coherenceReloaderProvider = binding(65);
        this.coherenceEngineProvider = binding(66);
        this.coherenceDataProvider = binding(67);
        this.androidMappingsLoaderProvider = binding(68);
        this.mappingsLoaderProvider = androidMappingsLoaderProvider;
        // Ids 69 and 70, just before this one, are CatalogReconcileWorker and
        // ChallengeNotificationWorker in workerFactories().
        this.challengeEngineProvider = binding(71);
        this.recordingPickerProvider = binding(72);
        this.contentRepositoryProvider = binding(73);
        this.affirmationAccessGateProvider = binding(74);
        this.bundleRepositoryProvider = binding(75);
        this.bundleManifestRepositoryProvider = binding(76);
        this.bundlePreferencesProvider = binding(77);
        this.retentionStateStoreProvider = binding(78);
        this.nudgeEligibilityCheckerProvider = binding(79);
        // Ids 80 and 81, just before this one, are ContentDownloadWorker and ContentSyncWorker in
        // workerFactories().
        this.downloadQueueStoreProvider = binding(82);
        this.appUpdateCheckerProvider = binding(83);
        this.updateStatusStoreProvider = binding(84);
        this.persistentCacheStubProvider = binding(85);
        this.crashReportStoreHolderProvider = binding(86);
        // Id 87, just before this one, is DailyReminderWorker's factory.
        this.retentionNudgeTrackerProvider = binding(88);
        // Ids 89 and 90, just before this one, are EntitlementSyncWorker and ExposureTtlWorker.
        this.ledgerStoreProvider = binding(91);
        // Id 92, just before this one, is JourneyDownloadWorker's factory.
        this.packComponentsProvider = binding(93);
        this.journeyFileEncryptorProvider = binding(94);
        // Id 95, just before this one, is MusicLicenseRefreshWorker's factory.
        this.licenseManagerProvider = binding(96);
        // Ids 97 and 98, just before this one, are RecordingEncryptionMigrationWorker and
        // RecordingFileCleanupWorker.
        this.shareTextTemplatesProvider = binding(99);
        // Id 100, just before this one, is ReferralRewardRetryWorker's factory.
        this.referralRewardManagerProvider = binding(101);
        this.installReferrerManagerProvider = binding(102);
        this.appStateManagerProvider = binding(103);
        this.appStateAudioRepositoryProvider = binding(104);
        this.mainScopeProvider = binding(105);
        // Id 106, just before this one, is RetentionCheckWorker's factory.
        this.retentionOrchestratorProvider = binding(107);
        this.nudgeConfigCacheProvider = binding(108);
        this.tipSelectorProvider = binding(109);
        // The ledger store is the StatsDataSource that FocusApplication (ledgerStore), the workers and view models read.
        this.statsDataSourceProvider = (Provider) ledgerStoreProvider;
        this.journeyStatsCalculatorProvider = binding(110);
        this.sessionLedgerProvider = binding(111);
        this.userAffirmationRepositoryProvider = binding(112);
        this.textCipherProvider = binding(113);
        this.retentionComputeDaemonProvider = binding(114);
        this.engagementStateLoaderProvider = binding(115);
        this.loyaltyStandingCacheProvider = binding(116);
        this.presenceProvider = binding(117);
        this.uiFlagsProvider = binding(118);
        this.nudgeSelectorProvider = binding(119);
        this.journeyGamificationRepositoryProvider = binding(120);
        this.contentHealthReporterProvider = binding(121);
        this.milestoneRepositoryProvider = binding(122);
        this.cohortResolverProvider = binding(123);
        // Ids 124 to 127, just before this one, are ScheduleCleanupWorker, ScheduleEventWorker,
        // ShareImageCleanupWorker and SocialShareSyncWorker.
        this.attestationBuilderProvider = binding(128);
        // Ids 129 to 131, just before this one, are StatsSanitisationWorker, TelemetryUploadWorker
        // and TrialConversionWorker.
        this.premiumBudgetContextProvider = binding(132);
        // Id 133, just before this one, is WeeklyDigestWorker's factory.
        this.soundRepositoryProvider = binding(134);
        this.journeyShareTextBuilderProvider = binding(135);
        this.crashReportCollectorProvider = binding(136);
        this.crashReportStoreProvider = binding(137);
        this.crashReportUploaderProvider = binding(138);
        this.memoryAwareCacheManagerProvider = binding(139);
        this.emergencyLoggerProvider = binding(140);
        this.serverFeatureFlagsProvider = binding(141);
        this.sessionEventReporterProvider = binding(143);
        this.dailyActivityRepositoryProvider = binding(144);
        this.savedJourneyManagerProvider = binding(145);
        this.instantPlayStoreProvider = binding(146);
        this.referralRegistrarProvider = binding(147);
        this.referralRewardTriggerProvider = binding(148);
        this.paymentBootstrapProvider = binding(149);
        this.stripePaymentBootstrapProvider = binding(150);
        this.stripeBillingProvider = binding(151);
        this.referralEventsProvider = binding(152);
        this.educationProgressRepositoryProvider = binding(153);
        this.notificationManagerProvider = binding(154);
        this.billingBootstrapProvider = binding(155);
        this.planetaryHoursRepositoryProvider = binding(156);
        this.circadianAnalyzerProvider = binding(157);
        this.circadianPhaseHolderProvider = binding(158);
        this.engagementInAppGateProvider = binding(159);
        this.policyCacheProvider = binding(160);
        this.notificationCancellerProvider = binding(161);
        this.referralTokenStoreProvider = binding(162);
        this.workerFactoryHolderProvider = binding(163);
        this.appConfigHolderProvider = binding(164);
        this.rootDetectorProvider = binding(165);
        this.playerCommandHandlerProvider = binding(166);
        this.journeyPlayerProvider = binding(167);
        this.appScopeProvider = binding(168);
        // Alias of binding 168; playerScope is assigned the same provider a few lines further
        // down.
        this.applicationScopeProvider = appScopeProvider;
        this.contentGraphProvider = binding(169);
        this.journeyAssemblerProvider = binding(171);
        this.spatialEngineProvider = binding(172);
        this.murmurationEngineProvider = binding(173);
        this.keywordAnchorEngineProvider = binding(174);
        this.subliminalEngineProvider = binding(175);
        this.motionPatternEngineProvider = binding(176);
        this.dancingNineEngineProvider = binding(177);
        this.carryingWaveEngineProvider = binding(178);
        this.vbmSequencerProvider = binding(179);
        this.dualSyncEngineProvider = binding(180);
        this.fillChainDataProvider = binding(181);
        this.contentAvailabilityProvider = binding(182);
        this.powerStateMonitorProvider = binding(183);
        this.conceptFacetProvider = binding(184);
        this.effectsRegistryProvider = binding(185);
        this.segmentUriResolverProvider = binding(186);
        this.echoDspCacheMemoryHookProvider = binding(187);
        this.giftOfferManagerProvider = binding(188);
        this.paywallGateRouterProvider = binding(189);
        this.paywallImpressionTrackerProvider = binding(190);
        this.reviewPromptManagerProvider = binding(191);
        this.scopeHolderProvider = binding(192);
        this.offerCacheProvider = binding(193);
        this.updateCheckerServiceProvider = binding(194);
        this.updateManagerProvider = binding(195);
        this.alarmSoundPreviewProvider = binding(196);
        this.backupRestoreManagerProvider = binding(197);
        this.backupArchiveStoreProvider = binding(198);
        this.recordingManagerProvider = binding(199);
        this.recordingProcessorProvider = binding(200);
        this.deepFilterNetProcessorProvider = binding(201);
        this.vadTrimProcessorProvider = binding(202);
        this.silenceTrimProcessorProvider = binding(203);
        this.milestoneUnlockRepositoryProvider = binding(204);
        this.homeWidgetUpdaterProvider = binding(205);
        this.atomicCounterProvider = binding(206);
        this.retentionPreferencesProvider = binding(207);
        this.contentLibraryProvider = binding(208);
        this.packStorageProvider = binding(209);
        this.ioDispatcherProvider = binding(210);
        this.nudgeFatigueTrackerProvider = binding(211);
        this.collectionScopeLoaderProvider = binding(212);
        this.entitlementGateProvider = binding(213);
        this.shareSessionRegistryProvider = binding(214);
        this.journeyDefaultsProvider = binding(215);
        this.journeyTimelineProvider = binding(217);
        this.scopeApplierProvider = binding(218);
        this.mwDrmResolverProvider = binding(219);
        this.musicKeyResolverProvider = binding(220);
        this.backgroundMusicRepositoryProvider = binding(221);
        this.musicInstallDaoProvider = binding(222);
        this.exposureBalancerProvider = binding(223);
        this.playbackFailureReporterProvider = binding(224);
        this.exitEvaluatorProvider = binding(225);
        this.segmentDaoProvider = binding(226);
        this.affirmationDaoProvider = binding(227);
        this.suggestionGeneratorProvider = binding(228);
        this.sessionRecommenderProvider = binding(229);
        this.sessionAnalyzerProvider = binding(230);
        this.achievementStateMapperProvider = binding(231);
        this.onboardingPreferencesProvider = binding(232);
        this.reminderSettingsStoreProvider = binding(233);
        this.favoriteBlendStorageProvider = binding(234);
        this.contentPackToggleProvider = binding(235);
        this.bundleSessionBridgeProvider = binding(236);
        this.recordingStorageProvider = binding(237);
        this.programSettingsRepositoryProvider = binding(238);
        this.billingStartupProvider = binding(239);
        this.dataDeletionEnvProvider = binding(240);
        this.journeyTemplatesProvider = binding(241);
        this.voiceComparisonEngineProvider = binding(242);
        this.homeShortcutStoreProvider = binding(243);
        this.shareInsightsCollectorProvider = binding(244);
        this.shareHistoryStoreProvider = binding(245);
        this.shareVideoExporterProvider = binding(246);
        this.shareVideoCompositorProvider = binding(247);
        this.socialTrialManagerProvider = binding(248);
        this.previewCardRendererProvider = binding(249);
        this.previewAudioConfigProvider = binding(250);
        this.shareExporterProvider = binding(251);
        this.sharePreviewRendererProvider = binding(252);
        this.layerMixEngineProvider = binding(253);
        this.shareReceiptStoreProvider = binding(254);
        this.shortcutPublisherProvider = binding(255);
        this.xAuthManagerProvider = binding(256);
        this.xApiClientProvider = binding(257);
        this.tokenStoreProvider = binding(258);
        this.xPlatformVerifierProvider = binding(259);
        this.storageAuditorProvider = binding(260);
        this.playbackStatusFormatterProvider = binding(261);
        this.storageCleanerProvider = binding(262);
        this.queueNavigatorProvider = binding(263);
        this.resumeStateDaoProvider = binding(264);
        this.playerComponentsProvider = binding(265);
        this.alarmSchedulerProvider = binding(266);
        this.alarmSoundLibraryProvider = binding(267);
        this.alarmControllerProvider = binding(268);
        this.audioEngineProvider = binding(269);
        this.mediaSessionManagerProvider = binding(270);
        this.billingNotificationManager = binding(271);
        this.deviceTier = binding(272);
        // Placed right after deviceTier, since the alias may only read the field once it is
        // assigned.
        this.deviceTierProvider = deviceTier;
        // playerScope is the app scope from binding 168. Pointing it at coroutineScopeProvider or
        // mainScopeProvider instead would change which scope the player's users receive with no
        // type error, since all three share the CoroutineScope type.
        this.playerScope = appScopeProvider;
        // QueueNavigator (263) takes the content library as its first argument.
        this.resumePolicy = contentLibraryProvider;
        // thermalBandProvider hands out the PowerThermalStatusProvider from binding 183.
        this.thermalBandProvider = powerStateMonitorProvider;
        // featureFlags and serverFeatureFlagsProvider (141) are one provider;
        // injectFocusApplication reads the latter.
        this.featureFlags = serverFeatureFlagsProvider;
        // RecordingSheetViewModel's voice comparison engine (242), which SP2 passes as achievementRewardStore.
        this.achievementRewardStoreProvider = voiceComparisonEngineProvider;
        // MilestoneRepository and SinewaveRecordingViewModel take the cohort resolver as their AnalyticsCollector.
        this.analyticsCollectorProvider = cohortResolverProvider;
        this.brandedShareExporterProvider = binding(275);
        this.clipComposerProvider = binding(276);
        this.contentPackPreferencesProvider = binding(277);
        this.coverageLedgerProvider = binding(278);
        this.engineCatalogProvider = binding(279);
        // The command handler drives the journey player: it is the JourneyPlayerController the players take.
        this.journeyPlayerControllerProvider = playerCommandHandlerProvider;
        this.lazyContextHolderProvider = binding(280);
        this.noiseProfileStoreProvider = binding(281);
        this.onboardingStoreProvider = binding(282);
        this.pauseOfferImpressionStoreProvider = binding(283);
        // PlayActivityViewModel's audio repository is the app's AudioRepository (0).
        this.playAudioRepositoryProvider = audioRepositoryProvider;
        // The layer mixer (253) is the only PlaybackControl (app.journey3.AudioEngine) in the graph.
        this.playbackControlProvider = layerMixEngineProvider;
        this.presetConfigFactoryProvider = binding(285);
        this.referralRequestFactoryProvider = binding(286);
        this.shareCardImageRendererProvider = binding(287);
        this.shareLauncherProvider = binding(288);
        this.socialTokenRegistrarProvider = binding(289);
        this.toggleResolverProvider = binding(290);
        this.unlockRepositoryProvider = binding(291);
        this.volumeCalibrationStoreProvider = binding(292);
        this.routingConfigurationProvider = binding(293);
        this.milestoneStoreProvider = binding(294);
        this.cadenceStoreProvider = binding(295);
        this.reEngagementNotificationManagerProvider = binding(296);
        this.streakNotificationManagerProvider = binding(297);
        this.bundleDecryptorProvider = binding(298);
        this.bundleVersionGuardProvider = binding(299);
        this.sentinelProvider = binding(300);
        this.recordingRecoveryNotifierProvider = binding(301);
        this.subscriptionRepositoryProvider = binding(302);
        // Binding 303, the highest id the constructor uses. The field type makes it the app.ui2
        // AffirmationRepository: the bundled-quote cache together with its last-quote preference.
        this.affirmationRepositoryProvider = binding(303);
        // From here to the end, each line only reuses a provider assigned above, so this block has
        // to stay after all of its sources.
        this.loggerProvider = emergencyLoggerProvider;
        this.retentionAlarmRegistryProvider = notificationCancellerProvider;
        this.retentionNudgeTelemetryProvider = retentionNudgeTrackerProvider;
        // FocusActivity and SocialAttestationViewModel share one callback bus (289).
        this.xOAuthCallbackBusProvider = socialTokenRegistrarProvider;
        this.appConfigDataStoreProvider = appConfigStoreProvider;
        this.circadianEngineProvider = circadianAnalyzerProvider;
        this.nudgingEngineProvider = nudgeSelectorProvider;
    }

    /**
     * Wraps a new SwitchingProvider for the id, passing this component and 1 for every binding, in
     * InstanceProviders.memoize. Each call creates a new SwitchingProvider, which is why aliases
     * copy a field instead of calling binding() again with the same id.
     */
    @SuppressWarnings("unchecked")
    private <T> Provider<T> binding(int id) {
        // The cast through Provider<?> is unchecked: the compiler infers T from the field being
        // assigned, and nothing compares it with what the id builds, so a mismatch surfaces only
        // as a ClassCastException where a caller uses the result.
        return (Provider<T>) (Provider<?>) InstanceProviders.memoize(new SwitchingProvider(this, id, 1));
    }

    // The DAOs are read from the app database on each call; Room keeps one instance of each.
    public com.dalsatro.app.scheduling.data.ScheduleDao scheduleDao() {
        // Goes through the provider on each call instead of keeping the database here, so the DAO
        // comes from whichever AppDatabase binding 8 hands out.
        return appDatabaseProvider.get().scheduleDao();
    }

    public com.dalsatro.app.data.db.journey.FavoriteJourneyDao favoriteJourneyDao() {
        // Like the other DAO accessors, this builds the database on its first use if nothing has
        // built it yet.
        return appDatabaseProvider.get().favoriteJourneyDao();
    }

    public com.dalsatro.app.analytics.data.AnalyticsEventDao analyticsEventDao() {
        return appDatabaseProvider.get().analyticsEventDao();
    }

    public com.dalsatro.app.data.db.DownloadQueueDao downloadQueueDao() {
        return appDatabaseProvider.get().downloadQueueDao();
    }

    public com.dalsatro.app.data.db.UserProgressDao userProgressDao() {
        return appDatabaseProvider.get().userProgressDao();
    }

    public com.dalsatro.app.social.data.SocialShareDao socialShareDao() {
        return appDatabaseProvider.get().socialShareDao();
    }

    /** The worker factories by worker class name, as WorkManager asks for them. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactories() {
        // Built anew on each call, with a new binding() for each id, so two calls give two maps
        // whose providers are not shared. The raw Map lets each binding() call infer Object for
        // its value, and the unchecked return gives the map its generic type back.
        Map map = new java.util.HashMap(26);
        // Keys are fully qualified worker class names, matched against the name WorkManager passes
        // when it asks for a worker; a renamed or moved worker class needs its key changed too, or
        // HiltWorkerFactory finds no factory for it.
        map.put("com.dalsatro.app.AffirmationWorker", binding(49));
        map.put("com.dalsatro.app.analytics.AnalyticsAggregationWorker", binding(51));
        map.put("com.dalsatro.app.analytics.TelemetryUploadWorker", binding(130));
        map.put("com.dalsatro.app.data.sync.ContentSyncWorker", binding(81));
        map.put("com.dalsatro.app.maintenance.ExposureTtlWorker", binding(90));
        map.put("com.dalsatro.app.music.MusicLicenseRefreshWorker", binding(95));
        map.put("com.dalsatro.app.notification.TrialConversionWorker", binding(131));
        map.put("com.dalsatro.app.notification.WeeklyDigestWorker", binding(133));
        map.put("com.dalsatro.app.premium.EntitlementSyncWorker", binding(89));
        map.put("com.dalsatro.app.retention.DailyReminderWorker", binding(87));
        map.put("com.dalsatro.app.retention.RetentionCheckWorker", binding(106));
        map.put("com.dalsatro.app.retention.challenge.ChallengeNotificationWorker", binding(70));
        map.put("com.dalsatro.app.scheduling.ScheduleEventWorker", binding(125));
        map.put("com.dalsatro.app.social.ShareImageCleanupWorker", binding(126));
        map.put("com.dalsatro.app.social.SocialShareSyncWorker", binding(127));
        map.put("com.dalsatro.app.social.referral.ReferralRewardRetryWorker", binding(100));
        // These ids appear nowhere else in this class and binding() is private, so these worker
        // factories exist only inside the returned map.
        map.put("com.dalsatro.app.workers.AudioWarmupWorker", binding(52));
        map.put("com.dalsatro.app.workers.BrandPrebakeWorker", binding(53));
        map.put("com.dalsatro.app.workers.BundleInstallWorker", binding(59));
        map.put("com.dalsatro.app.workers.CatalogReconcileWorker", binding(69));
        map.put("com.dalsatro.app.workers.ContentDownloadWorker", binding(80));
        map.put("com.dalsatro.app.workers.JourneyDownloadWorker", binding(92));
        map.put("com.dalsatro.app.workers.RecordingEncryptionMigrationWorker", binding(97));
        map.put("com.dalsatro.app.workers.RecordingFileCleanupWorker", binding(98));
        map.put("com.dalsatro.app.workers.ScheduleCleanupWorker", binding(124));
        map.put("com.dalsatro.app.workers.StatsSanitisationWorker", binding(129));
        return map;
    }

    /**
     * Each call wraps a freshly built map from workerFactories(); injectFocusApplication stores
     * the one it receives as the application's workerFactory.
     */
    public HiltWorkerFactory hiltWorkerFactory() {
        return new HiltWorkerFactory(workerFactories());
    }

    /** Fills FocusApplication's injected fields; runs before its onCreate body. */
    public void injectFocusApplication(FocusApplication instance) {
        // Fields set with get() receive built instances during this call, so building them, and
        // whatever they pull in, happens while the application is being injected.
        instance.coroutineExceptionHandler = appCoroutineExceptionHandlerProvider.get();
        // Builds the worker factory map now; its worker providers are new and are not shared with
        // any other call to workerFactories().
        instance.workerFactory = hiltWorkerFactory();
        // analyticsStore receives the ReminderRepository binding (14), syncScheduler the
        // SoundRepository (134) and configRepository the AudioRepository (0): the field names and
        // the binding types differ, and the types are what the code sets.
        instance.analyticsStore = reminderRepositoryProvider.get();
        instance.syncScheduler = soundRepositoryProvider.get();
        instance.configRepository = audioRepositoryProvider.get();
        // Six fields here go through InstanceProviders.provide instead of get():
        // savedJourneyManager, journeyDownloadManager, premiumManager, userAffirmationRepository,
        // trialConversionManager and reEngagementNotificationManager; what each holds is decided
        // by that helper, not by a get() at this point.
        instance.savedJourneyManager = InstanceProviders.provide(savedJourneyManagerProvider);
        // journeyDownloadManager is fed from packComponentsProvider (93), not from a download
        // binding.
        instance.journeyDownloadManager = InstanceProviders.provide(packComponentsProvider);
        instance.crashReportCollector = crashReportCollectorProvider.get();
        instance.crashReportUploader = crashReportUploaderProvider.get();
        instance.eventPoster = telemetryProvider.get();
        instance.bundleManifestRepository = bundleManifestRepositoryProvider.get();
        instance.premiumManager = InstanceProviders.provide(premiumManagerProvider);
        instance.privacyManager = privacyManagerProvider.get();
        instance.sessionLedger = sessionLedgerProvider.get();
        instance.gamificationService = journeyGamificationRepositoryProvider.get();
        instance.memoryAwareCacheManager = memoryAwareCacheManagerProvider.get();
        // ledgerStore comes through statsDataSourceProvider, which is ledgerStoreProvider under a
        // raw cast, so the application holds the binding 91 instance.
        instance.ledgerStore = statsDataSourceProvider.get();
        instance.contentRepository = contentRepositoryProvider.get();
        instance.userDatabase = userDatabaseProvider.get();
        instance.userAffirmationRepository = InstanceProviders.provide(userAffirmationRepositoryProvider);
        instance.installReferrerManager = installReferrerManagerProvider.get();
        instance.referralRewardManager = referralRewardManagerProvider.get();
        instance.referralRegistrar = referralRegistrarProvider.get();
        // serverFeatureFlags is binding 141, the same provider as featureFlags.
        instance.serverFeatureFlags = serverFeatureFlagsProvider.get();
        instance.paymentBootstrap = paymentBootstrapProvider.get();
        // Fields the first commit's injector left unfilled; each is the binding of the class the field names.
        instance.foregroundActivityTracker = new app.billing.ActivityTracker();
        // foregroundActivityTracker, just above, is made with new, outside the graph: it is a
        // separate object on each injection, and this class has no provider for it.
        instance.eventSessionEndListener = sessionEventReporterProvider.get();
        instance.referralCompletionListener = referralRewardTriggerProvider.get();
        // trialConversionManager takes the PremiumBudgetContext binding (132) through
        // InstanceProviders.provide.
        instance.trialConversionManager = InstanceProviders.provide(premiumBudgetContextProvider);
        instance.reEngagementNotificationManager = InstanceProviders.provide(reEngagementNotificationManagerProvider);
        // streakNotificationManager is built here with get(), unlike
        // reEngagementNotificationManager just above.
        instance.streakNotificationManager = streakNotificationManagerProvider.get();
    }

    /**
     * A new builder on each call, carrying this component as the parent; its build() fails
     * Dagger's builder check unless savedStateHandleHolder was set first.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilderImpl(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        // A new ServiceComponentBuilderImpl on each call, holding this component.
        return new ServiceComponentBuilderImpl(this);
    }

    @Override
    public java.util.Set<Boolean> getDisableFragmentGetContextFix() {
        // No module contributes the flag, so the fix stays enabled.
        return java.util.Collections.emptySet();
    }

    // Entry points that workers, services and receivers reach through EntryPointAccessors.
    @Override
    public app.audio.AudioRepository audioRepository() {
        // The entry-point methods return get() on the same fields the constructor filled, so a
        // worker or receiver and an injected class reach one provider for each binding.
        return audioRepositoryProvider.get();
    }

    @Override
    public app.routing.ContentRouter intelligentRoutingEngine() {
        // intelligentRoutingEngine returns the ContentRouter of binding 5; the method name and the
        // field name differ.
        return contentRouterProvider.get();
    }

    @Override
    public app.astronomy.PlanetaryRepository planetaryHoursRepository() {
        // planetaryHoursRepository returns the PlanetaryRepository of binding 156.
        return planetaryHoursRepositoryProvider.get();
    }

    @Override
    public app.premium.PremiumManager premiumManager() {
        // Returns the premiumManager binding (27) directly with get(), while
        // injectFocusApplication hands the application its value through
        // InstanceProviders.provide.
        return premiumManagerProvider.get();
    }

    @Override
    public affirmation.UserRepository userRepository() {
        return userRepositoryProvider.get();
    }

    @Override
    public app.quickplay.InstantPlayLauncher instantPlayLauncher() {
        // instantPlayLauncher returns binding 22.
        return instantPlayLauncherProvider.get();
    }

    @Override
    public app.education.EducationProgressRepository educationProgress() {
        // educationProgress returns binding 153, named educationProgressRepositoryProvider among
        // the fields.
        return educationProgressRepositoryProvider.get();
    }

    @Override
    public app.ui2.SoundRepository soundRepository() {
        // Binding 134, which injectFocusApplication also stores in the application's syncScheduler
        // field.
        return soundRepositoryProvider.get();
    }

    @Override
    public routing.RoutingConfiguration routingConfiguration() {
        // routingConfiguration returns binding 293.
        return routingConfigurationProvider.get();
    }

    /** AffirmationWorker's notification router: binding 4 (app.audio3.NotificationRouter is RoutingContext's other name). */
    @Override
    public app.audio3.RoutingContext notificationRouter() {
        // Reads binding 4 through audioServiceOrchestratorHolderProvider, a field name that
        // differs from the method's.
        return audioServiceOrchestratorHolderProvider.get();
    }

    /** The payment sheet's host: the Stripe billing provider (151), which the sheet content casts back. */
    @Override
    public app.billing.RunwayListener paymentSheetLauncher() {
        // Uses stripeBillingProvider (151), not stripeBillingProviderProvider (31).
        return stripeBillingProvider.get();
    }

    @Override
    public app.billing.StripeCustomerSessionProvider customerSessionProvider() {
        // The field's name says billing bootstrap, but its type and binding (155) are the
        // StripeCustomerSessionProvider this method returns.
        return billingBootstrapProvider.get();
    }
}
