/*
 * Empty entry-point interface installed in FragmentComponent for RestorePurchaseFragment;
 * HiltRestorePurchaseFragment.inject casts the component to it.
 */
package app.ui.compose;

import com.dalsatro.app.fragments.RestorePurchaseFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = RestorePurchaseFragment.class)
@GeneratedEntryPoint
public interface RestorePurchaseFragmentEntryPoint {
}
