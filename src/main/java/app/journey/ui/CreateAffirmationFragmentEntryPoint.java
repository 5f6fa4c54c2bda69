/*
 * Method-less type that Hilt installs in FragmentComponent for CreateAffirmationFragment;
 * HiltCreateAffirmationFragmentBase.inject casts its component to this type.
 */
package app.journey.ui;

import com.dalsatro.app.journey.ui.android.CreateAffirmationFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CreateAffirmationFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface CreateAffirmationFragmentEntryPoint {
}
