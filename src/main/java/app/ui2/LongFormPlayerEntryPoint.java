/*
 * Entry-point interface with no methods, installed in the activity component and tied by
 * annotation to LongFormPlayerActivity.
 */
package app.ui2;

import com.dalsatro.app.LongFormPlayerActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = LongFormPlayerActivity.class)
@GeneratedEntryPoint
public interface LongFormPlayerEntryPoint {
}
