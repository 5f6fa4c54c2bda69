/*
 * Empty Hilt entry point installed in the fragment component for AlarmFragment; it declares no
 * accessors, so it exposes no bindings of its own.
 */
package app.ui.compose;

import com.dalsatro.app.fragments.AlarmFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = AlarmFragment.class)
@GeneratedEntryPoint
public interface AlarmFragmentEntryPoint {
}
