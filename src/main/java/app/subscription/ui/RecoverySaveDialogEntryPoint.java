/*
 * An empty entry-point interface installed in the fragment component. RecoverySaveDialogBase casts
 * its generated component to this type before injecting.
 */
package app.subscription.ui;

import com.dalsatro.app.subscription.ui.RecoverySaveDialogFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = RecoverySaveDialogFragment.class)
@GeneratedEntryPoint
public interface RecoverySaveDialogEntryPoint {
}
