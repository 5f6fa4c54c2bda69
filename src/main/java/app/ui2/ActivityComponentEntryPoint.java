/*
 * Combines the activity-level injection interfaces of several screens and features with
 * dagger.hilt's ActivityComponent and its view model factory, fragment-builder and view-builder
 * entry points into one abstract type. It declares nothing itself; one concrete subclass that
 * implements all of these lets each interface be obtained from the same activity component object.
 */
package app.ui2;

import com.dalsatro.app.features.education.ui.EducationCoordinatorEntryPoint;

import app.myprogram.ui.MyProgramEntryPoint;
import app.player.ui.PlayerActivityEntryPoint;
import app.quickplay.QuickPlayActivityEntryPoint;
import app.recording.ui.RecordingActivityInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * To expose a new activity entry point through the activity component, add its interface to this
 * list; the concrete implementation is then forced to provide it.
 */
public abstract class ActivityComponentEntryPoint implements AlarmActivityComponent,
        FocusActivityEntryPoint,
        JourneyPlayerEntryPoint,
        LandingPageAudioEntryPoint,
        LongFormPlayerEntryPoint,
        MainActivityEntryPoint,
        NotificationSettingsActivityComponent,
        PlayActivityComponent,
        ReminderEntryPoint,
        SettingsEntryPoint,
        VoiceMessagePlayerActivityComponent,
        EducationCoordinatorEntryPoint,
        MyProgramEntryPoint,
        PlayerActivityEntryPoint,
        QuickPlayActivityEntryPoint,
        RecordingActivityInjector,
        ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint,
        GeneratedComponent {
}
