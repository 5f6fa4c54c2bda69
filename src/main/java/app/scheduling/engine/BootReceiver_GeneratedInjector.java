package app.scheduling.engine;

import com.dalsatro.app.scheduling.BootReceiver;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Interface for Hilt entry points in a BroadcastReceiver.
 * Entry point for [BootReceiver].
 */
@InstallIn(value = {SingletonComponent.class})
@OriginatingElement(topLevelClass = BootReceiver.class)
@GeneratedEntryPoint
public interface BootReceiver_GeneratedInjector {
}
