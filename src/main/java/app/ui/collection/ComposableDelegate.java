/*
 * Stores the arguments of one composable call so it can be run again later as a (Composer,
 * Integer) function, with switchId choosing among thirteen branches. All three constructors fill
 * the same four slots: delegateTarget and delegateArg1 hold object arguments, delegateArg2 holds
 * an int, and changedFlags holds the original change bits. Case 0 redraws a subscription tier row
 * and case 0xb a recording prompt card. Cases 1 through 0xa and the default forward to library
 * composables. Argument types are only checked by the casts inside invoke.
 */
package app.ui.collection;

import app.billing.SubscriptionTier;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.stripe.android.customersheet.CustomerSheetViewState;
import com.stripe.android.customersheet.ui.CustomerSheetScreenKt;
import com.stripe.android.link.ui.menu.LinkMenuItem;
import com.stripe.android.link.ui.menu.LinkMenuKt;
import com.stripe.android.link.ui.verification.VerificationDialogKt;
import com.stripe.android.link.ui.verification.VerificationViewModel;
import com.stripe.android.paymentsheet.addresselement.AddressUtilsKt;
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingScreenKt;
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingViewModel;
import com.stripe.android.paymentsheet.ui.AddPaymentMethodInteractor;
import com.stripe.android.paymentsheet.ui.AddPaymentMethodKt;
import com.stripe.android.paymentsheet.ui.GooglePayButtonKt;
import com.stripe.android.paymentsheet.ui.PrimaryButton;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutInteractor;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutUIKt;
import com.stripe.android.ui.core.elements.AuBecsDebitMandateElementUIKt;
import com.stripe.android.ui.core.elements.AuBecsDebitMandateTextElement;
import com.stripe.android.ui.core.elements.MandateTextElement;
import com.stripe.android.ui.core.elements.MandateTextUIKt;

import kotlin.jvm.functions.Function1;

import app.ui.model.RecordingPromptDisplay;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.journey.ui.SessionSummaryScreenKt;

public final class ComposableDelegate implements Function2 {
    /**
     * Read on every invoke; any value outside 0 through 0xb, negatives included, reaches the
     * default LinkMenuKt branch.
     */
    public final int switchId;

    /**
     * In case 0 this is SubscriptionTierRow's first argument, in case 0xb RecordingPromptCard's
     * second, and in every other case it sits third, just before changedFlags.
     */
    public final int delegateArg2;

    /**
     * Cast in each branch to whatever the chosen target expects, so a value that does not fit
     * switchId fails with ClassCastException when invoked, not when constructed.
     */
    public final Object delegateTarget;

    /**
     * Second object argument, cast per branch like delegateTarget; in case 0xb it holds the
     * Function1 callback.
     */
    public final Object delegateArg1;

    /**
     * Cases 0 and 0xb set bit 0 and normalize these bits before calling, while the other cases
     * forward them untouched.
     */
    public final int changedFlags;

    /**
     * Subscription tier row delegate constructor
     */
    public ComposableDelegate(int delegateArg2, String delegateTarget, SubscriptionTier delegateArg1, int changedFlags) {
        // Fixing switchId at 0 makes invoke call SubscriptionTierRow, and the String and
        // SubscriptionTier are stored in the slots that case 0 casts them from.
        this.switchId = 0x0;
        this.delegateArg2 = delegateArg2;
        this.delegateTarget = delegateTarget;
        this.delegateArg1 = delegateArg1;
        this.changedFlags = changedFlags;
    }

    /**
     * Generic delegate constructor; switchId selects the composable that is called
     */
    public ComposableDelegate(Object delegateTarget, Object delegateArg1, int delegateArg2, int changedFlags, int switchId) {
        // Nothing here checks the objects against switchId; for example, switchId 4 needs a
        // Function0 in delegateTarget and a Modifier in delegateArg1.
        this.switchId = switchId;
        this.delegateTarget = delegateTarget;
        this.delegateArg1 = delegateArg1;
        this.delegateArg2 = delegateArg2;
        this.changedFlags = changedFlags;
    }

    /**
     * RecordingPromptDisplay delegate constructor
     */
    public ComposableDelegate(RecordingPromptDisplay recordingPromptDisplay, int delegateArg2, Function1 function1, int changed) {
        // Fixing switchId at 0xb selects RecordingPromptCard, and the Function1 goes into
        // delegateArg1, where that branch casts it back.
        this.switchId = 0xb;
        this.delegateTarget = recordingPromptDisplay;
        this.delegateArg2 = delegateArg2;
        this.delegateArg1 = function1;
        this.changedFlags = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Cases 0x0 and 0xb rebuild the flags and return Unit. Every other case passes the
        // incoming composer and int, plus the stored delegateArg2 and changedFlags, through
        // unchanged and returns whatever the callee returns.
        switch (switchId) {
            case 0x0:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // Setting bit 0 forces the restarted row to recompose instead of skipping, and
                    // updateChangedFlags adjusts the other bits for the restart. The incoming int
                    // is only unboxed, which throws if it is not an Integer, and is never used.
                    int updated = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    CollectionDetailScreenKt.SubscriptionTierRow(delegateArg2, (String) delegateTarget, (SubscriptionTier) delegateArg1, composer, updated);
                    return Unit.INSTANCE;
                }
            case 0x1:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    // The arguments go in a fixed order: the two objects, delegateArg2,
                    // changedFlags, the composer, and then the incoming int.
                    return CustomerSheetScreenKt.e((CustomerSheetViewState.UpdatePaymentMethod) delegateTarget, (Modifier) delegateArg1, delegateArg2, changedFlags, composer, intValue);
                }
            case 0x2:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    // Cases 2, 3 and 7 keep the Modifier in delegateTarget, while the other
                    // library cases keep it in delegateArg1.
                    return VerificationDialogKt.a((Modifier) delegateTarget, (VerificationViewModel) delegateArg1, delegateArg2, changedFlags, composer, intValue);
                }
            case 0x3:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    return AddressUtilsKt.a((Modifier) delegateTarget, (Function3) delegateArg1, delegateArg2, changedFlags, composer, intValue);
                }
            case 0x4:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    // Cases 4 and 5 call two different PollingScreenKt functions; delegateTarget
                    // holds a Function0 here and a PollingViewModel in case 5.
                    return PollingScreenKt.f((Function0) delegateTarget, (Modifier) delegateArg1, delegateArg2, changedFlags, composer, intValue);
                }
            case 0x5:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    return PollingScreenKt.a((PollingViewModel) delegateTarget, (Modifier) delegateArg1, delegateArg2, changedFlags, composer, intValue);
                }
            case 0x6:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    return AddPaymentMethodKt.c((AddPaymentMethodInteractor) delegateTarget, (Modifier) delegateArg1, delegateArg2, changedFlags, composer, intValue);
                }
            case 0x7:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    return GooglePayButtonKt.d((Modifier) delegateTarget, (PrimaryButton.State) delegateArg1, delegateArg2, changedFlags, composer, intValue);
                }
            case 0x8:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    return PaymentMethodVerticalLayoutUIKt.d((PaymentMethodVerticalLayoutInteractor) delegateTarget, (Modifier) delegateArg1, delegateArg2, changedFlags, composer, intValue);
                }
            case 0x9:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    // Cases 9 and 0xa differ only in the element type held in delegateTarget and
                    // the function called with it.
                    return AuBecsDebitMandateElementUIKt.a((AuBecsDebitMandateTextElement) delegateTarget, (Modifier) delegateArg1, delegateArg2, changedFlags, composer, intValue);
                }
            case 0xa:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    return MandateTextUIKt.a((MandateTextElement) delegateTarget, (Modifier) delegateArg1, delegateArg2, changedFlags, composer, intValue);
                }
            case 0xb:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // This is the same forced restart as in case 0, applied to the recording
                    // prompt card, with delegateArg2 as its int argument.
                    int updated = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    SessionSummaryScreenKt.RecordingPromptCard((RecordingPromptDisplay) delegateTarget, delegateArg2, (Function1) delegateArg1, composer, updated);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    // delegateTarget must be a LinkMenuItem for this fallback branch, or the cast
                    // throws.
                    return LinkMenuKt.c((LinkMenuItem) delegateTarget, (Modifier) delegateArg1, delegateArg2, changedFlags, composer, intValue);
                }
        }
    }
}
