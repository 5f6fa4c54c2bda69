/*
 * Recomposition callback for one of three composables, chosen by the constructor used. Kind 0
 * re-runs PromoCodeSection, kind 1 CollectionsGrid.collectionsGridContent, and kind 2 the
 * payment-method row function b. The fields are shared slots whose meaning depends on kind: each
 * constructor stores its arguments in fixed slots, and invoke casts them back to the same types.
 * Kinds 0 and 1 rebuild the changed flags from the saved value. Kind 2 passes the saved flags and
 * the incoming int straight to its target.
 */
package app.subscription.ui2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui.collection.CollectionsGrid;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.stripe.android.paymentsheet.verticalmode.PaymentMethodRowButtonKt;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class PaymentMethodRowButtonLambda implements Function2 {
    /**
     * 0, 1 or 2, set by the constructor; any value other than 0 or 1 takes the default branch.
     */
    public final int kind;
    /**
     * Typed as kotlin.Function so one slot can hold the Function0, Function1 or Function3 that the
     * three constructors pass.
     */
    public final kotlin.Function action;
    /**
     * Holds a Function1 for kinds 0 and 1 and a Modifier for kind 2.
     */
    public final Object content;
    public final int changed;
    public final boolean enabled0;
    public final boolean enabled1;
    /**
     * Holds a string for kind 0, a list for kind 1 and PaddingValues for kind 2; second holds a
     * string, a map and a vertical arrangement respectively.
     */
    public final Object first;
    public final Object second;

    public PaymentMethodRowButtonLambda(String first, String second, boolean enabled0, boolean enabled1, Function1 content, Function0 action, int changed) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.enabled0 = enabled0;
        this.enabled1 = enabled1;
        this.content = content;
        this.action = action;
        this.changed = changed;
    }

    /**
     * The argument order puts enabled0 after content and enabled1 after action, matching the
     * parameter order of collectionsGridContent.
     */
    public PaymentMethodRowButtonLambda(List list, Map map, Function1 content, boolean enabled0, Function1 action, boolean enabled1, int changed) {
        this.kind = 1;
        this.first = list;
        this.second = map;
        this.content = content;
        this.enabled0 = enabled0;
        this.action = action;
        this.enabled1 = enabled1;
        this.changed = changed;
    }

    public PaymentMethodRowButtonLambda(boolean enabled0, boolean enabled1, PaddingValues paddingValues, Arrangement.Vertical vertical, Modifier modifier, kotlin.jvm.functions.Function3 action, int changed) {
        this.kind = 2;
        this.enabled0 = enabled0;
        this.enabled1 = enabled1;
        this.first = paddingValues;
        this.second = vertical;
        this.content = modifier;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0:
                ((Integer) changedObject).intValue();
                // ORing in 1 sets the lowest, force bit, so the callee recomposes instead of
                // skipping. For example, a saved 6 becomes 7 before updateChangedFlags adjusts it.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SubscriptionScreenKt.PromoCodeSection((String) this.first, (String) this.second, this.enabled0, this.enabled1, (Function1) this.content, (Function0) this.action, (Composer) composerObject, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Function1 onAction = (Function1) this.action;
                boolean enabled = this.enabled1;
                // The two booleans reach the callee in the order the kind 1 constructor took them:
                // enabled0 before the action, enabled1 after it.
                CollectionsGrid.collectionsGridContent((List) this.first, (Map) this.second, (Function1) this.content, this.enabled0, onAction, enabled, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerObject;
                int intValue2 = ((Integer) changedObject).intValue();
                kotlin.jvm.functions.Function3 rowContent = (kotlin.jvm.functions.Function3) this.action;
                int changedFlags = this.changed;
                // Unlike kinds 0 and 1, the target's own return value is returned, and the
                // incoming int is passed as its last argument.
                return PaymentMethodRowButtonKt.b(this.enabled0, this.enabled1, (PaddingValues) this.first, (Arrangement.Vertical) this.second, (Modifier) this.content, rowContent, changedFlags, composer2, intValue2);
        }
    }
}
