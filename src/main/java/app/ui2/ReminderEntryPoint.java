/*
 * Empty Hilt entry point installed in the activity component for ReminderActivity, declaring no
 * accessors.
 */
package app.ui2;

import com.dalsatro.app.ReminderActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = ReminderActivity.class)
@GeneratedEntryPoint
public interface ReminderEntryPoint {
}
