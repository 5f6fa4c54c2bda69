/*
 * Dispatches to one of eight composable calls by kind. Each call forwards the stored content, the
 * second object slot, the enabled flag and two integer flag words. Kinds 0 and 1 call app
 * composables and recompute a changed word with the force bit set. Kinds 2 to 6, and every other
 * value, pass their arguments to single-letter library functions and return whatever those give
 * back. Content and modifier are held as Object, so every branch casts them, and the kind must
 * match what the constructor stored.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.billing.SubscriptionTier;

import com.stripe.android.paymentsheet.verticalmode.VerticalModeFormInteractor;
import com.stripe.android.paymentsheet.verticalmode.VerticalModeFormUIKt;
import com.stripe.android.ui.core.elements.AfterpayClearpayElementUIKt;
import com.stripe.android.ui.core.elements.AfterpayClearpayHeaderElement;
import com.stripe.android.ui.core.elements.SaveForFutureUseElement;
import com.stripe.android.ui.core.elements.SaveForFutureUseElementUIKt;
import com.stripe.android.ui.core.elements.SetAsDefaultPaymentMethodElement;
import com.stripe.android.ui.core.elements.SetAsDefaultPaymentMethodElementUIKt;
import com.stripe.android.uicore.elements.CheckboxFieldController;
import com.stripe.android.uicore.elements.CheckboxFieldUIKt;
import com.stripe.android.uicore.elements.FormElement;
import com.stripe.android.uicore.elements.TextFieldIcon;
import com.stripe.android.uicore.elements.TextFieldUIKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ElementContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * The first argument of the target: a SubscriptionTier, a List, a library form element, a
     * Modifier or a trailing icon, depending on kind.
     */
    public final Object content;
    public final boolean enabled;
    /**
     * For kind 0 this word is passed through as a plain argument; for kind 1 it is the one that
     * gets the force bit.
     */
    public final int changedFlags;
    /**
     * Holds a Function0 for kind 0, a Function1 for kind 1 and a CheckboxFieldController for kind
     * 6; for the remaining kinds it holds a Modifier.
     */
    public final Object modifier;
    /**
     * For kind 0 this word gets the force bit; for kind 1 it is passed unchanged as the last
     * argument to actionRow.
     */
    public final int flags;

    /**
     * Builds the celebration branch: the action is stored in the modifier slot and kind is fixed
     * at 0.
     */
    public ElementContent(SubscriptionTier subscriptionTier, boolean enabled, int changedFlags, kotlin.jvm.functions.Function0 action, int flags) {
        this.kind = 0;
        this.content = subscriptionTier;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.modifier = action;
        this.flags = flags;
    }

    /**
     * Both slots are typed Object, so this form can build any kind; only the casts in invoke check
     * the stored types.
     */
    public ElementContent(Object content, Object modifier, boolean enabled, int changedFlags, int flags, int kind) {
        this.kind = kind;
        this.content = content;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    public ElementContent(Object content, boolean enabled, Modifier modifier, int changedFlags, int flags, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.content = content;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    public ElementContent(boolean enabled, FormElement formElement, Modifier modifier, int changedFlags, int flags, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.content = formElement;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // OR-ing in 1 sets the force bit, so the celebration content recomposes instead of
                // skipping; a stored flags of 6 becomes 7 before updateChangedFlags adjusts it.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                PurchaseCelebrationDialog2.celebrationContent((SubscriptionTier) this.content, this.enabled, this.changedFlags, (kotlin.jvm.functions.Function0) this.modifier, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Here changedFlags, not flags, receives the force bit, which is the opposite of
                // kind 0.
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                List list = (List) this.content;
                boolean enabled1 = this.enabled;
                int flags1 = this.flags;
                SubscriptionHubScreenKt.actionRow(list, (Function1) this.modifier, enabled1, composer2, updateChangedFlags2, flags1);
                return kotlin.Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                int changed2 = this.changedFlags;
                int flags2 = this.flags;
                VerticalModeFormInteractor verticalModeFormInteractor = (VerticalModeFormInteractor) this.content;
                Modifier modifier = (Modifier) this.modifier;
                // Library branches return the callee's result rather than Unit, and pass the raw
                // changed value last.
                return VerticalModeFormUIKt.a(verticalModeFormInteractor, this.enabled, modifier, changed2, flags2, composer3, intValue);
            case 3:
                Composer composer4 = (Composer) composerArg;
                int intValue2 = ((Integer) changedArg).intValue();
                int changed3 = this.changedFlags;
                int flags3 = this.flags;
                boolean enabled3 = this.enabled;
                AfterpayClearpayHeaderElement afterpayClearpayHeaderElement = (AfterpayClearpayHeaderElement) this.content;
                Modifier modifier2 = (Modifier) this.modifier;
                return AfterpayClearpayElementUIKt.a(enabled3, afterpayClearpayHeaderElement, modifier2, changed3, flags3, composer4, intValue2);
            case 4:
                Composer composer5 = (Composer) composerArg;
                int intValue3 = ((Integer) changedArg).intValue();
                int changed4 = this.changedFlags;
                int flags4 = this.flags;
                boolean enabled4 = this.enabled;
                SaveForFutureUseElement saveForFutureUseElement = (SaveForFutureUseElement) this.content;
                Modifier modifier3 = (Modifier) this.modifier;
                return SaveForFutureUseElementUIKt.a(enabled4, saveForFutureUseElement, modifier3, changed4, flags4, composer5, intValue3);
            case 5:
                Composer composer6 = (Composer) composerArg;
                int intValue4 = ((Integer) changedArg).intValue();
                int changed5 = this.changedFlags;
                int flags5 = this.flags;
                boolean enabled5 = this.enabled;
                SetAsDefaultPaymentMethodElement setAsDefaultPaymentMethodElement = (SetAsDefaultPaymentMethodElement) this.content;
                Modifier modifier4 = (Modifier) this.modifier;
                return SetAsDefaultPaymentMethodElementUIKt.a(enabled5, setAsDefaultPaymentMethodElement, modifier4, changed5, flags5, composer6, intValue4);
            case 6:
                Composer composer7 = (Composer) composerArg;
                int intValue5 = ((Integer) changedArg).intValue();
                int changed6 = this.changedFlags;
                int flags6 = this.flags;
                // Kind 6 reverses the slots: content holds the Modifier and modifier holds the
                // controller.
                Modifier modifier5 = (Modifier) this.content;
                CheckboxFieldController checkboxFieldController = (CheckboxFieldController) this.modifier;
                return CheckboxFieldUIKt.d(modifier5, checkboxFieldController, this.enabled, changed6, flags6, composer7, intValue5);
            // Any kind not matched above, including negative values, takes this branch and needs a
            // trailing icon in content.
            default:
                Composer composer8 = (Composer) composerArg;
                int intValue6 = ((Integer) changedArg).intValue();
                int changed7 = this.changedFlags;
                int flags7 = this.flags;
                TextFieldIcon.Trailing trailing = (TextFieldIcon.Trailing) this.content;
                Modifier modifier6 = (Modifier) this.modifier;
                return TextFieldUIKt.j(trailing, this.enabled, modifier6, changed7, flags7, composer8, intValue6);
        }
    }
}
