/*
 * An empty entry-point interface, installed in the fragment component and tied to
 * ProgressFragment. It declares no accessors, so it exposes no bindings.
 */
package app.ui.compose;

import com.dalsatro.app.fragments.ProgressFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = ProgressFragment.class)
public interface ProgressFragmentEntryPoint {
}
