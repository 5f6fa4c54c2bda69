/*
 * Stores one argument, a boolean, an int of flags and a case number, and when invoked with a
 * Composer and an int, calls one of several composables with those stored values. Because the
 * object can be invoked repeatedly, each call re-runs the chosen composable with the same stored
 * values, as a recomposition restart does. The argument's runtime type must match the type the
 * selected case casts it to.
 */
package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import app.onboarding.VoiceComparisonDemoScreenKt;
import app.onboarding.VoiceDemoStage;

import com.stripe.android.core.strings.ResolvableString;
import com.stripe.android.lpmfoundations.FormHeaderInformation;
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod;
import com.stripe.android.paymentsheet.ui.PromoBadgeKt;
import com.stripe.android.paymentsheet.verticalmode.ManageScreenUIKt;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodEmbeddedLayoutUIKt;
import com.stripe.android.paymentsheet.verticalmode.VerticalModeFormUIKt;

/**
 * Composable restart lambda; {@code caseIndex} selects which composable is invoked.
 */
public final class PaymentSheetComposable implements kotlin.jvm.functions.Function2 {

    /**
     * Chooses the branch in invoke: 0 through 4 select specific callees, and any other value falls
     * through to the voice demo card.
     */
    public final int caseIndex;

    /**
     * Cast to a different type in each case, for example a DisplayableSavedPaymentMethod for case
     * 2 or a VoiceDemoStage for the default branch.
     */
    public final Object argument;

    public final boolean flag;

    /**
     * Changed bits saved from the original call; case 0 and the default branch derive the restart
     * mask from them, while the other cases pass them through unchanged.
     */
    public final int flags;

    public PaymentSheetComposable(Object argument, boolean flag, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.argument = argument;
        this.flag = flag;
        this.flags = flags;
    }

    /**
     * Sets the same fields as the other constructor, with the first two parameters swapped.
     */
    public PaymentSheetComposable(boolean flag, Object argument, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.flag = flag;
        this.argument = argument;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int index = this.caseIndex;
        switch (index) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // OR-ing in bit 1 before updateChangedFlags marks the call as forced, so the
                // restarted AppTheme runs instead of skipping; the incoming int in obj2 is unboxed
                // but not used.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AppThemeKt.AppTheme(this.flag, (Function2) this.argument, composer, changed);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                kotlin.jvm.functions.Function2 content = (kotlin.jvm.functions.Function2) this.argument;
                boolean enabled = this.flag;
                int flagBits = this.flags;
                // Unlike cases 0 and default, this case passes along the incoming int together
                // with the stored flags and returns the callee's own result instead of Unit.
                return PromoBadgeKt.b(enabled, content, flagBits, composer, changed);
            }
            case 2: {
                Composer composer = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                DisplayableSavedPaymentMethod displayableSavedPaymentMethod = (DisplayableSavedPaymentMethod) this.argument;
                boolean enabled = this.flag;
                int flagBits = this.flags;
                // Same pattern as case 1, but with the stored value before the boolean in the
                // call's argument order.
                return ManageScreenUIKt.e(displayableSavedPaymentMethod, enabled, flagBits, composer, changed);
            }
            case 3: {
                Composer composer = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                ResolvableString resolvableString = (ResolvableString) this.argument;
                boolean enabled = this.flag;
                int flagBits = this.flags;
                // Same pattern as case 1, but with the boolean placed before the ResolvableString.
                return PaymentMethodEmbeddedLayoutUIKt.a(enabled, resolvableString, flagBits, composer, changed);
            }
            case 4: {
                Composer composer = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                FormHeaderInformation formHeaderInformation = (FormHeaderInformation) this.argument;
                boolean enabled = this.flag;
                int flagBits = this.flags;
                return VerticalModeFormUIKt.d(enabled, formHeaderInformation, flagBits, composer, changed);
            }
            // For example, caseIndex 7 lands here, and if argument is not a VoiceDemoStage, the
            // cast below throws ClassCastException.
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // As in case 0, the restart mask comes from the stored flags with bit 1 forced,
                // not from obj2.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                VoiceComparisonDemoScreenKt.stagePlaybackCard((VoiceDemoStage) this.argument, this.flag, composer, changed);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
