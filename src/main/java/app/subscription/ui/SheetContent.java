/*
 * Dispatches to one of nine composable calls by kind, carrying up to four object arguments, a
 * count and a changed word. Kind 0 and the default branch call app composables and recompute the
 * changed word with the force bit. Kinds 1 to 7 forward to library composables with single-letter
 * names, pass the raw changed value last and return their result. The typed constructors fix kind
 * at 0, 2, 3, 4 or 8 and store their arguments in slots first to fourth in the order each branch
 * reads them back. One general constructor takes the kind and four Objects.
 */
package app.subscription.ui;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.alarm.ui.AlarmEditorSheetKt;

import com.stripe.android.common.ui.BottomSheetScaffoldKt;
import com.stripe.android.common.ui.ElementsBottomSheetLayoutKt;
import com.stripe.android.customersheet.CustomerSheetViewState;
import com.stripe.android.customersheet.ui.CustomerSheetScreenKt;
import com.stripe.android.paymentsheet.ui.ExpiryDateState;
import com.stripe.android.paymentsheet.ui.ExpiryTextFieldKt;
import com.stripe.android.paymentsheet.ui.PaymentSheetFlowType;
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt;
import com.stripe.android.paymentsheet.ui.PrimaryButtonColors;
import com.stripe.android.paymentsheet.ui.PrimaryButtonShape;
import com.stripe.android.paymentsheet.ui.PrimaryButtonThemeKt;
import com.stripe.android.paymentsheet.ui.PrimaryButtonTypography;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;
import com.stripe.android.uicore.StripeColors;
import com.stripe.android.uicore.StripeShapes;
import com.stripe.android.uicore.StripeThemeKt;
import com.stripe.android.uicore.StripeTypography;
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetState;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SheetContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * Integer argument for each target: first for DirectCustomerSheetHost, second for
     * BarrelWheelPicker, and just before changedFlags in the library branches.
     */
    public final int count;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * For kind 0 and the default branch this word gets the force bit and becomes the callee's
     * changed value; elsewhere it is passed as is, beside count.
     */
    public final int changedFlags;

    /**
     * Kind 0: the text goes in first, the two actions in second and third, and the one-argument
     * callback in fourth.
     */
    public SheetContent(int count, String text, kotlin.jvm.functions.Function0 firstAction, kotlin.jvm.functions.Function0 secondAction, Function1 function1, int changedFlags) {
        this.kind = 0;
        this.count = count;
        this.first = text;
        this.second = firstAction;
        this.third = secondAction;
        this.fourth = function1;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 4: the callback goes in fourth and the interaction source in third; case 4 passes
     * fourth before third so the callee gets callback then source.
     */
    public SheetContent(Modifier modifier, ExpiryDateState expiryDateState, Function1 function1, MutableInteractionSource mutableInteractionSource, int count, int changedFlags) {
        this.kind = 4;
        this.first = modifier;
        this.second = expiryDateState;
        this.fourth = function1;
        this.third = mutableInteractionSource;
        this.count = count;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 3 stores function1 in fourth and function12 in second; case 3 passes fourth then
     * second, so the callee receives them in this constructor's order.
     */
    public SheetContent(CustomerSheetViewState.SelectPaymentMethod selectPaymentMethod, Function1 function1, Function1 function12, Modifier modifier, int count, int changedFlags) {
        this.kind = 3;
        this.first = selectPaymentMethod;
        this.fourth = function1;
        this.second = function12;
        this.third = modifier;
        this.count = count;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 2 puts action in second and modifier in third; case 2 passes first, third, second,
     * fourth, so the callee gets state, modifier, action, content.
     */
    public SheetContent(StripeBottomSheetState stripeBottomSheetState, Modifier modifier, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function2 content, int count, int changedFlags) {
        this.kind = 2;
        this.first = stripeBottomSheetState;
        this.third = modifier;
        this.second = action;
        this.fourth = content;
        this.count = count;
        this.changedFlags = changedFlags;
    }

    /**
     * Suits kinds 1, 5, 6 and 7, whose branches read first to fourth in plain order; the casts in
     * invoke are the only type check.
     */
    public SheetContent(Object first, Object second, Object third, Object fourth, int count, int changedFlags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.count = count;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 8: the default branch passes first, count, fourth, second, third, so BarrelWheelPicker
     * gets list, count, function1, function12, modifier.
     */
    public SheetContent(List list, int count, Function1 function1, Function1 function12, Modifier modifier, int changedFlags) {
        this.kind = 8;
        this.first = list;
        this.count = count;
        this.fourth = function1;
        this.second = function12;
        this.third = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Setting bit 0 forces DirectCustomerSheetHost to recompose on restart; a stored
                // word of 4 becomes 5 before updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                DirectCustomerSheetHostKt.DirectCustomerSheetHost(this.count, (String) this.first, (kotlin.jvm.functions.Function0) this.second, (kotlin.jvm.functions.Function0) this.third, (Function1) this.fourth, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                int count1 = this.count;
                int changed1 = this.changedFlags;
                // Library branches return the callee's own result rather than Unit.
                return BottomSheetScaffoldKt.a((kotlin.jvm.functions.Function2) this.first, (kotlin.jvm.functions.Function2) this.second, (Modifier) this.third, (ScrollState) this.fourth, count1, changed1, composer2, intValue);
            case 2:
                Composer composer3 = (Composer) composerArg;
                int intValue2 = ((Integer) changedArg).intValue();
                int count2 = this.count;
                int changed2 = this.changedFlags;
                StripeBottomSheetState stripeBottomSheetState = (StripeBottomSheetState) this.first;
                Modifier modifier = (Modifier) this.third;
                return ElementsBottomSheetLayoutKt.a(stripeBottomSheetState, modifier, (kotlin.jvm.functions.Function0) this.second, (kotlin.jvm.functions.Function2) this.fourth, count2, changed2, composer3, intValue2);
            case 3:
                Composer composer4 = (Composer) composerArg;
                int intValue3 = ((Integer) changedArg).intValue();
                int count3 = this.count;
                int changed3 = this.changedFlags;
                CustomerSheetViewState.SelectPaymentMethod selectPaymentMethod = (CustomerSheetViewState.SelectPaymentMethod) this.first;
                Modifier modifier2 = (Modifier) this.third;
                return CustomerSheetScreenKt.l(selectPaymentMethod, (Function1) this.fourth, (Function1) this.second, modifier2, count3, changed3, composer4, intValue3);
            case 4:
                Composer composer5 = (Composer) composerArg;
                int intValue4 = ((Integer) changedArg).intValue();
                int count4 = this.count;
                int changed4 = this.changedFlags;
                Modifier modifier3 = (Modifier) this.first;
                ExpiryDateState expiryDateState = (ExpiryDateState) this.second;
                return ExpiryTextFieldKt.a(modifier3, expiryDateState, (Function1) this.fourth, (MutableInteractionSource) this.third, count4, changed4, composer5, intValue4);
            case 5:
                Composer composer6 = (Composer) composerArg;
                int intValue5 = ((Integer) changedArg).intValue();
                int count5 = this.count;
                int changed5 = this.changedFlags;
                return PaymentSheetScreenKt.b((BaseSheetViewModel) this.first, (PaymentSheetFlowType) this.second, (Modifier) this.third, (ScrollState) this.fourth, count5, changed5, composer6, intValue5);
            case 6:
                Composer composer7 = (Composer) composerArg;
                int intValue6 = ((Integer) changedArg).intValue();
                int count6 = this.count;
                int changed6 = this.changedFlags;
                // Theme branches pass colors, shapes, typography and a content lambda in stored
                // order.
                return PrimaryButtonThemeKt.a((PrimaryButtonColors) this.first, (PrimaryButtonShape) this.second, (PrimaryButtonTypography) this.third, (kotlin.jvm.functions.Function2) this.fourth, count6, changed6, composer7, intValue6);
            case 7:
                Composer composer8 = (Composer) composerArg;
                int intValue7 = ((Integer) changedArg).intValue();
                int count7 = this.count;
                int changed7 = this.changedFlags;
                return StripeThemeKt.g((StripeColors) this.first, (StripeShapes) this.second, (StripeTypography) this.third, (kotlin.jvm.functions.Function2) this.fourth, count7, changed7, composer8, intValue7);
            // Any kind outside 0 to 7 lands here, including the 8 set by the list constructor.
            default:
                Composer composer9 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Same force-bit step as kind 0, using the stored changedFlags.
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                List list = (List) this.first;
                Function1 function1 = (Function1) this.second;
                Modifier modifier4 = (Modifier) this.third;
                AlarmEditorSheetKt.BarrelWheelPicker(list, this.count, (Function1) this.fourth, function1, modifier4, composer9, updateChangedFlags2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
