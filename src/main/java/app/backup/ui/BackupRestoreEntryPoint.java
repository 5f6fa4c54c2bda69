/*
 * Marker interface with no methods that Hilt installs into the fragment component, with
 * BackupRestoreFragment as its originating element.
 */
package app.backup.ui;

import com.dalsatro.app.backup.ui.BackupRestoreFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = BackupRestoreFragment.class)
@GeneratedEntryPoint
public interface BackupRestoreEntryPoint {
}
