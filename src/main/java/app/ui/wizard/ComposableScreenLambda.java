/*
 * Holds the arguments of one composable call and replays that call when Compose invokes it with a
 * Composer and a changed-flags Integer. kind chooses the target. The constructors spread the
 * arguments over three Object slots plus key and changedFlags, and each invoke case casts the
 * slots back in the order its target expects. Kinds 0, 1, 10, 11 and 12 call app composables and
 * return Unit. The remaining kinds forward to library functions and return whatever those
 * functions return.
 */
package app.ui.wizard;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.subscription.ui.PaywallScreenKt;
import app.journey.ui.JourneyHomeScreenKt;
import app.journey.ui.PresetSelectorScreenKt;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;

import com.stripe.android.link.ui.ErrorTextKt;
import com.stripe.android.link.ui.ErrorTextStyle;
import com.stripe.android.link.ui.menu.LinkMenuKt;
import com.stripe.android.link.ui.wallet.PaymentDetailsKt;
import com.stripe.android.model.ConsumerPaymentDetails;
import com.stripe.android.paymentelement.embedded.form.FormActivityStateHelper;
import com.stripe.android.paymentelement.embedded.form.FormActivityUIKt;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationFormKt;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationViewState;
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingScreenKt;
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingUiState;
import com.stripe.android.paymentsheet.ui.PaymentMethodIconKt;
import com.stripe.android.uicore.elements.CenteredTextLayoutKt;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/** Re-invokes one of several composables on recomposition; kind selects which one. */
public final class ComposableScreenLambda implements Function2 {
    /**
     * Fixed at 6, 11, 12 or 13 by the typed constructors and supplied by the caller in the two
     * generic ones. Any value with no case of its own reaches the default branch.
     */
    public final int kind;
    /**
     * The caller's changed bits. Kinds 0, 1, 11 and 12 set bit 0 and pass the result through
     * updateChangedFlags, while the library kinds and kind 10 pass the value unchanged.
     */
    public final int changedFlags;
    public final Object first;
    /**
     * An int argument passed through as is. It comes first for kinds 0, 1, 8 and 12, second for
     * kind 11, after the three object slots for the other library kinds, and is the flag source
     * for kind 10.
     */
    public final int key;
    public final Object second;
    public final Object third;

    /**
     * Kind 12: label goes into second and items into first, so case 12 can call
     * durationSelector(key, label, items, onSelect).
     */
    public ComposableScreenLambda(int key, String label, List items, Function1 onSelect, int changedFlags) {
        this.kind = 12;
        this.key = key;
        this.second = label;
        this.first = items;
        this.third = onSelect;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 13 has no case of its own and is handled by the default branch, which reads the
     * modifier from second and the items from first.
     */
    public ComposableScreenLambda(Modifier modifier, List items, Function1 onSelect, int key, int changedFlags) {
        this.kind = 13;
        this.second = modifier;
        this.first = items;
        this.third = onSelect;
        this.key = key;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 11 stores onPreview in second and onSelect in third. Case 11 passes third before
     * second, so voicePreviewRow receives onSelect and then onPreview.
     */
    public ComposableScreenLambda(List items, int key, Function1 onSelect, Function1 onPreview, int changedFlags) {
        this.kind = 11;
        this.first = items;
        this.key = key;
        this.third = onSelect;
        this.second = onPreview;
        this.changedFlags = changedFlags;
    }

    /**
     * Generic constructor for kinds given by the caller. It stores the slots exactly as passed and
     * differs from the one below only in taking key after the three objects.
     */
    public ComposableScreenLambda(Object first, Object second, Object third, int key, int changedFlags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.key = key;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 6 puts the modifier in second and onEvent in third. Case 6 passes third before second,
     * which gives back the order state, onEvent, modifier.
     */
    public ComposableScreenLambda(BacsMandateConfirmationViewState bacsMandateConfirmationViewState, Function1 onEvent, Modifier modifier, int key, int changedFlags) {
        this.kind = 6;
        this.first = bacsMandateConfirmationViewState;
        this.third = onEvent;
        this.second = modifier;
        this.key = key;
        this.changedFlags = changedFlags;
    }

    public ComposableScreenLambda(int key, Object first, Object second, Object third, int changedFlags, int kind) {
        this.kind = kind;
        this.key = key;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // changedFlags | 1 sets bit 0 before updateChangedFlags, so changedFlags 6 becomes
                // 7 and 7 stays 7.
                QuickStartSection.DurationSelector(this.key, (List) this.first, (Set) this.second, (Function1) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                PaywallScreenKt.AttributedDiscountBanner(this.key, (String) this.first, (String) this.second, (String) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                int intValue = ((Integer) changedArg).intValue();
                // Library kinds pass key, changedFlags, the composer and the unboxed changedArg
                // straight through, then return the callee's result as their own.
                return ErrorTextKt.a((String) this.first, (Modifier) this.second, (ErrorTextStyle) this.third, this.key, this.changedFlags, (Composer) composerArg, intValue);
            }
            case 3: {
                int intValue = ((Integer) changedArg).intValue();
                return PaymentDetailsKt.d((RowScope) this.first, (Modifier) this.second, (ConsumerPaymentDetails.PaymentDetails) this.third, this.key, this.changedFlags, (Composer) composerArg, intValue);
            }
            case 4: {
                int intValue = ((Integer) changedArg).intValue();
                return PaymentDetailsKt.c((RowScope) this.first, (Modifier) this.second, (ConsumerPaymentDetails.BankAccount) this.third, this.key, this.changedFlags, (Composer) composerArg, intValue);
            }
            case 5: {
                int intValue = ((Integer) changedArg).intValue();
                return FormActivityUIKt.b((FormActivityStateHelper.State) this.first, (Function0) this.second, (Function0) this.third, this.key, this.changedFlags, (Composer) composerArg, intValue);
            }
            case 6: {
                int intValue = ((Integer) changedArg).intValue();
                // The cast order here, first then third then second, undoes the constructor's swap
                // of onEvent and modifier.
                return BacsMandateConfirmationFormKt.c((BacsMandateConfirmationViewState) this.first, (Function1) this.third, (Modifier) this.second, this.key, this.changedFlags, (Composer) composerArg, intValue);
            }
            case 7: {
                int intValue = ((Integer) changedArg).intValue();
                return PollingScreenKt.g((PollingUiState) this.first, (Function0) this.second, (Modifier) this.third, this.key, this.changedFlags, (Composer) composerArg, intValue);
            }
            case 8: {
                int intValue = ((Integer) changedArg).intValue();
                // Unlike the other library kinds, kind 8 passes key first and has no int between
                // the objects and changedFlags.
                return PaymentMethodIconKt.a(this.key, (ColorFilter) this.first, (Alignment) this.second, (Modifier) this.third, this.changedFlags, (Composer) composerArg, intValue);
            }
            case 9: {
                int intValue = ((Integer) changedArg).intValue();
                return CenteredTextLayoutKt.a((Function2) this.first, (Function2) this.second, (Modifier) this.third, this.key, this.changedFlags, (Composer) composerArg, intValue);
            }
            case 10: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Kind 10 builds its update flags from key rather than changedFlags, and
                // changedFlags goes as the last argument to labeledSelector. For example, key 2
                // gives updateChangedFlags(3).
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.key | 1);
                String str = (String) this.first;
                ComposableLambda composableLambda = (ComposableLambda) this.third;
                int changedFlags = this.changedFlags;
                JourneyHomeScreenKt.labeledSelector(str, (Modifier) this.second, composableLambda, composer, updateChangedFlags, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
            case 11: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The call reads third before second, which restores onSelect before onPreview for
                // voicePreviewRow.
                PresetSelectorScreenKt.voicePreviewRow((List) this.first, this.key, (Function1) this.third, (Function1) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 12: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                PresetSelectorScreenKt.durationSelector(this.key, (String) this.second, (List) this.first, (Function1) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int intValue = ((Integer) changedArg).intValue();
                // Every kind not matched above goes here, including 13 from the Modifier
                // constructor.
                return LinkMenuKt.a((Modifier) this.second, (List) this.first, (Function1) this.third, this.key, this.changedFlags, (Composer) composerArg, intValue);
            }
        }
    }
}
