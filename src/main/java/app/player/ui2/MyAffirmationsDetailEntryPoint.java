/*
 * Hilt entry point with no methods, installed in the fragment component and tied to
 * MyAffirmationsDetailFragment.
 */
package app.player.ui2;

import com.dalsatro.app.player.ui.MyAffirmationsDetailFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = MyAffirmationsDetailFragment.class)
@GeneratedEntryPoint
public interface MyAffirmationsDetailEntryPoint {
}
