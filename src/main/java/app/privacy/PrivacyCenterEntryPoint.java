/*
 * Empty Hilt entry point in the fragment component for PrivacyCenterFragment; HiltInjectedFragment
 * casts its generated component to this type while injecting.
 */
package app.privacy;

import com.dalsatro.app.privacy.PrivacyCenterFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = PrivacyCenterFragment.class)
@GeneratedEntryPoint
public interface PrivacyCenterEntryPoint {
}
