/*
 * Declares an empty Hilt entry point in the fragment component, tied to SubscriptionHubFragment by
 * @OriginatingElement, exposing no methods.
 */
package app.ui.compose;

import com.dalsatro.app.fragments.SubscriptionHubFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = SubscriptionHubFragment.class)
@GeneratedEntryPoint
public interface SubscriptionHubEntryPoint {
}
