package app.scheduling.engine;

import com.dalsatro.app.scheduling.ScheduleEventReceiver;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Interface for Hilt entry points in a BroadcastReceiver.
 * Entry point for [ScheduleEventReceiver].
 */
@InstallIn(value = {SingletonComponent.class})
@OriginatingElement(topLevelClass = ScheduleEventReceiver.class)
@GeneratedEntryPoint
public interface ScheduleEventReceiver_GeneratedInjector {
}
