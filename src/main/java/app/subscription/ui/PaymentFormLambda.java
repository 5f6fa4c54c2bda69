/*
 * Stores the arguments of one of several composable calls, spread over four Object-typed slots and
 * one flag, so that invoke can repeat the call. Five constructors set a fixed variant and one
 * takes variant as a parameter. Invoke switches on variant, casts the slots back and calls the
 * matching target. Branches that call the app's own screens pass the stored flags with bit 0 set
 * and return Unit. The two library branches also pass changedArg and return the library call's
 * result.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.BankFormScreenState;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodRowButtonKt;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.preferences.ui.RecordingBottomSheetKt;
import app.privacy.LocalDataInventory;
import app.settings.ui.SettingsScreenKt;
import subscriptionsettings.SubscriptionSettingsScreenKt;

public final class PaymentFormLambda implements Function2 {
    // selects which of the seven composables this lambda renders
    public final int variant;
    /**
     * What this slot holds depends on variant: a CancelReason in 0, the third callback in 1, the
     * second text in 2, 3, 4 and 6, and a LocalDataInventory in 5.
     */
    public final Object firstArg;
    public final boolean flag;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final int changed;

    public PaymentFormLambda(CancelReason reason, boolean flag, String text, Function0 onPrimary, Function0 onSecondary, int changed) {
        variant = 0;
        this.firstArg = reason;
        this.flag = flag;
        secondArg = text;
        this.thirdArg = onPrimary;
        this.fourthArg = onSecondary;
        this.changed = changed;
    }

    /**
     * Builds variant 2. Its parameter order differs from the order invoke uses, which is text,
     * flag, secondText, promo badge state, onClick, then changed.
     */
    public PaymentFormLambda(Function0 onClick, boolean flag, int changed, String text, String secondText, BankFormScreenState.PromoBadgeState promoBadgeState) {
        variant = 2;
        secondArg = text;
        this.flag = flag;
        this.firstArg = secondText;
        this.fourthArg = promoBadgeState;
        this.thirdArg = onClick;
        this.changed = changed;
    }

    public PaymentFormLambda(LocalDataInventory inventory, boolean flag, Function0 onFirst, Function0 onSecond, Function0 onThird, int changed) {
        variant = 5;
        this.firstArg = inventory;
        this.flag = flag;
        this.thirdArg = onFirst;
        this.fourthArg = onSecond;
        secondArg = onThird;
        this.changed = changed;
    }

    /**
     * Takes variant from the caller. The casts in invoke fit case 3, where third is a String and
     * fourth a RowStyle, and the default branch, where third is a Function1 and fourth a Modifier.
     */
    public PaymentFormLambda(String text, String secondText, boolean flag, Object third, Object fourth, int changed, int variant) {
        this.variant = variant;
        secondArg = text;
        firstArg = secondText;
        this.flag = flag;
        thirdArg = third;
        fourthArg = fourth;
        this.changed = changed;
    }

    public PaymentFormLambda(String text, String secondText, boolean flag, String thirdText, Function0 onClick, int changed) {
        variant = 4;
        secondArg = text;
        this.firstArg = secondText;
        this.flag = flag;
        this.fourthArg = thirdText;
        this.thirdArg = onClick;
        this.changed = changed;
    }

    /**
     * Builds variant 1. onThird and onFourth go into firstArg and secondArg, and case 1 reads
     * thirdArg, fourthArg, firstArg, then secondArg, so recordingBottomSheet gets the four
     * callbacks in their original order.
     */
    public PaymentFormLambda(boolean flag, Function0 onFirst, Function0 onSecond, Function0 onThird, Function0 onFourth, int changed) {
        variant = 1;
        this.flag = flag;
        this.thirdArg = onFirst;
        this.fourthArg = onSecond;
        this.firstArg = onThird;
        secondArg = onFourth;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // A stored changed of 6 becomes 7 before updateChangedFlags. changedArg is not
                // read here.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CancelSubscriptionFlowKt.reasonFollowUpStep((CancelReason) firstArg, flag, (String) secondArg, (Function0) this.thirdArg, (Function0) this.fourthArg, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                RecordingBottomSheetKt.recordingBottomSheet(flag, (Function0) this.thirdArg, (Function0) this.fourthArg, (Function0) firstArg, (Function0) secondArg, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                // Unboxes changedArg, so a null or non-Integer value throws. The stored changed
                // value is passed separately, before the composer.
                int intValue = (Integer) changedArg;
                Function0 onClick = (Function0) this.thirdArg;
                int changed = this.changed;
                return USBankAccountFormKt.p((String) secondArg, flag, (String) firstArg, (BankFormScreenState.PromoBadgeState) this.fourthArg, onClick, changed, composer, intValue);
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                // The cast needs fourthArg to hold a row style, which the variant-taking
                // constructor receives as its fifth argument.
                PaymentSheet.Appearance.Embedded.RowStyle rowStyle = (PaymentSheet.Appearance.Embedded.RowStyle) this.fourthArg;
                int changed = this.changed;
                return PaymentMethodRowButtonKt.c((String) secondArg, (String) firstArg, flag, (String) this.thirdArg, rowStyle, changed, composer, intValue);
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Reads the two texts from secondArg and firstArg, then the flag, the third text
                // from fourthArg and the click callback from thirdArg, matching the variant 4
                // constructor's parameter order.
                SubscriptionSettingsScreenKt.recoveryEmailCombinedCard((String) secondArg, (String) firstArg, flag, (String) this.fourthArg, (Function0) this.thirdArg, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) composerArg;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Reads the callbacks as thirdArg, fourthArg, secondArg, which restores the
                // onFirst, onSecond, onThird order of the variant 5 constructor.
                SettingsScreenKt.recordingsLossWarningDialog((LocalDataInventory) firstArg, flag, (Function0) this.thirdArg, (Function0) this.fourthArg, (Function0) secondArg, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Any variant not handled above ends here and casts thirdArg to Function1, so
                // these slots must come from the variant-taking constructor.
                Function1 onToggle = (Function1) this.thirdArg;
                Modifier modifier = (Modifier) this.fourthArg;
                SettingsScreenKt.settingsToggleRow((String) secondArg, (String) firstArg, flag, onToggle, modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
