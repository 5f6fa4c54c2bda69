/*
 * Recomposition callback for five composables, picked by the constructor used. Kind 0 re-runs
 * SubscriptionScreenKt.ProductCard. Kinds 1 to 3 call the Stripe functions PromoBadgeKt.a,
 * SavedPaymentMethodTabKt.g and DropdownFieldUIKt.i, and kind 4 calls CheckboxKt.a. The action and
 * content fields are untyped slots whose contents depend on kind. Invoke casts them back to what
 * the matching constructor stored. Only kind 0 rebuilds flags, from changed1; the other kinds
 * forward both saved ints and the incoming one.
 */
package app.subscription.ui2;

import app.billing.SubscriptionProduct;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.stripe.android.paymentsheet.ui.PromoBadgeKt;
import com.stripe.android.paymentsheet.ui.SavedPaymentMethodTabKt;
import com.stripe.android.uicore.elements.DropdownFieldController;
import com.stripe.android.uicore.elements.DropdownFieldUIKt;
import com.stripe.android.uicore.elements.menu.CheckboxKt;

import kotlin.jvm.functions.Function1;

public final class PromoBadgeLambda implements Function2 {
    /**
     * 0 to 4, set by the constructor; any value past 3 reaches the checkbox branch.
     */
    public final int kind;
    /**
     * Holds a Function0 for kinds 0 and 2 and a Modifier for kinds 1, 3 and 4.
     */
    public final Object action;
    /**
     * Holds the product for kind 0, a string for kinds 1 and 2, the dropdown controller for kind 3
     * and the checked-change callback for kind 4.
     */
    public final Object content;
    /**
     * For kind 0 this is passed as the plain int second argument of ProductCard; for the others it
     * is forwarded as stored.
     */
    public final int changed;
    /**
     * Kind 0 derives ProductCard's changed flags from this; kinds 1 to 4 forward it unchanged.
     */
    public final int changed1;
    public final boolean enabled0;
    public final boolean enabled1;

    /**
     * The arguments arrive in the order ProductCard takes them, with the action after the two
     * booleans and changed1 last.
     */
    public PromoBadgeLambda(SubscriptionProduct subscriptionProduct, int changed, boolean enabled0, boolean enabled1, Function0 action, int changed1) {
        this.kind = 0;
        this.content = subscriptionProduct;
        this.changed = changed;
        this.enabled0 = enabled0;
        this.enabled1 = enabled1;
        this.action = action;
        this.changed1 = changed1;
    }

    public PromoBadgeLambda(String text, Modifier modifier, boolean enabled0, boolean enabled1, int changed, int changed1) {
        this.kind = 1;
        this.content = text;
        this.action = modifier;
        this.enabled0 = enabled0;
        this.enabled1 = enabled1;
        this.changed = changed;
        this.changed1 = changed1;
    }

    public PromoBadgeLambda(boolean enabled0, boolean enabled1, Function0 action, String text, int changed, int changed1) {
        this.kind = 2;
        this.enabled0 = enabled0;
        this.enabled1 = enabled1;
        this.action = action;
        this.content = text;
        this.changed = changed;
        this.changed1 = changed1;
    }

    public PromoBadgeLambda(DropdownFieldController controller, boolean enabled0, Modifier modifier, boolean enabled1, int changed, int changed1) {
        this.kind = 3;
        this.content = controller;
        this.enabled0 = enabled0;
        this.action = modifier;
        this.enabled1 = enabled1;
        this.changed = changed;
        this.changed1 = changed1;
    }

    public PromoBadgeLambda(boolean enabled0, Function1 onCheckedChange, Modifier modifier, boolean enabled1, int changed, int changed1) {
        this.kind = 4;
        this.enabled0 = enabled0;
        this.content = onCheckedChange;
        this.action = modifier;
        this.enabled1 = enabled1;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // ORing in 1 sets the force bit so ProductCard recomposes. A saved changed1 of 48
                // becomes 49 before updateChangedFlags adjusts it.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed1 | 1);
                boolean enabled = this.enabled1;
                Function0 onClick = (Function0) this.action;
                SubscriptionScreenKt.ProductCard((SubscriptionProduct) this.content, this.changed, this.enabled0, enabled, onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                // Kinds 1 to 4 return whatever their Stripe function returns, passing changed,
                // changed1, the composer and the incoming int in that order.
                return PromoBadgeKt.a((String) this.content, (Modifier) this.action, this.enabled0, this.enabled1, this.changed, this.changed1, (Composer) composerObject, ((Integer) changedObject).intValue());
            case 2:
                return SavedPaymentMethodTabKt.g(this.enabled0, this.enabled1, (Function0) this.action, (String) this.content, this.changed, this.changed1, (Composer) composerObject, ((Integer) changedObject).intValue());
            case 3:
                // The Modifier sits between the two booleans here, mirroring the kind 3
                // constructor's order.
                return DropdownFieldUIKt.i((DropdownFieldController) this.content, this.enabled0, (Modifier) this.action, this.enabled1, this.changed, this.changed1, (Composer) composerObject, ((Integer) changedObject).intValue());
            default:
                // Used for kind 4: enabled0 comes first and enabled1 after the Modifier, as the
                // kind 4 constructor received them.
                return CheckboxKt.a(this.enabled0, (Function1) this.content, (Modifier) this.action, this.enabled1, this.changed, this.changed1, (Composer) composerObject, ((Integer) changedObject).intValue());
        }
    }
}
