/*
 * Creates WorkManager workers for the app. Each factory instance is fixed to one index. When asked
 * to create a worker, it builds the matching worker class from the context, the worker parameters
 * and dependencies fetched at that moment from the application graph reached through the stored
 * SwitchingProvider. Nothing is cached here, so every create call builds a new worker and fetches
 * its dependencies again. Indices 0 to 22 each name a specific worker, and every other value
 * yields the content sync worker.
 */
package app.ui2;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.billing2.ApiClient;
import app.billing.EntitlementStore;
import app.audio.DownloadQueueStore;
import affirmations.PackComponents;
import app.audio3.PremiumBudgetContext;
import app.audio3.RecordingRecoveryNotifier;
import app.client.config.ClientConfig;
import app.content.BundleDecryptor;
import app.content.BundleManifestRepository;
import app.content.BundleRepository;
import app.content.BundleVersionGuard;
import app.content.Sentinel;
import app.content.UnlockRepository;
import app.engagement.RetentionComputeDaemon;
import app.exposure2.StatsDataSource;
import app.challenge.ChallengeEngine;
import app.journey.data.RecordingPicker;
import app.ledger.repository.AndroidMappingsLoader;
import app.backgroundmusic.LicenseManager;
import app.premium.PremiumManager;
import app.referral.ReferralRewardManager;
import app.retention.NudgeConfigCache;
import app.retention.NudgeEligibilityChecker;
import app.retention.RetentionNudgeTracker;
import app.retention.RetentionOrchestrator;
import app.retention.RetentionStateStore;
import app.retention.TipSelector;
import app.scheduling.engine.ScheduleEngine;
import app.security.EncryptedFileManager;
import app.share.AttestationBuilder;
import app.share.DeviceIdHasher;
import app.zendavan.ShareVideoEncoder;
import app.sync.ManifestCache;
import app.telemetry.PrivacyManager;
import app.telemetry.Telemetry;
import app.telemetry.TelemetryOutbox;
import app.update.AppUpdateChecker;
import app.update.UpdateStatusStore;

import com.velroren.sdk.android.data.db.CatalogDatabase;
import com.velroren.sdk.android.data.db.UserDatabase;
import com.dalsatro.app.AffirmationWorker;
import com.dalsatro.app.analytics.AnalyticsAggregationWorker;
import com.dalsatro.app.analytics.TelemetryUploadWorker;
import com.dalsatro.app.data.sync.ContentSyncWorker;
import com.dalsatro.app.maintenance.ExposureTtlWorker;
import com.dalsatro.app.music.MusicLicenseRefreshWorker;
import com.dalsatro.app.notification.TrialConversionWorker;
import com.dalsatro.app.premium.EntitlementSyncWorker;
import com.dalsatro.app.retention.DailyReminderWorker;
import com.dalsatro.app.retention.RetentionCheckWorker;
import com.dalsatro.app.retention.challenge.ChallengeNotificationWorker;
import com.dalsatro.app.scheduling.ScheduleEventWorker;
import com.dalsatro.app.social.SocialShareSyncWorker;
import com.dalsatro.app.social.referral.ReferralRewardRetryWorker;
import com.dalsatro.app.workers.AudioWarmupWorker;
import com.dalsatro.app.workers.BrandPrebakeWorker;
import com.dalsatro.app.workers.BundleInstallWorker;
import com.dalsatro.app.workers.CatalogReconcileWorker;
import com.dalsatro.app.workers.ContentDownloadWorker;
import com.dalsatro.app.workers.JourneyDownloadWorker;
import com.dalsatro.app.workers.RecordingEncryptionMigrationWorker;
import com.dalsatro.app.workers.RecordingFileCleanupWorker;
import com.dalsatro.app.workers.ScheduleCleanupWorker;
import com.dalsatro.app.workers.StatsSanitisationWorker;

public final class AppWorkerFactory implements WorkerAssistedFactory<ListenableWorker> {
    // Selects which worker this factory builds.
    public final int index;
    /**
     * Every case reaches the application graph through component.component, so the factory holds
     * no dependencies itself.
     */
    public final SwitchingProvider component;

    /**
     * The provider comes first in the parameter list, but index is assigned first. The index never
     * changes for the life of the factory.
     */
    public AppWorkerFactory(SwitchingProvider provider, int index) {
        this.index = index;
        this.component = provider;
    }

    @Override
    public final ListenableWorker create(Context appcontext, WorkerParameters params) {
        // Each branch calls get() on its providers at creation time. A worker therefore receives
        // whatever those providers hand out when WorkManager builds it, not what they held when
        // this factory was made.
        switch (index) {
            case 0:
                // Cases 0, 8 and 21 read some of the same retention providers: the eligibility
                // checker, state store, nudge tracker and challenge engine. A change to one of
                // those bindings reaches all three workers.
                return new DailyReminderWorker(appcontext, params, this.component.component.nudgeEligibilityCheckerProvider.get(), this.component.component.retentionStateStoreProvider.get(), this.component.component.retentionNudgeTrackerProvider.get());
            case 1:
                // The premium manager provider's value is cast here and again in case 12. A
                // binding of another type would make worker creation throw ClassCastException.
                return new EntitlementSyncWorker(appcontext, params, (PremiumManager) this.component.component.premiumManagerProvider.get());
            case 2:
                return new ExposureTtlWorker(appcontext, params, this.component.component.statsDataSourceProvider.get());
            case 3:
                // The repository accessors are called as methods rather than through provider
                // fields.
                return new JourneyDownloadWorker(appcontext, params, this.component.component.downloadQueueDao(), this.component.component.downloadClientProvider.get(), this.component.component.packComponentsProvider.get());
            case 4:
                return new MusicLicenseRefreshWorker(appcontext, params, (LicenseManager) this.component.component.licenseManagerProvider.get());
            case 5:
                // Cases 5, 6, 13 and 20 all take the user database. Cases 13, 17, 19 and 20 take
                // the catalog database.
                return new RecordingEncryptionMigrationWorker(appcontext, params, this.component.component.userDatabaseProvider.get(), this.component.component.encryptedFileManagerProvider.get());
            case 6:
                return new RecordingFileCleanupWorker(appcontext, params, this.component.component.userDatabaseProvider.get(), this.component.component.recordingRecoveryNotifierProvider.get());
            case 7:
                return new ReferralRewardRetryWorker(appcontext, params, (ReferralRewardManager) this.component.component.referralRewardManagerProvider.get());
            case 8:
                // This case takes nine dependencies. It is the only one that uses the
                // orchestrator, nudge config cache, recording picker, tip selector and compute
                // daemon.
                return new RetentionCheckWorker(appcontext, params, this.component.component.retentionOrchestratorProvider.get(), this.component.component.nudgeEligibilityCheckerProvider.get(), this.component.component.challengeEngineProvider.get(), this.component.component.nudgeConfigCacheProvider.get(), this.component.component.recordingPickerProvider.get(), this.component.component.retentionNudgeTrackerProvider.get(), this.component.component.tipSelectorProvider.get(), this.component.component.retentionStateStoreProvider.get(), this.component.component.retentionComputeDaemonProvider.get());
            case 9:
                // scheduleDao() is called on every creation, both here and in case 11, rather than
                // read from a provider field.
                return new ScheduleCleanupWorker(appcontext, params, this.component.component.scheduleDao());
            case 10:
                // The worker takes the user affirmation repository (binding 112).
                return new AffirmationWorker(appcontext, params, this.component.component.userAffirmationRepositoryProvider.get());
            case 11:
                return new ScheduleEventWorker(appcontext, params, this.component.component.scheduleDao(), this.component.component.scheduleEngineProvider.get());
            case 12:
                // Four of the five dependencies are cast from provider values. The API client is
                // shared with the default case, while the entitlement store is used only here.
                return new SocialShareSyncWorker(appcontext, params, this.component.component.socialShareDao(), (ApiClient) this.component.component.apiClientProvider.get(), (AttestationBuilder) this.component.component.attestationBuilderProvider.get(), (PremiumManager) this.component.component.premiumManagerProvider.get(), (EntitlementStore) this.component.component.entitlementStoreProvider.get());
            case 13:
                return new StatsSanitisationWorker(appcontext, params, this.component.component.catalogDatabaseProvider.get(), this.component.component.userDatabaseProvider.get());
            case 14:
                // This worker and analytics aggregation in case 16 both take the privacy manager
                // provider's value.
                return new TelemetryUploadWorker(appcontext, params, this.component.component.telemetryOutboxProvider.get(), this.component.component.privacyManagerProvider.get());
            case 15:
                return new TrialConversionWorker(appcontext, params, (PremiumBudgetContext) this.component.component.premiumBudgetContextProvider.get());
            case 16:
                // socialShareDao() is called again here, separately from case 12.
                return new AnalyticsAggregationWorker(appcontext, params, this.component.component.analyticsEventDao(), this.component.component.privacyManagerProvider.get(), this.component.component.socialShareDao());
            case 17:
                return new AudioWarmupWorker(appcontext, params, this.component.component.catalogDatabaseProvider.get());
            case 18:
                return new BrandPrebakeWorker(appcontext, params, this.component.component.shareVideoEncoderProvider.get());
            case 19:
                // Shares downloadQueueDao() and the download client with cases 3 and 22, and
                // adds bundle decryption, version guarding and install state.
                return new BundleInstallWorker(appcontext, params, this.component.component.catalogDatabaseProvider.get(), this.component.component.downloadQueueDao(), this.component.component.downloadClientProvider.get(), this.component.component.bundleDecryptorProvider.get(), this.component.component.telemetryProvider.get(), this.component.component.bundleVersionGuardProvider.get(), (bundle.DeltaApplier) this.component.component.coherenceReloadHookProvider.get(), this.component.component.androidMappingsLoaderProvider.get());
            case 20:
                return new CatalogReconcileWorker(appcontext, params, this.component.component.catalogDatabaseProvider.get(), this.component.component.userDatabaseProvider.get());
            case 21:
                return new ChallengeNotificationWorker(appcontext, params, this.component.component.challengeEngineProvider.get(), this.component.component.nudgeEligibilityCheckerProvider.get());
            case 22:
                // This case takes only the download queue DAO and the download client, the part it
                // shares with cases 3 and 19.
                return new ContentDownloadWorker(appcontext, params, this.component.component.downloadQueueDao(), this.component.component.downloadClientProvider.get());
            default:
                // Reached for index 23 and for any value outside 0 to 22, including negatives.
                // Each of the eleven dependencies is cast to its parameter type, so a mismatched
                // binding shows up as ClassCastException when WorkManager creates the worker.
                return new ContentSyncWorker(appcontext, params, (ManifestCache) this.component.component.manifestCacheProvider.get(), (ClientConfig) this.component.component.clientConfigProvider.get(), (ApiClient) this.component.component.apiClientProvider.get(), (BundleRepository) this.component.component.bundleRepositoryProvider.get(), (BundleManifestRepository) this.component.component.bundleManifestRepositoryProvider.get(), (DownloadQueueStore) this.component.component.downloadQueueStoreProvider.get(), (AppUpdateChecker) this.component.component.appUpdateCheckerProvider.get(), (UpdateStatusStore) this.component.component.updateStatusStoreProvider.get(), (Sentinel) this.component.component.sentinelProvider.get(), (DeviceIdHasher) this.component.component.deviceIdHasherProvider.get(), (UnlockRepository) this.component.component.unlockRepositoryProvider.get());
        }
    }
}
