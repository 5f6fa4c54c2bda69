/*
 * Empty entry-point interface for AlarmActivity, installed in Hilt's activity component and marked
 * as generated, so it adds no bindings of its own.
 */
package app.ui2;

import com.dalsatro.app.AlarmActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = AlarmActivity.class)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface AlarmActivityComponent  {
}
