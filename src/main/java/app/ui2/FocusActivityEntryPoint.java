package app.ui2;

import com.dalsatro.app.FocusActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point generated for FocusActivity.
 */
@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = FocusActivity.class)
@GeneratedEntryPoint
public interface FocusActivityEntryPoint {

}
