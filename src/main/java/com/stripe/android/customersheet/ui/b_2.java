/*
 * Adapts a single callback d into four typed one-argument handlers. c picks which helper receives
 * d together with the incoming value, cast to the type that helper takes.
 */
package com.stripe.android.customersheet.ui;

import com.stripe.android.lpmfoundations.luxe.SupportedPaymentMethod;
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod;
import com.stripe.android.paymentsheet.forms.FormFieldValues;
import com.stripe.android.paymentsheet.model.PaymentSelection;

import kotlin.jvm.functions.Function1;

public final class b_2 implements Function1 {
    public final Function1 d;
    public final int c;

    public b_2(Function1 function1, int kind) {
        this.c = kind;
        this.d = function1;
    }

    @Override
    public final Object invoke(Object value) {
        // The cast decides what each kind accepts. For example, kind 2 needs a
        // DisplayableSavedPaymentMethod, while kind 3 and any unlisted number take a
        // PaymentSelection.
        switch (this.c) {
            case 0:
                return CustomerSheetScreenKt$AddPaymentMethod$3.a(this.d, (SupportedPaymentMethod) value);
            case 1:
                return CustomerSheetScreenKt$AddPaymentMethod$3.c(this.d, (FormFieldValues) value);
            case 2:
                return CustomerSheetScreenKt.g(this.d, (DisplayableSavedPaymentMethod) value);
            default:
                return CustomerSheetScreenKt.i(this.d, (PaymentSelection) value);
        }
    }
}
