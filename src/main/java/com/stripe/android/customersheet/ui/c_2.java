/*
 * Binds a callback d to one of seven no-argument helpers chosen by c, so invoke returns whatever
 * that helper returns for d.
 */
package com.stripe.android.customersheet.ui;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

public final class c_2 implements Function0 {
    public final Function1 d;
    public final int c;

    public c_2(Function1 function1, int kind) {
        this.c = kind;
        this.d = function1;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 go to CustomerSheetScreenKt$CustomerSheetScreen$5, kinds 2 to 5 go to
        // CustomerSheetScreenKt, and 6 or any unlisted number goes to CustomerSheetScreenKt.f.
        switch (this.c) {
            case 0:
                return CustomerSheetScreenKt$CustomerSheetScreen$5.a(this.d);
            case 1:
                return CustomerSheetScreenKt$CustomerSheetScreen$5.c(this.d);
            case 2:
                return CustomerSheetScreenKt.m(this.d);
            case 3:
                return CustomerSheetScreenKt.h(this.d);
            case 4:
                return CustomerSheetScreenKt.d(this.d);
            case 5:
                return CustomerSheetScreenKt.k(this.d);
            default:
                return CustomerSheetScreenKt.f(this.d);
        }
    }
}
