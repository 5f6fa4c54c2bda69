/*
 * Empty entry point installed in the singleton component and linked to FocusApplication by
 * @OriginatingElement; it adds no accessors.
 */
package app.ui2;

import com.dalsatro.app.FocusApplication;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = FocusApplication.class)
@GeneratedEntryPoint
public interface FocusApplicationEntryPoint {
}
