/*
 * Acts as the per-activity dependency component: it holds the application and retained components
 * as parents, hands them to new fragment and view model component builders, and publishes a fixed
 * set of view model class names as keys. getHiltInternalFactoryFactory pairs that key map with a
 * fresh view model builder over the same two parents that getViewModelComponentBuilder uses. The
 * education coordinator comes from the retained component's factoryProvider, not from anything
 * created here.
 */
package app.ui2;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Collections;
import java.util.Map;

import app.education.CoachCueState;
import app.di.DependencyProvider;
import app.di.InstanceProviders;
import app.di.ClassNameKeyedMap;
import app.util2.AppHelpers;

/*
 * Hilt activity component: supplies the view model keys and the fragment,
 * view and view model component builders.
 */
public final class ActivityComponentImpl extends ActivityComponentEntryPoint {
    /**
     * The application component.
     */
    public final ApplicationComponentImpl appComponent;

    /**
     * The retained activity component.
     */
    public final ActivityRetainedComponentImpl activityComponent;

    /**
     * Memoized provider of the single clip audio player.
     */
    public final DependencyProvider componentProvider;

    /**
     * This component, handed to the fragment component builder.
     */
    public final ActivityComponentImpl self = this;

    /**
     * Stores the parent components and memoizes the player provider.
     *
     * @param appComponent parent component instance
     * @param activityComponent retained component instance
     */
    public ActivityComponentImpl(ApplicationComponentImpl appComponent,
        ActivityRetainedComponentImpl activityComponent) {
        // Both parents must be stored before the builders and the coordinator lookup read them;
        // none of the methods below checks them for null.
        super();
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
        // ComponentProvider reads the orchestrator and coroutine scope from appComponent on each
        // get and builds a new SingleClipAudioPlayer; the memoize wrapper sits between callers and
        // that construction.
        this.componentProvider = InstanceProviders
            .memoize(new ComponentProvider(appComponent));
    }

    /**
     * Returns the education coordinator of the retained component.
     */
    @Override
    public final CoachCueState educationCoordinator() {
        // The provider's value is cast to CoachCueState, so a provider bound to another type fails
        // here with ClassCastException rather than at the caller.
        return (CoachCueState) activityComponent.factoryProvider.get();
    }

    /**
     * Creates the fragment component builder.
     */
    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        ApplicationComponentImpl appComponent;
        ActivityRetainedComponentImpl activityComponent;
        ActivityComponentImpl self;
        FragmentComponentBuilderImpl builder;

        // A new builder is made on every call and given the same three component references this
        // instance holds, so every fragment component built from it shares this activity component
        // and its parents.
        builder = new FragmentComponentBuilderImpl();
        builder.appComponent = (appComponent = this.appComponent);
        builder.activityComponent = (activityComponent = this.activityComponent);
        builder.self = (self = this.self);

        return builder;
    }

    /**
     * Creates the Hilt view model factory from the view model keys.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The key map is rebuilt on every call. The factory gets a fresh ViewModelComponentBuilderImpl with the
        // same two parent components.
        Map viewModelKeys = this.getViewModelKeys();
        // newInstance takes the key map together with a builder over the same application and
        // retained components, so the factory and getViewModelComponentBuilder build view model
        // components from identical parents.
        DefaultViewModelFactories.InternalFactoryFactory instance = DefaultViewModelFactories_InternalFactoryFactory_Factory
            .newInstance(viewModelKeys, new ViewModelComponentBuilderImpl(this.appComponent,
                this.activityComponent));

        return instance;
    }

    /**
     * Creates the view model component builder.
     */
    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
        ViewModelComponentBuilderImpl componentBuilder;
        ActivityRetainedComponentImpl activityComponent;
        ApplicationComponentImpl appComponent;

        activityComponent = this.activityComponent;
        appComponent = this.appComponent;
        // No builder is cached: each call returns a new one over the current parents.
        componentBuilder = new ViewModelComponentBuilderImpl(appComponent, activityComponent);

        return componentBuilder;
    }

    /**
     * Returns the keys of the view models this component can create.
     */
    @Override
    public final Map getViewModelKeys() {
        Map map;
        // The capacity of 55 equals the number of entries put below, one per line from
        // AffirmViewModel to VoiceStatsViewModel.
        map = AppHelpers.newHashMapWithCapacity(55);

        // Every value is Boolean.TRUE and only the keys carry information; each key is a fully
        // qualified class name, so the two StorageManagementViewModel classes in different
        // packages stay separate keys.
        Boolean boolVal = Boolean.TRUE;
        map.put("com.dalsatro.app.viewmodel.AffirmViewModel", boolVal);
        map.put("com.dalsatro.app.affirmation.ui.android.AffirmationPlayerComposeViewModel", boolVal);
        map.put("com.dalsatro.app.affirmation.ui.android.AffirmationsListComposeViewModel", boolVal);
        map.put("com.dalsatro.app.alarm.ui.android.AlarmComposeViewModel", boolVal);
        map.put("com.dalsatro.app.viewmodel.AlarmViewModel", boolVal);
        map.put("com.dalsatro.app.backup.BackupRestoreViewModel", boolVal);
        map.put("com.dalsatro.app.recording.blitz.BlitzRecordingViewModel", boolVal);
        map.put("com.dalsatro.app.subscription.ui.CancelSubscriptionViewModel", boolVal);
        map.put("com.dalsatro.app.features.education.CategoryPeekViewModel", boolVal);
        map.put("com.dalsatro.app.player.ContentBrowserViewModel", boolVal);
        map.put("com.dalsatro.app.journey.ui.android.CreateAffirmationViewModel", boolVal);
        map.put("com.dalsatro.app.testing.android.DevMenuViewModel", boolVal);
        map.put("com.dalsatro.app.journey.ui.android.DynamicPlayerViewModel", boolVal);
        map.put("com.dalsatro.app.testing.android.FfContentQaViewModel", boolVal);
        map.put("com.dalsatro.app.FocusActivityViewModel", boolVal);
        map.put("com.dalsatro.app.feedback.HelpFeedbackViewModel", boolVal);
        map.put("com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardViewModel", boolVal);
        map.put("com.dalsatro.app.progress.ui.JourneyHistoryViewModel", boolVal);
        map.put("com.dalsatro.app.journey.ui.android.JourneyHomeViewModel", boolVal);
        map.put("com.dalsatro.app.journey.ui.android.JourneyLandingViewModel", boolVal);
        map.put("com.dalsatro.app.affirmation.MyAffirmationsListViewModel", boolVal);
        map.put("com.dalsatro.app.preferences.MyContentViewModel", boolVal);
        map.put("com.dalsatro.app.myprogram.MyProgramViewModel", boolVal);
        map.put("com.dalsatro.app.preferences.MyRecordingsViewModel", boolVal);
        map.put("com.dalsatro.app.settings.NewSettingsViewModel", boolVal);
        map.put("com.dalsatro.app.viewmodel.NotificationSchedulingViewModel", boolVal);
        map.put("com.dalsatro.app.notifications.ui.android.NotificationSettingsComposeViewModel", boolVal);
        map.put("com.dalsatro.app.features.onboarding.OnboardingWizardViewModel", boolVal);
        map.put("com.dalsatro.app.viewmodel.PlayActivityViewModel", boolVal);
        map.put("com.dalsatro.app.player.PlayerViewModel", boolVal);
        map.put("com.dalsatro.app.journey.ui.android.PresetSelectorViewModel", boolVal);
        map.put("com.dalsatro.app.privacy.PrivacyHubViewModel", boolVal);
        map.put("com.dalsatro.app.progress.ProgressViewModel", boolVal);
        map.put("com.dalsatro.app.viewmodel.ReadingTimeViewModel", boolVal);
        map.put("com.dalsatro.app.preferences.RecordingSheetViewModel", boolVal);
        map.put("com.dalsatro.app.social.referral.RedeemCodeViewModel", boolVal);
        map.put("com.dalsatro.app.subscription.ui.RefundRequestViewModel", boolVal);
        map.put("com.dalsatro.app.reminder.ui.android.ReminderComposeViewModel", boolVal);
        map.put("com.dalsatro.app.viewmodel.ReminderViewModel", boolVal);
        map.put("com.dalsatro.app.subscription.ui.RestorePurchaseViewModel", boolVal);
        map.put("com.dalsatro.app.retention.ui.RetentionNotificationSettingsViewModel", boolVal);
        map.put("com.dalsatro.app.journey.ui.android.SessionSummaryViewModel", boolVal);
        map.put("com.dalsatro.app.social.sharing.ShareMyVoiceViewModel", boolVal);
        map.put("com.dalsatro.app.recording.ui.SinewaveRecordingViewModel", boolVal);
        map.put("com.dalsatro.app.social.ui.SocialAttestationViewModel", boolVal);
        map.put("com.dalsatro.app.journey.ui.android.StaticJourneyPlayerViewModel", boolVal);
        map.put("com.dalsatro.app.content.ui.android.StorageManagementViewModel", boolVal);
        map.put("com.dalsatro.app.storage.StorageManagementViewModel", boolVal);
        map.put("com.dalsatro.app.subscription.ui.SubscriptionHubViewModel", boolVal);
        map.put("com.dalsatro.app.subscription.ui.android.SubscriptionViewModel", boolVal);
        map.put("com.dalsatro.app.player.UnifiedPlaybackViewModel", boolVal);
        map.put("com.dalsatro.app.features.onboarding.VoiceComparisonDemoViewModel", boolVal);
        map.put("com.dalsatro.app.viewmodel.VoiceMessagesViewModel", boolVal);
        map.put("com.dalsatro.app.features.onboarding.VoicePrivacyOnboardingViewModel", boolVal);
        map.put("com.dalsatro.app.journey.stats.VoiceStatsViewModel", boolVal);

        Map immutableMap;

        // An empty map is replaced by the shared empty map; otherwise an unmodifiable view wraps
        // the HashMap, so holders of the result cannot add or remove keys. With the 55 puts above,
        // the view branch is taken.
        if (map.isEmpty()) {
            immutableMap = Collections.emptyMap();
        } else {
            immutableMap = Collections.unmodifiableMap(map);
        }

        // ClassNameKeyedMap receives the read-only map, not the HashMap itself, so nothing outside
        // this method holds a writable reference to the keys.
        return new ClassNameKeyedMap(immutableMap);
    }

    /**
     * Creates the view component builder.
     */
    @Override
    public final ViewComponentBuilder viewComponentBuilder() {
        // Unlike the fragment builder, this builder is created with no component references.
        return new ViewComponentBuilderImpl();
    }
}
