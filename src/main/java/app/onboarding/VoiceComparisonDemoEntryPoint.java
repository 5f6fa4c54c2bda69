/*
 * Hilt entry point with no methods, installed in the fragment component and tied to
 * VoiceComparisonDemoFragment as its originating class.
 */
package app.onboarding;

import com.dalsatro.app.features.onboarding.VoiceComparisonDemoFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = VoiceComparisonDemoFragment.class)
@GeneratedEntryPoint
public interface VoiceComparisonDemoEntryPoint {
}
