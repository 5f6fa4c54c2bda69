/*
 * Hilt entry point with no methods, installed in the fragment component and tied to
 * OnboardingWizardFragment as its originating class.
 */
package app.onboarding;

import com.dalsatro.app.features.onboarding.OnboardingWizardFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = OnboardingWizardFragment.class)
@GeneratedEntryPoint
public interface OnboardingWizardEntryPoint {
}
