/*
 * Stores the arguments of one of two composable calls in a single Function2 so that invoke can
 * replay the call. Each constructor fixes variant and spreads its arguments over shared
 * Object-typed fields. Invoke casts them back according to variant, so each field holds a
 * different type in each variant.
 */
package app.subscription.ui;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodRowButtonKt;

import kotlin.jvm.functions.Function1;

import app.billing.SubscriptionSnapshot;
import app.billing2.SubscriptionDetails;
import kotlin.jvm.internal.FunctionBase;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableRowLambda implements Function2 {
    // 0 renders the subscription overview, anything else the flat radio payment row
    public final int variant;
    /**
     * Holds SubscriptionDetails in variant 0 and PaddingValues in variant 1. The casts in invoke
     * throw ClassCastException if variant and the field contents disagree.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Object fourthArg;
    public final Function0 onAction;
    /**
     * Holds the secondary action in variant 0 and the Function3 header in variant 1.
     */
    public final Object content;
    public final int changed;

    public ComposableRowLambda(SubscriptionDetails details, SubscriptionSnapshot snapshot, String label, boolean firstFlag, boolean secondFlag, Function1 onChange, Function0 onAction, Function0 onSecondaryAction, int changed) {
        variant = 0;
        firstArg = details;
        secondArg = snapshot;
        thirdArg = label;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        fourthArg = onChange;
        this.onAction = onAction;
        content = onSecondaryAction;
        this.changed = changed;
    }

    public ComposableRowLambda(boolean firstFlag, boolean secondFlag, PaddingValues contentPadding, Arrangement.Vertical verticalArrangement, Function0 onSelect, Modifier modifier, PaymentSheet.Appearance.Embedded.RowStyle.FlatWithRadio rowStyle, Function3 header, int changed) {
        variant = 1;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        firstArg = contentPadding;
        secondArg = verticalArrangement;
        onAction = onSelect;
        thirdArg = modifier;
        fourthArg = rowStyle;
        content = header;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // Bit 0 is set on the stored flags before updateChangedFlags, so a stored changed
                // of 4 is passed on as a value derived from 5. This branch does not read the
                // changedArg given to invoke.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Function0 onAction = this.onAction;
                Function0 onSecondaryAction = (Function0) this.content;
                SubscriptionHubScreenKt.subscriptionOverview((SubscriptionDetails) firstArg, (SubscriptionSnapshot) secondArg, (String) thirdArg, firstFlag, secondFlag, (Function1) fourthArg, onAction, onSecondaryAction, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                // This branch unboxes changedArg, so it must be a non-null Integer. It is passed
                // alongside the stored changed value, and neither is rewritten.
                int intValue = (Integer) changedArg;
                Function3 header = (Function3) this.content;
                int changed = this.changed;
                // Returns whatever PaymentMethodRowButtonKt.g returns rather than Unit. The fields
                // are passed in the same order they were given to the second constructor.
                return PaymentMethodRowButtonKt.g(firstFlag, secondFlag, (PaddingValues) firstArg, (Arrangement.Vertical) secondArg, this.onAction, (Modifier) thirdArg, (PaymentSheet.Appearance.Embedded.RowStyle.FlatWithRadio) fourthArg, header, changed, composer, intValue);
            }
        }
    }
}
