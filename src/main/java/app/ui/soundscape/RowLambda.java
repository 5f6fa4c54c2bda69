/*
 * Holds four untyped slots, two booleans and two ints so that invoke, given a Composer and a boxed
 * Integer, calls one of four row functions, and each constructor fixes kind and decides which
 * argument goes into which slot. Kinds 0 and 1 call app composables with bit 0 set on one saved
 * int and return kotlin.Unit.INSTANCE. Kinds 2 and 3 pass both ints as stored, plus the incoming
 * Integer, to library UI functions and return their result.
 */
package app.ui.soundscape;

import app.ui.wizard.JourneyWizardComposables;

import app.backgroundmusic.BackgroundMusicTrack;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.verticalmode.DisplayablePaymentMethod;
import com.stripe.android.paymentsheet.verticalmode.NewPaymentMethodRowButtonKt;
import com.stripe.android.uicore.elements.CheckboxElementUIKt;
import com.stripe.android.uicore.image.StripeImageLoader;

import kotlin.jvm.functions.Function1;

public final class RowLambda implements kotlin.jvm.functions.Function2 {
    public final int changed;
    public final int defaults;
    public final boolean flagA;
    public final boolean flagB;
    /**
     * Set only by the constructors, to 0, 1, 2 or 3, so the default branch of invoke runs only for
     * kind 3.
     */
    public final int kind;
    public final Object primary;
    public final Object quaternary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Kind 1: the parameter order equals parameterToggle's, with the first String stored in
     * secondary, the second in primary, onToggle in quaternary and onClick in tertiary, so invoke
     * reads them back in that order.
     */
    public RowLambda(String secondary, String primary, boolean flagA, Function1 onToggle, boolean flagB, kotlin.jvm.functions.Function0 onClick, int defaults, int changed) {
        this.kind = 1;
        this.secondary = secondary;
        this.primary = primary;
        this.flagA = flagA;
        this.quaternary = onToggle;
        this.flagB = flagB;
        this.tertiary = onClick;
        this.defaults = defaults;
        this.changed = changed;
    }

    /**
     * Kind 0: index is kept in defaults and passed as an ordinary argument, not as a mask;
     * onSelect goes to tertiary and onPreview to quaternary.
     */
    public RowLambda(BackgroundMusicTrack track, boolean describedById, boolean current, String title, int index, kotlin.jvm.functions.Function0 onSelect, kotlin.jvm.functions.Function0 onPreview, int changed) {
        kind = 0;
        primary = track;
        flagA = describedById;
        flagB = current;
        secondary = title;
        defaults = index;
        tertiary = onSelect;
        quaternary = onPreview;
        this.changed = changed;
    }

    /**
     * Kind 2: the slots follow the argument order of the NewPaymentMethodRowButtonKt.b call, and
     * defaults and changed are handed over without change.
     */
    public RowLambda(boolean flagA, boolean flagB, DisplayablePaymentMethod method, StripeImageLoader imageLoader, Modifier modifier,
            PaymentSheet.Appearance.Embedded.RowStyle style, int defaults, int changed) {
        this.kind = 2;
        this.flagA = flagA;
        this.flagB = flagB;
        this.primary = method;
        this.secondary = imageLoader;
        this.tertiary = modifier;
        this.quaternary = style;
        this.defaults = defaults;
        this.changed = changed;
    }

    /**
     * Kind 3: tertiary holds a String description rather than a callback, and quaternary holds the
     * change callback.
     */
    public RowLambda(Modifier modifier, String text, boolean checked, String description, boolean enabled, Function1 onChange, int defaults, int changed) {
        this.kind = 3;
        this.primary = modifier;
        this.secondary = text;
        this.flagA = checked;
        this.tertiary = description;
        this.flagB = enabled;
        this.quaternary = onChange;
        this.defaults = defaults;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        Composer composer = (Composer) composerObject;
        // Kinds 0 and 1 only unbox or null-check this value, so a null throws
        // NullPointerException; kinds 2 and 3 pass it on as the last argument.
        Integer changedValue = (Integer) changedObject;
        switch (kind) {
            case 0: {
                changedValue.intValue();
                // Bit 0 is set on changed, so a stored 8 reaches updateChangedFlags as 9, and 9
                // stays 9.
                SoundscapePickerKt.soundscapeTrackRow(
                        (BackgroundMusicTrack) this.primary,
                        this.flagA,
                        this.flagB,
                        (String) this.secondary,
                        this.defaults,
                        (kotlin.jvm.functions.Function0) this.tertiary,
                        (kotlin.jvm.functions.Function0) this.quaternary,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                changedValue.getClass();
                // For this kind the two ints swap roles: defaults gets bit 0 set and is passed
                // right after the composer, and changed follows untouched as the last argument.
                // For example, defaults 4 and changed 1 reach the callee as updateChangedFlags(5)
                // and 1.
                JourneyWizardComposables.parameterToggle(
                        (String) this.secondary,
                        (String) this.primary,
                        this.flagA,
                        (Function1) this.quaternary,
                        this.flagB,
                        (kotlin.jvm.functions.Function0) this.tertiary,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.defaults | 1),
                        this.changed);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                return NewPaymentMethodRowButtonKt.b(
                        this.flagA,
                        this.flagB,
                        (DisplayablePaymentMethod) this.primary,
                        (StripeImageLoader) this.secondary,
                        (Modifier) this.tertiary,
                        (PaymentSheet.Appearance.Embedded.RowStyle) this.quaternary,
                        this.defaults,
                        this.changed,
                        composer,
                        changedValue.intValue());
            }
            default: {
                return CheckboxElementUIKt.b(
                        (Modifier) this.primary,
                        (String) this.secondary,
                        this.flagA,
                        (String) this.tertiary,
                        this.flagB,
                        (Function1) this.quaternary,
                        this.defaults,
                        this.changed,
                        composer,
                        changedValue.intValue());
            }
        }
    }
}
