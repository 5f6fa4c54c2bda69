/*
 * Hilt entry point installed in ActivityComponent for SinewaveRecordingActivity;
 * BaseRecordingActivity casts its generated component to this type when injecting.
 */
package app.recording.ui;

import com.dalsatro.app.recording.ui.SinewaveRecordingActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = SinewaveRecordingActivity.class)
@GeneratedEntryPoint
public interface RecordingActivityInjector {
}
