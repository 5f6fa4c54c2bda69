/*
 * Declares a Hilt entry point with no methods, installed in the fragment component and linked to
 * PurchaseCelebrationDialog as its originating class.
 */
package app.subscription.ui;

import com.dalsatro.app.subscription.ui.PurchaseCelebrationDialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = PurchaseCelebrationDialog.class)
@GeneratedEntryPoint
public interface PurchaseCelebrationEntryPoint {
}
