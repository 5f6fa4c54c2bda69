/*
 * Empty entry-point interface for NotificationSettingsActivity, installed in Hilt's activity
 * component and flagged as generated, with no methods of its own.
 */
package app.ui2;

import com.dalsatro.app.NotificationSettingsActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = NotificationSettingsActivity.class)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface NotificationSettingsActivityComponent  {
}
