/*
 * Re-invokes one of two composables with arguments captured at construction, so Compose can call
 * it again with a (Composer, Integer) pair. The ten captured values sit in shared Object-typed
 * fields whose meaning depends on buttonKind. invoke casts each field back to the type the
 * matching constructor stored, so a field read under the wrong kind would throw
 * ClassCastException. Kind 0 calls the soundscape picker sheet after adjusting the first changed
 * mask. Kind 1 hands both raw masks, the Composer and the Integer to GooglePayButtonKt.c and
 * returns its result.
 */
package app.ui.soundscape;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.stripe.android.CardBrandFilter;
import com.stripe.android.GooglePayJsonFactory;
import com.stripe.android.paymentsheet.model.GooglePayButtonType;
import com.stripe.android.paymentsheet.ui.GooglePayButtonKt;
import com.stripe.android.paymentsheet.ui.PrimaryButton;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Restart lambda shared by two composables; the constructor used decides buttonKind.
public final class ButtonContentLambda implements Function2 {
    /**
     * Only 0 or 1 is ever stored; any value other than 0 takes the default branch of invoke.
     */
    public final int buttonKind;
    /**
     * Holds a PrimaryButton.State under kind 1 and the buttons List under kind 0.
     */
    public final Object buttonState;
    public final boolean enabled;
    public final Object buttonExtra;
    /**
     * Holds BillingAddressParameters under kind 1 and the subtitle String under kind 0.
     */
    public final Object buttonParameters;
    public final boolean isLoading;
    public final Function0 onAction;
    /**
     * Holds a Modifier under kind 1 but the onButtonClick Function1 under kind 0.
     */
    public final Object modifier;
    public final Object cardFilter;
    /**
     * Kind 0 re-derives this mask before use, while kind 1 passes it as is; changedBits2 goes out
     * unchanged under both kinds.
     */
    public final int changedBits;
    public final int changedBits2;

    public ButtonContentLambda(PrimaryButton.State buttonState, boolean enabled, GooglePayButtonType buttonType, GooglePayJsonFactory.BillingAddressParameters billingDetails, boolean isLoading, Function0 onPressed, Modifier modifier, CardBrandFilter cardBrandFilter, int changedBits, int changedBits2) {
        this.buttonKind = 1;
        this.buttonState = buttonState;
        this.enabled = enabled;
        this.buttonExtra = buttonType;
        this.buttonParameters = billingDetails;
        this.isLoading = isLoading;
        this.onAction = onPressed;
        this.modifier = modifier;
        this.cardFilter = cardBrandFilter;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
    }

    public ButtonContentLambda(List buttons, String subtitle, Function1 onButtonClick, Function1 actionIcon, Function0 onDismissRequest, boolean isVisible, boolean isLoading, List extraButtons, int changedBits, int changedBits2) {
        this.buttonKind = 0;
        this.buttonState = buttons;
        this.buttonParameters = subtitle;
        this.modifier = onButtonClick;
        this.cardFilter = actionIcon;
        this.onAction = onDismissRequest;
        this.enabled = isVisible;
        this.isLoading = isLoading;
        this.buttonExtra = extraButtons;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.buttonKind) {
            case 0: {
                Composer composer = (Composer) o;
                ((Integer) o1).getClass();
                // Bit 0 is set before updateChangedFlags adjusts the mask, so a captured 6 goes in
                // as 7.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                List list = (List) this.buttonExtra;
                int changedBits2 = this.changedBits2;
                // Arguments go out in the same order the second constructor took them, followed by
                // the Composer and the two masks.
                SoundscapePickerKt.soundscapePickerSheet((List) this.buttonState, (String) this.buttonParameters, (Function1) this.modifier, (Function1) this.cardFilter, this.onAction, this.enabled, this.isLoading, list, composer, updateChangedFlags, changedBits2);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) o;
                int intValue = (Integer) o1;
                int changedBits = this.changedBits;
                int changedBits2 = this.changedBits2;
                // Both masks and the unboxed Integer are passed raw, and whatever
                // GooglePayButtonKt.c returns becomes the result of invoke.
                return GooglePayButtonKt.c((PrimaryButton.State) this.buttonState, this.enabled, (GooglePayButtonType) this.buttonExtra, (GooglePayJsonFactory.BillingAddressParameters) this.buttonParameters, this.isLoading, this.onAction, (Modifier) this.modifier, (CardBrandFilter) this.cardFilter, changedBits, changedBits2, composer, intValue);
            }
        }
    }
}
