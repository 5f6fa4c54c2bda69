/*
 * Assembles the view-model-level component. The constructor creates one SwitchingProvider2 for
 * each of 55 view models, numbered 0 to 54, and getHiltViewModelMap exposes those providers under
 * each view model's fully qualified class name so dagger.hilt's view model factory can find the
 * right one. The singleton component is the shared source of application-wide dependencies: it is
 * passed to the providers and read directly by createFactoryDependencies to assemble a
 * SuggestionCollector. The assisted map stays empty. getHiltViewModelMap reads the provider
 * fields, so it gives complete results only after the constructor has finished; a field not yet
 * assigned would be stored as null.
 */
package app.ui2;

import java.util.Collections;
import java.util.Map;

import androidx.lifecycle.SavedStateHandle;

import app.affirmation2.SuggestionCollector;
import app.di.ClassNameKeyedMap;
import app.exposure2.StatsDataSource;
import app.journey.data.AffirmationAccessGate;
import app.journey.data.RecordingPicker;
import app.util2.AppHelpers;
import affirmation.ContentRepository;
import affirmation.UserAffirmationRepository;
import affirmation.UserRepository;

/**
 * Overrides only the parent's two map methods; the rest is provider state fixed in the constructor
 * plus the createFactoryDependencies helper. Because each field is final, the set of providers
 * cannot change after construction.
 */
public final class ViewModelFactoryComponent extends HiltViewModelComponent {
    /**
     * Application-wide component: each SwitchingProvider2 receives it, and
     * createFactoryDependencies calls six of its providers on every call.
     */
    public final ApplicationComponentImpl singletonComponent;
    /**
     * Saved state given at construction; it is final, so one component keeps the same handle for
     * its whole life.
     */
    public final SavedStateHandle savedStateHandle;
    /**
     * Fifty-five provider fields, declared in alphabetical order and given indexes 0 to 54 in that
     * same order. Each is created once and reused: every map that getHiltViewModelMap builds holds
     * these same provider objects, so two lookups of one class name reach one provider.
     */
    public final SwitchingProvider2 affirmViewModelProvider;
    public final SwitchingProvider2 affirmationPlayerViewModelProvider;
    public final SwitchingProvider2 affirmationsListViewModelProvider;
    public final SwitchingProvider2 alarmComposeViewModelProvider;
    public final SwitchingProvider2 alarmViewModelProvider;
    public final SwitchingProvider2 backupRestoreViewModelProvider;
    public final SwitchingProvider2 blitzRecordingViewModelProvider;
    public final SwitchingProvider2 cancelSubscriptionViewModelProvider;
    public final SwitchingProvider2 categoryPeekViewModelProvider;
    public final SwitchingProvider2 contentBrowserViewModelProvider;
    public final SwitchingProvider2 createAffirmationViewModelProvider;
    public final SwitchingProvider2 devMenuViewModelProvider;
    public final SwitchingProvider2 dynamicPlayerViewModelProvider;
    public final SwitchingProvider2 ffContentQaViewModelProvider;
    public final SwitchingProvider2 focusActivityViewModelProvider;
    public final SwitchingProvider2 helpFeedbackViewModelProvider;
    public final SwitchingProvider2 journeyCreationWizardViewModelProvider;
    public final SwitchingProvider2 journeyHistoryViewModelProvider;
    public final SwitchingProvider2 journeyHomeViewModelProvider;
    public final SwitchingProvider2 journeyLandingViewModelProvider;
    public final SwitchingProvider2 myAffirmationsListViewModelProvider;
    public final SwitchingProvider2 myContentViewModelProvider;
    public final SwitchingProvider2 myProgramViewModelProvider;
    public final SwitchingProvider2 myRecordingsViewModelProvider;
    public final SwitchingProvider2 newSettingsViewModelProvider;
    public final SwitchingProvider2 notificationSchedulingViewModelProvider;
    public final SwitchingProvider2 notificationSettingsComposeViewModelProvider;
    public final SwitchingProvider2 onboardingWizardViewModelProvider;
    public final SwitchingProvider2 playActivityViewModelProvider;
    public final SwitchingProvider2 playerViewModelProvider;
    public final SwitchingProvider2 presetSelectorViewModelProvider;
    public final SwitchingProvider2 privacyHubViewModelProvider;
    public final SwitchingProvider2 progressViewModelProvider;
    public final SwitchingProvider2 readingTimeViewModelProvider;
    public final SwitchingProvider2 recordingSheetViewModelProvider;
    public final SwitchingProvider2 redeemCodeViewModelProvider;
    public final SwitchingProvider2 refundRequestViewModelProvider;
    public final SwitchingProvider2 reminderComposeViewModelProvider;
    public final SwitchingProvider2 reminderViewModelProvider;
    public final SwitchingProvider2 restorePurchaseViewModelProvider;
    public final SwitchingProvider2 retentionNotificationSettingsViewModelProvider;
    public final SwitchingProvider2 sessionSummaryViewModelProvider;
    public final SwitchingProvider2 shareMyVoiceViewModelProvider;
    public final SwitchingProvider2 sinewaveRecordingViewModelProvider;
    public final SwitchingProvider2 socialAttestationViewModelProvider;
    public final SwitchingProvider2 staticJourneyPlayerViewModelProvider;
    public final SwitchingProvider2 storageManagementComposeViewModelProvider;
    public final SwitchingProvider2 storageManagementViewModelProvider;
    public final SwitchingProvider2 subscriptionHubViewModelProvider;
    public final SwitchingProvider2 subscriptionViewModelProvider;
    public final SwitchingProvider2 unifiedPlaybackViewModelProvider;
    public final SwitchingProvider2 voiceComparisonDemoViewModelProvider;
    public final SwitchingProvider2 voiceMessagesViewModelProvider;
    public final SwitchingProvider2 voicePrivacyOnboardingViewModelProvider;
    public final SwitchingProvider2 voiceStatsViewModelProvider;

    /**
     * Builds every provider eagerly, passing the singleton component, the activity-retained
     * component, this component and the index, in that order. The activity-retained component is
     * not kept in a field; it is only handed to the providers, so anything that needs it later
     * must go through them.
     */
    public ViewModelFactoryComponent(ApplicationComponentImpl singletonComponent,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        SavedStateHandle savedStateHandle) {
      // The singleton component is stored so createFactoryDependencies can reach its providers
      // after construction.
      this.singletonComponent = singletonComponent;
      this.savedStateHandle = savedStateHandle;

      // One provider per view model; the index selects which view model it creates.
      this.affirmViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 0);
      // Because this is passed while the constructor is still running, each provider created here
      // sees a partly built component: when index 1 is created, the fields for indexes 2 to 54 are
      // still null, so a provider must not read sibling fields until construction ends.
      this.affirmationPlayerViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 1);
      this.affirmationsListViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 2);
      this.alarmComposeViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 3);
      this.alarmViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 4);
      this.backupRestoreViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 5);
      this.blitzRecordingViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 6);
      this.cancelSubscriptionViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 7);
      this.categoryPeekViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 8);
      this.contentBrowserViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 9);
      this.createAffirmationViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 10);
      this.devMenuViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 11);
      this.dynamicPlayerViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 12);
      this.ffContentQaViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 13);
      this.focusActivityViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 14);
      this.helpFeedbackViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 15);
      this.journeyCreationWizardViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 16);
      this.journeyHistoryViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 17);
      this.journeyHomeViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 18);
      this.journeyLandingViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 19);
      this.myAffirmationsListViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 20);
      this.myContentViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 21);
      this.myProgramViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 22);
      this.myRecordingsViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 23);
      this.newSettingsViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 24);
      this.notificationSchedulingViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 25);
      this.notificationSettingsComposeViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 26);
      this.onboardingWizardViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 27);
      this.playActivityViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 28);
      this.playerViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 29);
      this.presetSelectorViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 30);
      this.privacyHubViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 31);
      this.progressViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 32);
      this.readingTimeViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 33);
      this.recordingSheetViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 34);
      this.redeemCodeViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 35);
      this.refundRequestViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 36);
      this.reminderComposeViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 37);
      this.reminderViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 38);
      this.restorePurchaseViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 39);
      this.retentionNotificationSettingsViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 40);
      this.sessionSummaryViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 41);
      this.shareMyVoiceViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 42);
      this.sinewaveRecordingViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 43);
      this.socialAttestationViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 44);
      this.staticJourneyPlayerViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 45);
      this.storageManagementComposeViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 46);
      this.storageManagementViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 47);
      this.subscriptionHubViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 48);
      this.subscriptionViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 49);
      this.unifiedPlaybackViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 50);
      this.voiceComparisonDemoViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 51);
      this.voiceMessagesViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 52);
      this.voicePrivacyOnboardingViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 53);
      // Index 54 is the last, giving 55 providers; adding a view model takes a new final field,
      // the next free index 55, and a matching put in getHiltViewModelMap.
      this.voiceStatsViewModelProvider = new SwitchingProvider2(singletonComponent, activityRetainedComponentImpl, this, 54);

    }

    /**
     * Returns a new SuggestionCollector on each call, built from the singleton component's user,
     * content, user affirmation, stats, recording picker and access gate providers, read in that
     * order. Nothing is cached here, so two calls give two collectors; whether the dependencies
     * inside them are shared depends on what each provider returns.
     */
    public final SuggestionCollector createFactoryDependencies() {
      // The casts are needed because the provider fields are read without type parameters; a
      // provider that returns another type would throw ClassCastException here. If any get call
      // throws, no collector is built and the exception reaches the caller.
      return new SuggestionCollector((UserRepository) singletonComponent.userRepositoryProvider.get(), (ContentRepository) singletonComponent.contentRepositoryProvider.get(), (UserAffirmationRepository) singletonComponent.userAffirmationRepositoryProvider.get(), (StatsDataSource) singletonComponent.statsDataSourceProvider.get(), (RecordingPicker) singletonComponent.recordingPickerProvider.get(), (AffirmationAccessGate) singletonComponent.affirmationAccessGateProvider.get());
    }

    /**
     * Returns an empty map, so no view model is offered for assisted creation through this
     * component.
     */
    @Override
    public final Map getHiltViewModelAssistedMap() {
      // Collections.emptyMap returns one shared immutable instance, so every call gives the same
      // empty map without allocating.
      return Collections.emptyMap();
    }

    /**
     * Builds a new map on each call instead of caching one, fills it with 55 name-to-provider
     * entries, and returns it read-only inside ClassNameKeyedMap. The keys are literal strings, so
     * renaming or moving a view model class requires changing its key here by hand; nothing ties
     * the string to the class at compile time.
     */
    @Override
    public final Map getHiltViewModelMap() {
      // Keyed by the fully qualified view model class name.
      Map map = AppHelpers.newHashMapWithCapacity(55);
      // The map was requested with capacity 55, matching the 55 puts; if two puts used the same
      // key in a hash map, the later provider would replace the earlier one.
      map.put("com.dalsatro.app.viewmodel.AffirmViewModel", affirmViewModelProvider);
      map.put("com.dalsatro.app.affirmation.ui.android.AffirmationPlayerComposeViewModel", affirmationPlayerViewModelProvider);
      map.put("com.dalsatro.app.affirmation.ui.android.AffirmationsListComposeViewModel", affirmationsListViewModelProvider);
      // The Compose alarm view model and the plain alarm view model are separate classes with
      // separate providers, at indexes 3 and 4; reminders are split the same way at indexes 37 and
      // 38.
      map.put("com.dalsatro.app.alarm.ui.android.AlarmComposeViewModel", alarmComposeViewModelProvider);
      map.put("com.dalsatro.app.viewmodel.AlarmViewModel", alarmViewModelProvider);
      map.put("com.dalsatro.app.backup.BackupRestoreViewModel", backupRestoreViewModelProvider);
      map.put("com.dalsatro.app.recording.blitz.BlitzRecordingViewModel", blitzRecordingViewModelProvider);
      map.put("com.dalsatro.app.subscription.ui.CancelSubscriptionViewModel", cancelSubscriptionViewModelProvider);
      map.put("com.dalsatro.app.features.education.CategoryPeekViewModel", categoryPeekViewModelProvider);
      map.put("com.dalsatro.app.player.ContentBrowserViewModel", contentBrowserViewModelProvider);
      map.put("com.dalsatro.app.journey.ui.android.CreateAffirmationViewModel", createAffirmationViewModelProvider);
      map.put("com.dalsatro.app.testing.android.DevMenuViewModel", devMenuViewModelProvider);
      map.put("com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel", this.dynamicPlayerViewModelProvider);
      map.put("com.dalsatro.app.testing.android.FfContentQaViewModel", ffContentQaViewModelProvider);
      // This key sits directly under the app's root package, unlike the other keys here, and must
      // still match the class's actual package.
      map.put("com.dalsatro.app.FocusActivityViewModel", focusActivityViewModelProvider);
      map.put("com.dalsatro.app.feedback.HelpFeedbackViewModel", helpFeedbackViewModelProvider);
      map.put("com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel", journeyCreationWizardViewModelProvider);
      map.put("com.dalsatro.app.progress.ui.JourneyHistoryViewModel", journeyHistoryViewModelProvider);
      map.put("com.dalsatro.app.journey.ui.android.JourneyHomeViewModel", journeyHomeViewModelProvider);
      map.put("com.dalsatro.app.journey.ui.android.JourneyLandingViewModel", journeyLandingViewModelProvider);
      map.put("com.dalsatro.app.affirmation.MyAffirmationsListViewModel", myAffirmationsListViewModelProvider);
      map.put("com.dalsatro.app.preferences.MyContentViewModel", myContentViewModelProvider);
      map.put("com.dalsatro.app.myprogram.MyProgramViewModel", myProgramViewModelProvider);
      map.put("com.dalsatro.app.preferences.MyRecordingsViewModel", myRecordingsViewModelProvider);
      map.put("com.dalsatro.app.settings.NewSettingsViewModel", newSettingsViewModelProvider);
      map.put("com.dalsatro.app.viewmodel.NotificationSchedulingViewModel", notificationSchedulingViewModelProvider);
      map.put("com.dalsatro.app.notifications.ui.android.NotificationSettingsComposeViewModel", notificationSettingsComposeViewModelProvider);
      map.put("com.dalsatro.app.features.onboarding.OnboardingWizardViewModel", onboardingWizardViewModelProvider);
      map.put("com.dalsatro.app.viewmodel.PlayActivityViewModel", playActivityViewModelProvider);
      map.put("com.dalsatro.app.player.PlayerViewModel", playerViewModelProvider);
      map.put("com.dalsatro.app.journey.ui.android.PresetSelectorViewModel", presetSelectorViewModelProvider);
      map.put("com.dalsatro.app.privacy.PrivacyHubViewModel", privacyHubViewModelProvider);
      map.put("com.dalsatro.app.progress.ProgressViewModel", progressViewModelProvider);
      map.put("com.dalsatro.app.viewmodel.ReadingTimeViewModel", readingTimeViewModelProvider);
      map.put("com.dalsatro.app.preferences.RecordingSheetViewModel", recordingSheetViewModelProvider);
      map.put("com.dalsatro.app.social.referral.RedeemCodeViewModel", redeemCodeViewModelProvider);
      map.put("com.dalsatro.app.subscription.ui.RefundRequestViewModel", refundRequestViewModelProvider);
      map.put("com.dalsatro.app.reminder.ui.android.ReminderComposeViewModel", reminderComposeViewModelProvider);
      map.put("com.dalsatro.app.viewmodel.ReminderViewModel", reminderViewModelProvider);
      map.put("com.dalsatro.app.subscription.ui.RestorePurchaseViewModel", restorePurchaseViewModelProvider);
      map.put("com.dalsatro.app.retention.ui.RetentionNotificationSettingsViewModel", retentionNotificationSettingsViewModelProvider);
      map.put("com.dalsatro.app.journey.ui.android.SessionSummaryViewModel", sessionSummaryViewModelProvider);
      map.put("com.dalsatro.app.social.sharing.ShareMyVoiceViewModel", shareMyVoiceViewModelProvider);
      map.put("com.dalsatro.app.recording.ui.SinewaveRecordingViewModel", sinewaveRecordingViewModelProvider);
      map.put("com.dalsatro.app.social.ui.SocialAttestationViewModel", socialAttestationViewModelProvider);
      map.put("com.dalsatro.app.journey.ui.android.StaticJourneyPlayerViewModel", staticJourneyPlayerViewModelProvider);
      // Two view models share the simple name StorageManagementViewModel in different packages.
      // Keying by full class name keeps both entries, bound to indexes 46 and 47; with simple
      // names they would collide and one would be lost.
      map.put("com.dalsatro.app.content.ui.android.StorageManagementViewModel", storageManagementComposeViewModelProvider);
      map.put("com.dalsatro.app.storage.StorageManagementViewModel", storageManagementViewModelProvider);
      map.put("com.dalsatro.app.subscription.ui.SubscriptionHubViewModel", subscriptionHubViewModelProvider);
      map.put("com.dalsatro.app.subscription.ui.android.SubscriptionViewModel", subscriptionViewModelProvider);
      map.put("com.dalsatro.app.player.UnifiedPlaybackViewModel", unifiedPlaybackViewModelProvider);
      map.put("com.dalsatro.app.features.onboarding.VoiceComparisonDemoViewModel", voiceComparisonDemoViewModelProvider);
      map.put("com.dalsatro.app.viewmodel.VoiceMessagesViewModel", voiceMessagesViewModelProvider);
      map.put("com.dalsatro.app.features.onboarding.VoicePrivacyOnboardingViewModel", voicePrivacyOnboardingViewModelProvider);
      // Last of the 55 puts, matching index 54 in the constructor.
      map.put("com.dalsatro.app.journey.stats.VoiceStatsViewModel", voiceStatsViewModelProvider);
      // An empty map would be swapped for the shared immutable empty map. A non-empty one, as here
      // after 55 puts, is wrapped in an unmodifiable view, so a caller's put or remove throws
      // UnsupportedOperationException instead of changing the providers.
      Map providers = map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
      // The read-only provider map is wrapped in ClassNameKeyedMap, and that wrapper is what
      // callers receive.
      return new ClassNameKeyedMap(providers);
    }
}
