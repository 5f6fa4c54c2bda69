/*
 * Empty entry point that Hilt installs in the fragment component. AttestationFragmentBase.inject
 * casts the generated component to this type.
 */
package app.social.attestation;

import com.dalsatro.app.social.ui.SocialAttestationFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = SocialAttestationFragment.class)
public interface AttestationEntryPoint {
}
