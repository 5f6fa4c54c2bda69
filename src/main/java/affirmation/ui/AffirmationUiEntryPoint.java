package affirmation.ui;

import com.dalsatro.app.affirmation.MyAffirmationsListFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for MyAffirmationsListFragment in the fragment component. It declares no members; the fragment
 * component implements it, so the fragment's component can be cast to it.
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = MyAffirmationsListFragment.class)
@GeneratedEntryPoint
public interface AffirmationUiEntryPoint {
}
