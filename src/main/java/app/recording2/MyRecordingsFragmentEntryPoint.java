/*
 * Empty Hilt entry point for MyRecordingsFragment. InjectableFragment.inject casts the generated
 * component to this type, so that cast needs this interface to be installed.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyRecordingsFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(
    topLevelClass = MyRecordingsFragment.class
)
@GeneratedEntryPoint
public interface MyRecordingsFragmentEntryPoint {
}
