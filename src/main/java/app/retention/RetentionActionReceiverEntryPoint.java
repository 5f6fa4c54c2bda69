/*
 * Hilt entry point installed in the singleton component and tied to RetentionActionReceiver. It
 * declares no accessor methods, so it exposes no bindings of its own.
 */
package app.retention;

import com.dalsatro.app.retention.RetentionActionReceiver;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({SingletonComponent.class})
@OriginatingElement(topLevelClass = RetentionActionReceiver.class)
@GeneratedEntryPoint
public interface RetentionActionReceiverEntryPoint {
}
