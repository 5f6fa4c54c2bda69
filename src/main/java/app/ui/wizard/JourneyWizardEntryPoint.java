package app.ui.wizard;

import com.dalsatro.app.dalsatro.ui.wizard.JourneyCreationWizardFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/** Hilt entry point generated for JourneyCreationWizardFragment. */
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = JourneyCreationWizardFragment.class)
@GeneratedEntryPoint
public interface JourneyWizardEntryPoint {
}
