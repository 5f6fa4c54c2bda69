/*
 * Declares an empty Hilt entry point, installed in the fragment component and tied to
 * PaymentConfirmingDialog through its originating-element annotation.
 */
package app.subscription.ui;

import com.dalsatro.app.subscription.ui.PaymentConfirmingDialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = PaymentConfirmingDialog.class)
@GeneratedEntryPoint
public interface PaymentConfirmingDialogEntryPoint {
}
