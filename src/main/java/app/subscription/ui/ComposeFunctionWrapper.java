/*
 * Replays one of five composable calls that take a string and two functions, picked by variant.
 * The first constructor fixes variant 3; the second takes the variant as its last argument, after
 * the flags. Variants 0 to 2 call the app's own composables with the text first and the stored
 * flags forced to rerun, and return Unit. Variant 3 and any other value call Stripe functions with
 * the two functions first, then the text, the raw stored flags and the incoming int, and return
 * what those calls return.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt;
import com.stripe.android.paymentsheet.ui.SepaMandateActivityKt;

import app.quickplay.QuickPlayComposeKt;

public final class ComposeFunctionWrapper implements kotlin.jvm.functions.Function2 {
    public final int changed;
    public final kotlin.jvm.functions.Function0 onAction;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final int variant;
    public final String text;

    public ComposeFunctionWrapper(kotlin.jvm.functions.Function0 onAction, kotlin.jvm.functions.Function0 onDismiss, String text, int changed) {
        this.variant = 3;
        this.onAction = onAction;
        this.onDismiss = onDismiss;
        this.text = text;
        this.changed = changed;
    }

    /**
     * Argument order differs from field order: i holds the changed flags and i2 the variant. So
     * new ComposeFunctionWrapper(s, a, b, 0, 1) selects recoveryAccessCard with flags 0.
     */
    public ComposeFunctionWrapper(String str, kotlin.jvm.functions.Function0 onAction, kotlin.jvm.functions.Function0 onDismiss, int i, int i2) {
        this.variant = i2;
        this.text = str;
        this.onAction = onAction;
        this.onDismiss = onDismiss;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int updatedFlags;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Setting the low bit forces the restarted call to run; stored flags 0 become 1
                // before updateChangedFlags.
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ActivationStalledDialogKt.StalledContent(this.text, this.onAction, this.onDismiss, composer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SubscriptionHubScreenKt.recoveryAccessCard(this.text, this.onAction, this.onDismiss, composer2, updatedFlags);
                return kotlin.Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                QuickPlayComposeKt.errorScreen(this.text, this.onAction, this.onDismiss, composer3, updatedFlags);
                return kotlin.Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                int flags = (Integer) obj2;
                String text = this.text;
                int changed = this.changed;
                // Here the stored flags are passed as they are, without the forcing bit, together
                // with the incoming int.
                return USBankAccountFormKt.n(this.onAction, this.onDismiss, text, changed, composer4, flags);
            default:
                Composer composer5 = (Composer) obj;
                int flags2 = (Integer) obj2;
                kotlin.jvm.functions.Function0 onDismiss = this.onDismiss;
                int changed2 = this.changed;
                String text2 = this.text;
                return SepaMandateActivityKt.a(this.onAction, onDismiss, text2, changed2, composer5, flags2);
        }
    }
}
