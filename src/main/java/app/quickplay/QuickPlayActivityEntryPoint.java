/*
 * Empty entry point installed in the activity component; the quick play base activity casts its
 * generated component to this type before injecting.
 */
package app.quickplay;

import com.dalsatro.app.quickplay.QuickPlayActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = QuickPlayActivity.class)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface QuickPlayActivityEntryPoint {
}
