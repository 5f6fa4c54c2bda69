/*
 * Empty Hilt entry point installed in the fragment component; HiltRestorePromptFragment casts its
 * generated component to this type inside inject().
 */
package app.backup.ui;

import com.dalsatro.app.backup.ui.RestorePromptFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = RestorePromptFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface RestorePromptEntryPoint {
}
