/*
 * Declares a Hilt entry point installed in the fragment component and tied to
 * ActivationStalledDialog; it declares no methods of its own.
 */
package app.subscription.ui;

import com.dalsatro.app.subscription.ui.ActivationStalledDialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = ActivationStalledDialog.class)
@GeneratedEntryPoint
public interface ActivationStalledDialogEntryPoint {
}
