/*
 * Empty entry-point interface for VoiceMessagePlayerActivity, installed in Hilt's activity
 * component and marked as generated, without any methods.
 */
package app.ui2;

import com.dalsatro.app.VoiceMessagePlayerActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = VoiceMessagePlayerActivity.class)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface VoiceMessagePlayerActivityComponent  {
}
