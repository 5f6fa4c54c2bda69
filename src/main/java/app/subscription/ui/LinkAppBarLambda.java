/*
 * Holds a callback pair and a flag so that invoke can repeat one of two composable calls. Both
 * constructors take the same types and differ only in parameter order, and that order picks
 * variant: Function1 first gives 0, boolean first gives 1.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.stripe.android.link.ui.LinkAppBarKt;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LinkAppBarLambda implements Function2 {
    // 0 renders the reason selection step, anything else the Link app bar
    public final int variant;
    public final Function1 onChange;
    public final boolean reasonSelected;
    public final Function0 onContinue;
    public final int changed;

    public LinkAppBarLambda(Function1 onChange, boolean reasonSelected, Function0 onContinue, int changed) {
        variant = 0;
        this.onChange = onChange;
        this.reasonSelected = reasonSelected;
        this.onContinue = onContinue;
        this.changed = changed;
    }

    public LinkAppBarLambda(boolean reasonSelected, Function1 onChange, Function0 onContinue, int changed) {
        variant = 1;
        this.reasonSelected = reasonSelected;
        this.onChange = onChange;
        this.onContinue = onContinue;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // Uses only the stored flags with bit 0 set, so 8 becomes 9, and ignores
                // changedArg.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                boolean reasonSelected = this.reasonSelected;
                Function0 onContinue = this.onContinue;
                CancelSubscriptionFlowKt.reasonSelectionStep(reasonSelected, onChange, onContinue, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                // Here changedArg must be a non-null Integer. Both it and the stored changed value
                // go to LinkAppBarKt.e, and its result is returned unchanged.
                int intValue = (Integer) changedArg;
                Function0 onContinue = this.onContinue;
                int changed = this.changed;
                return LinkAppBarKt.e(this.reasonSelected, onChange, onContinue, changed, composer, intValue);
            }
        }
    }
}
