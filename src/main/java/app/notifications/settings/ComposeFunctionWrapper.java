/*
 * Deferred call of one of three composables that take two flags and a callback, picked by variant:
 * 0, 1 or anything else. Variant 0 unboxes the incoming mask and then ignores it, passes the
 * stored bits with the lowest bit set through updateChangedFlags, and returns Unit. The other
 * variants forward the stored bits and the incoming mask unchanged and return whatever their
 * target returns.
 */
package app.notifications.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.stripe.android.link.ui.verification.VerificationScreenKt;
import com.stripe.android.link.ui.wallet.PaymentDetailsKt;

public final class ComposeFunctionWrapper implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 onAction;
    public final int changedBits;
    public final int variant;
    public final boolean showDetails;
    public final boolean isSelected;

    public ComposeFunctionWrapper(boolean showDetails, boolean isSelected, kotlin.jvm.functions.Function0 onAction, int changedBits, int variant) {
        this.variant = variant;
        this.showDetails = showDetails;
        this.isSelected = isSelected;
        this.onAction = onAction;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        Object unit = kotlin.Unit.INSTANCE;
        int changedBits = this.changedBits;
        boolean showDetails = this.showDetails;
        boolean isSelected = this.isSelected;
        kotlin.jvm.functions.Function0 callback = this.onAction;
        switch (variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
                ActionButton.OptionRow(showDetails, isSelected, callback, composer, updatedFlags);
                return unit;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                // The stored bits and the incoming mask go as separate arguments here, and the
                // result is returned as is rather than replaced by Unit.
                return VerificationScreenKt.a(showDetails, isSelected, callback, changedBits, composer, changed);
            }
            default: {
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                return PaymentDetailsKt.e(showDetails, isSelected, callback, changedBits, composer, changed);
            }
        }
    }
}
