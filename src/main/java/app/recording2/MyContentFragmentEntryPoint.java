/*
 * Empty Hilt entry point installed in the fragment component for MyContentFragment; it declares no
 * accessors, so it exposes no bindings.
 */
package app.recording2;

import com.dalsatro.app.preferences.MyContentFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(
    topLevelClass = MyContentFragment.class
)
@GeneratedEntryPoint
public interface MyContentFragmentEntryPoint {
}
