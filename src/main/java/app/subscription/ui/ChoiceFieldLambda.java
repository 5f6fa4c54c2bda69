/*
 * Stores the arguments of one of two composable calls so that the call can be re-run as a
 * recomposition callback. Kind 0 redraws CurrencySelectorChips, and any other kind delegates to
 * SingleChoiceDropdownUIKt.b. Each constructor fills the shared fields with different types and
 * also fixes kind. That keeps the casts in invoke in line with what was stored.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.stripe.android.uicore.elements.SingleChoiceDropdownUIKt;

import kotlin.jvm.functions.Function1;

public final class ChoiceFieldLambda implements kotlin.jvm.functions.Function2 {
    public final /* synthetic */ int kind;
    public final String text;
    /**
     * For kind 0 this holds a Function1 value-change callback, and for kind 1 an Integer index.
     * invoke casts it according to kind.
     */
    public final Object valueOrCallback;
    public final boolean enabled;
    public final long color;
    public final boolean selected;
    /**
     * For kind 0 this holds a Modifier, and for kind 1 a Function0 click action.
     */
    public final Object modifierOrAction;
    /**
     * These are the flags from the original call. Kind 0 ORs 1 into them and passes them through
     * updateChangedFlags before redrawing.
     */
    public final int changed;
    public final int defaults;

    public ChoiceFieldLambda(String text, Integer index, boolean enabled, long color, boolean selected, kotlin.jvm.functions.Function0 onClick, int changed, int defaults) {
        this.kind = 1;
        this.text = text;
        this.valueOrCallback = index;
        this.enabled = enabled;
        this.color = color;
        this.selected = selected;
        this.modifierOrAction = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    public ChoiceFieldLambda(String text, Function1 onValueChange, Modifier modifier, boolean enabled, boolean selected, long color, int changed, int defaults) {
        this.kind = 0;
        this.text = text;
        this.valueOrCallback = onValueChange;
        this.modifierOrAction = modifier;
        this.enabled = enabled;
        this.selected = selected;
        this.color = color;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // The incoming value is unboxed up front, but only the kind 1 path forwards it.
        int changedFlags = (Integer) changedArg;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                CurrencySelectorChipsKt.CurrencySelectorChips(this.text, (Function1) this.valueOrCallback, (Modifier) this.modifierOrAction, this.enabled, this.selected, this.color, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return kotlin.Unit.INSTANCE;
            default:
                // The dropdown helper receives the raw stored flags plus the incoming value, and
                // its return value becomes the result.
                return SingleChoiceDropdownUIKt.b(this.text, (Integer) this.valueOrCallback, this.enabled, this.color, this.selected, (kotlin.jvm.functions.Function0) this.modifierOrAction, this.changed, this.defaults, (Composer) composerArg, changedFlags);
        }
    }
}
