/*
 * Declares an empty Hilt entry point, installed in the fragment component and tied to
 * PaywallDialogFragment as its originating class.
 */
package app.subscription.ui;

import com.dalsatro.app.subscription.ui.PaywallDialogFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = PaywallDialogFragment.class)
@GeneratedEntryPoint
public interface PaywallDialogEntryPoint {}
