/*
 * Holds the arguments of one composable call and replays them when invoked with a Composer and an
 * int of changed flags. Each constructor sets c and stores its arguments in the shared slots y, X,
 * Y, h, d, q and x. invoke switches on c, casts the slots back in the order that matches that
 * constructor, and appends the composer and the unboxed flags. A constructor and its switch case
 * must agree, so adding a call means adding both.
 */
package com.stripe.android.customersheet.ui;

import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.customersheet.CustomerSheetViewState;
import com.stripe.android.link.ui.wallet.WalletScreenKt;
import com.stripe.android.model.ConsumerPaymentDetails;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt;
import com.stripe.android.paymentsheet.ui.CardBrandChoice;
import com.stripe.android.paymentsheet.ui.CardDetailsUIKt;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodEmbeddedLayoutUIKt;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutInteractor;
import com.stripe.android.ui.core.FormUIKt;
import com.stripe.android.ui.core.elements.CardDetailsSectionController;
import com.stripe.android.ui.core.elements.CardDetailsSectionElementUIKt;
import com.stripe.android.ui.core.elements.CvcController;
import com.stripe.android.uicore.elements.AddressController;
import com.stripe.android.uicore.elements.IdentifierSpec;
import com.stripe.android.uicore.elements.SameAsShippingElement;
import com.stripe.android.uicore.elements.SectionFieldErrorController;
import com.stripe.android.uicore.elements.SectionUIKt;
import com.stripe.android.uicore.elements.TextFieldController;
import com.stripe.android.uicore.elements.TextFieldUIKt;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

// Re-invokes one of several composables, chosen by c, with the captured arguments.
public final class a_2 implements Function2 {
    /**
     * Passed unchanged as the first int, before x. The constructors call it changed.
     */
    public final int q;
    /**
     * Passed as the second int. The constructors call it defaultFlags.
     */
    public final int x;
    /**
     * The only boolean slot. Every constructor fills it, and each case passes it at a different
     * position.
     */
    public final boolean d;
    /**
     * X, Y, h and y are untyped slots whose meaning depends on c. For example, X is a List for
     * kind 5 but a Function1 for kind 3, and only the matching case knows how to cast them.
     */
    public final Object X;
    public final Object Y;
    /**
     * Selects the call. Kinds 0, 1, 3, 4, 5, 7 and 8 are fixed by their constructors, while 2 and
     * 6 come from the caller.
     */
    public final int c;
    public final Object h;
    public final Object y;

    /**
     * Kind 5: stores the arguments for FormUIKt.c.
     */
    public a_2(Set set, boolean enabled, List list, IdentifierSpec identifierSpec, Modifier modifier, int changed, int defaultFlags) {
        this.c = 5;
        this.y = set;
        this.d = enabled;
        this.X = list;
        this.Y = identifierSpec;
        this.h = modifier;
        this.q = changed;
        this.x = defaultFlags;
    }

    /**
     * Kind 3: the List goes to Y and the Function1 to X. In the call, changed comes before the
     * Function1, matching this constructor's parameter order.
     */
    public a_2(PaymentMethod.Card card, CardBrandChoice cardBrandChoice, List list, boolean enabled, int changed, Function1 function1, int defaultFlags) {
        this.c = 3;
        this.y = card;
        this.h = cardBrandChoice;
        this.Y = list;
        this.d = enabled;
        this.q = changed;
        this.X = function1;
        this.x = defaultFlags;
    }

    /**
     * Caller-chosen kind. Case 2 expects an AddressController, an IdentifierSpec and a
     * SameAsShippingElement, and case 6 expects a CardDetailsSectionController, a Set and an
     * IdentifierSpec. With any other kind, the slots would be cast for a different call.
     */
    public a_2(boolean enabled, SectionFieldErrorController controller, Object extra, Object extra2, Modifier modifier, int changed, int defaultFlags, int kind) {
        this.c = kind;
        this.d = enabled;
        this.y = controller;
        this.X = extra;
        this.Y = extra2;
        this.h = modifier;
        this.q = changed;
        this.x = defaultFlags;
    }

    /**
     * Kind 0: the two callbacks go to X and Y in order and are passed back in that same order.
     */
    public a_2(CustomerSheetViewState customerSheetViewState, boolean enabled, Modifier modifier, Function1 function1, Function1 function12, int changed, int defaultFlags) {
        this.c = 0;
        this.y = customerSheetViewState;
        this.d = enabled;
        this.h = modifier;
        this.X = function1;
        this.Y = function12;
        this.q = changed;
        this.x = defaultFlags;
    }

    /**
     * Kind 7: the number and text fill y and X, and the composable lambda goes to Y.
     */
    public a_2(Integer number, String text, Modifier modifier, boolean enabled, Function2 composableFunction2, int changed, int defaultFlags) {
        this.c = 7;
        this.y = number;
        this.X = text;
        this.h = modifier;
        this.d = enabled;
        this.Y = composableFunction2;
        this.q = changed;
        this.x = defaultFlags;
    }

    /**
     * Kind 4: the scope is passed first and the row style last among the captured objects.
     */
    public a_2(ColumnScope columnScope, PaymentMethodVerticalLayoutInteractor paymentMethodVerticalLayoutInteractor, boolean enabled, Modifier modifier, PaymentSheet.Appearance.Embedded.RowStyle rowStyle, int changed, int defaultFlags) {
        this.c = 4;
        this.y = columnScope;
        this.X = paymentMethodVerticalLayoutInteractor;
        this.d = enabled;
        this.h = modifier;
        this.Y = rowStyle;
        this.q = changed;
        this.x = defaultFlags;
    }

    /**
     * Kind 8, reached through the default branch. Here Modifier is passed first, unlike in every
     * other kind.
     */
    public a_2(Modifier modifier, TextFieldController textFieldController, boolean enabled, Integer number, Function2 composableFunction2, int changed, int defaultFlags) {
        this.c = 8;
        this.h = modifier;
        this.y = textFieldController;
        this.d = enabled;
        this.X = number;
        this.Y = composableFunction2;
        this.q = changed;
        this.x = defaultFlags;
    }

    /**
     * Kind 1: the text field controller and the CVC controller fill X and Y.
     */
    public a_2(ConsumerPaymentDetails.PaymentDetails paymentDetails, TextFieldController textFieldController, CvcController cvcController, boolean enabled, Modifier modifier, int changed, int defaultFlags) {
        this.c = 1;
        this.y = paymentDetails;
        this.X = textFieldController;
        this.Y = cvcController;
        this.d = enabled;
        this.h = modifier;
        this.q = changed;
        this.x = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Every branch casts composerArg to Composer and unboxes changedArg. A non-Integer second
        // argument throws ClassCastException, and a null one throws NullPointerException.
        switch (this.c) {
            case 0:
                Composer composer = (Composer) composerArg;
                int changedFlags = ((Integer) changedArg).intValue();
                return CustomerSheetScreenKt.a((CustomerSheetViewState) this.y, this.d, (Modifier) this.h, (Function1) this.X, (Function1) this.Y, this.q, this.x, composer, changedFlags);
            case 1:
                Composer composer2 = (Composer) composerArg;
                int changedFlags2 = ((Integer) changedArg).intValue();
                return WalletScreenKt.s((ConsumerPaymentDetails.PaymentDetails) this.y, (TextFieldController) this.X, (CvcController) this.Y, this.d, (Modifier) this.h, this.q, this.x, composer2, changedFlags2);
            case 2:
                Composer composer3 = (Composer) composerArg;
                int changedFlags3 = ((Integer) changedArg).intValue();
                // Here d leads the arguments, as in case 6. The default case starts with h, and
                // the remaining cases start with y.
                return USBankAccountFormKt.j(this.d, (AddressController) this.y, (IdentifierSpec) this.X, (SameAsShippingElement) this.Y, (Modifier) this.h, this.q, this.x, composer3, changedFlags3);
            case 3:
                Composer composer4 = (Composer) composerArg;
                int changedFlags4 = ((Integer) changedArg).intValue();
                return CardDetailsUIKt.d((PaymentMethod.Card) this.y, (CardBrandChoice) this.h, (List) this.Y, this.d, this.q, (Function1) this.X, this.x, composer4, changedFlags4);
            case 4:
                Composer composer5 = (Composer) composerArg;
                int changedFlags5 = ((Integer) changedArg).intValue();
                return PaymentMethodEmbeddedLayoutUIKt.c((ColumnScope) this.y, (PaymentMethodVerticalLayoutInteractor) this.X, this.d, (Modifier) this.h, (PaymentSheet.Appearance.Embedded.RowStyle) this.Y, this.q, this.x, composer5, changedFlags5);
            case 5:
                Composer composer6 = (Composer) composerArg;
                int changedFlags6 = ((Integer) changedArg).intValue();
                return FormUIKt.c((Set) this.y, this.d, (List) this.X, (IdentifierSpec) this.Y, (Modifier) this.h, this.q, this.x, composer6, changedFlags6);
            case 6:
                Composer composer7 = (Composer) composerArg;
                int changedFlags7 = ((Integer) changedArg).intValue();
                return CardDetailsSectionElementUIKt.a(this.d, (CardDetailsSectionController) this.y, (Set) this.X, (IdentifierSpec) this.Y, (Modifier) this.h, this.q, this.x, composer7, changedFlags7);
            case 7:
                Composer composer8 = (Composer) composerArg;
                int changedFlags8 = ((Integer) changedArg).intValue();
                return SectionUIKt.d((Integer) this.y, (String) this.X, (Modifier) this.h, this.d, (Function2) this.Y, this.q, this.x, composer8, changedFlags8);
            // Handles kind 8 and any value not matched above.
            default:
                Composer composer9 = (Composer) composerArg;
                int changedFlags9 = ((Integer) changedArg).intValue();
                return TextFieldUIKt.x((Modifier) this.h, (TextFieldController) this.y, this.d, (Integer) this.X, (Function2) this.Y, this.q, this.x, composer9, changedFlags9);
        }
    }
}
