/*
 * Stores the arguments of one of three composable calls so the call can run again with a new
 * Composer. Each constructor fixes variant and spreads its typed arguments over the shared Object
 * fields. invoke casts those fields back by variant and calls the matching composable. The first
 * variant rebuilds its change flags from mask. The other two pass flags, mask and the incoming
 * changed value straight through.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import com.stripe.android.link.ui.PrimaryButtonKt;
import com.stripe.android.link.ui.PrimaryButtonState;
import com.stripe.android.link.ui.verification.VerificationScreenKt;
import com.stripe.android.link.ui.verification.VerificationViewState;
import com.stripe.android.uicore.elements.OTPElement;

import app.util2.AppHelpers;

// Restart lambda shared by three composables; variant selects which one is recomposed.
public final class StripeScreenLambda implements kotlin.jvm.functions.Function2 {
    public final int variant;
    /**
     * The meaning of this field and of detail depends on variant: HubPage and String, Modifier and
     * String, or VerificationViewState and OTPElement.
     */
    public final Object subject;
    public final Object detail;
    public final int flags;
    public final kotlin.jvm.functions.Function0 callback;
    /**
     * This field and the next two are reused per variant: three actions in variant 0; the button
     * state and two optional Integers in variant 1; two actions and a FocusRequester in variant 2.
     */
    public final Object firstExtra;
    public final Object secondExtra;
    public final Object thirdExtra;
    /**
     * Passed as the default mask in variants 1 and 2. In variant 0, it is the base for the
     * recomputed change flags.
     */
    public final int mask;

    public StripeScreenLambda(HubPage subject, String detail, int flags, kotlin.jvm.functions.Function0 callback, kotlin.jvm.functions.Function0 firstExtra, kotlin.jvm.functions.Function0 secondExtra, kotlin.jvm.functions.Function0 thirdExtra, int mask) {
        this.variant = 0;
        this.subject = subject;
        this.detail = detail;
        this.flags = flags;
        this.callback = callback;
        this.firstExtra = firstExtra;
        this.secondExtra = secondExtra;
        this.thirdExtra = thirdExtra;
        this.mask = mask;
    }

    /**
     * Arguments are stored in the same order invoke reads them back, so firstExtra holds the state
     * and the two Integers go to secondExtra and thirdExtra.
     */
    public StripeScreenLambda(Modifier subject, String detail, PrimaryButtonState state, kotlin.jvm.functions.Function0 callback, Integer iconStart, Integer iconEnd, int flags, int mask) {
        this.variant = 1;
        this.subject = subject;
        this.detail = detail;
        this.firstExtra = state;
        this.callback = callback;
        this.secondExtra = iconStart;
        this.thirdExtra = iconEnd;
        this.flags = flags;
        this.mask = mask;
    }

    /**
     * The FocusRequester goes into thirdExtra, which variant 0 reads as an action. Only variant
     * 2's branch reads it as a FocusRequester.
     */
    public StripeScreenLambda(VerificationViewState subject, OTPElement detail, kotlin.jvm.functions.Function0 callback, kotlin.jvm.functions.Function0 firstExtra, kotlin.jvm.functions.Function0 secondExtra, FocusRequester requester, int flags, int mask) {
        this.variant = 2;
        this.subject = subject;
        this.detail = detail;
        this.callback = callback;
        this.firstExtra = firstExtra;
        this.secondExtra = secondExtra;
        this.thirdExtra = requester;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                {
                    Composer composer2 = (Composer) composer;
                    ((Integer) changed).getClass();
                    // The incoming changed value is ignored apart from the null check above.
                    // Instead, mask gets its lowest bit set before updateChangedFlags; for
                    // example, mask 6 becomes 7.
                    int j = RecomposeScopeImplKt.updateChangedFlags(this.mask | 1);
                    kotlin.jvm.functions.Function0 secondAction = (kotlin.jvm.functions.Function0) this.secondExtra;
                    kotlin.jvm.functions.Function0 thirdAction = (kotlin.jvm.functions.Function0) this.thirdExtra;
                    AppHelpers.LifetimeUpsellSheet((HubPage) this.subject, (String) this.detail, this.flags, this.callback, (kotlin.jvm.functions.Function0) this.firstExtra, secondAction, thirdAction, composer2, j);
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer2 = (Composer) composer;
                    int number = (Integer) changed;
                    // The composable's own result is returned, and changed is passed as the final
                    // int after flags and mask.
                    return PrimaryButtonKt.c((Modifier) this.subject, (String) this.detail, (PrimaryButtonState) this.firstExtra, this.callback, (Integer) this.secondExtra, (Integer) this.thirdExtra, this.flags, this.mask, composer2, number);
                }
            // This branch also catches any variant other than 0 or 1, but the constructors only
            // ever set 0, 1 or 2.
            default:
                {
                    Composer composer2 = (Composer) composer;
                    int number = (Integer) changed;
                    return VerificationScreenKt.e((VerificationViewState) this.subject, (OTPElement) this.detail, this.callback, (kotlin.jvm.functions.Function0) this.firstExtra, (kotlin.jvm.functions.Function0) this.secondExtra, (FocusRequester) this.thirdExtra, this.flags, this.mask, composer2, number);
                }
        }
    }
}
