/*
 * Packs three unrelated three-argument callbacks into one function object, picked by kind. The
 * constructor's three objects are captured context, and the invoke arguments come from the caller.
 * Kind 0 saves an album anchor on a content view model, and kind 1 builds a payment-sheet view
 * from inflater arguments and returns that result. Any other kind reports an undelivered channel
 * element. The stored fields are untyped, so the kind must match what was stored or the casts
 * throw.
 */
package app.preferences.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.compose.runtime.MutableState;

import com.dalsatro.app.preferences.MyContentViewModel;
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;

public final class CallbackInvoker implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public final int kind;
    public final Object viewModel;
    public final Object first;
    public final Object second;

    public CallbackInvoker(Object viewModel, Object first, Object second, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object firstArg, Object secondArg, Object thirdArg) {
        int kind = this.kind;

        switch (kind) {

            case 0:
                // The boxed arguments are unboxed here, so a null first or second argument throws
                // NullPointerException.
                int firstValue = (Integer) firstArg;
                int secondValue = (Integer) secondArg;
                String text = (String) thirdArg;

                String title = (String) this.first;

                String description = (String) this.second;

                MyContentViewModel viewModel = (MyContentViewModel) this.viewModel;

                // The two stored strings come first in the call, followed by the three caller
                // arguments in their given order.
                viewModel.saveAlbumAnchor(title, description, firstValue, secondValue, text);
                return kotlin.Unit.INSTANCE;
            case 1:

                LayoutInflater inflater = (LayoutInflater) firstArg;
                ViewGroup container = (ViewGroup) secondArg;
                // attachToRoot is unboxed from a Boolean, so a null third argument throws.
                boolean attachToRoot = (Boolean) thirdArg;
                Context applicationContext = (Context) this.first;

                MutableState bottomSheetState = (MutableState) this.second;

                BaseSheetViewModel sheetViewModel = (BaseSheetViewModel) this.viewModel;
                return PaymentSheetScreenKt.a(sheetViewModel, applicationContext, bottomSheetState, inflater, container, attachToRoot);
            default:
                Throwable error = (Throwable) firstArg;
                kotlin.coroutines.CoroutineContext coroutineContext = (kotlin.coroutines.CoroutineContext) thirdArg;
                // In this branch the viewModel field holds the pending element, first holds the
                // channel and second holds the select instance.
                kotlinx.coroutines.internal.Symbol marker = kotlinx.coroutines.channels.BufferedChannelKt.CHANNEL_CLOSED;
                Object element = this.viewModel;
                // only a real element, not the marker, is handed on
                if (element != marker) {
                    // The context comes from the select instance, not from the caller's third
                    // argument.
                    kotlinx.coroutines.internal.OnUndeliveredElementKt.callUndeliveredElement(((kotlinx.coroutines.channels.BufferedChannel) this.first).onUndeliveredElement, element, ((kotlinx.coroutines.selects.SelectImplementation) (kotlinx.coroutines.selects.SelectInstance) this.second).getContext());
                }
                return kotlin.Unit.INSTANCE;

        }
    }
}
