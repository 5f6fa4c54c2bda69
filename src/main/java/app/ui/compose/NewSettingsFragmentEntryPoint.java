/*
 * Empty Hilt entry point installed in the fragment component for NewSettingsFragment; it declares
 * no accessors, so it exposes no bindings of its own.
 */
package app.ui.compose;

import com.dalsatro.app.fragments.NewSettingsFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = NewSettingsFragment.class)
@GeneratedEntryPoint
public interface NewSettingsFragmentEntryPoint {
}
