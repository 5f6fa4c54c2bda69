/*
 * Declares the application's Hilt singleton component as an abstract class whose type is the union
 * of many entry-point and injector interfaces. One component object can then be used as any of
 * those interfaces and answers every accessor they declare. The class adds no members of its own.
 */
package com.dalsatro.app;

import com.dalsatro.app.features.education.ui.EducationProgressEntryPoint;
import com.dalsatro.app.navigation.NavigationRoutingConfigEntryPoint;
import com.dalsatro.app.notification.NotificationAudioManagerEntryPoint;
import com.dalsatro.app.subscription.ui.CustomerSheetEntryPoint;
import com.dalsatro.app.ui.ActivityNavigationHelper$PremiumManagerEntryPoint;
import com.dalsatro.app.ui.ActivityNavigationHelper$RoutingConfigEntryPoint;
import com.dalsatro.app.work.PlanetaryHoursEntryPoint;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import app.retention.RetentionActionReceiverEntryPoint;

import app.ui2.FocusApplicationEntryPoint;

import app.scheduling.engine.ScheduleEventReceiver_GeneratedInjector;
import app.scheduling.engine.BootReceiver_GeneratedInjector;

/**
 * Because the class is abstract, a concrete subclass must supply every method of the listed
 * interfaces. A new entry point is exposed by adding its interface to this list. Names without an
 * import, such as PaymentSheetEntryPoint, resolve within com.dalsatro.app.
 */
public abstract class AppComponent implements
    AffirmationWorker.AffirmationWorkerEntryPoint,
    AlarmService.AlarmServiceEntryPoint,
    FocusApplicationEntryPoint,
    PaymentSheetEntryPoint,
    RoutingConfigEntryPoint,
    EducationProgressEntryPoint,
    NavigationRoutingConfigEntryPoint,
    NotificationAudioManagerEntryPoint,
    RetentionActionReceiverEntryPoint,
    BootReceiver_GeneratedInjector,
    ScheduleEventReceiver_GeneratedInjector,
    CustomerSheetEntryPoint,
    ActivityNavigationHelper$PremiumManagerEntryPoint,
    ActivityNavigationHelper$RoutingConfigEntryPoint,
    PlanetaryHoursEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    SingletonComponent,
    GeneratedComponent {
}
