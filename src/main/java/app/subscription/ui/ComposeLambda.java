/*
 * Packs the arguments of one of six composable calls into five Object fields and two int fields,
 * then repeats the call when invoked with a Composer and a changed value. The mode field picks the
 * target, and the role of each field changes with mode, so a field's name says nothing reliable
 * about its content. Three constructors fix the mode. The eight-argument constructor accepts any
 * mode and is the only way to build modes 1, 3 and 4.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.education.ui.EducationScreenKt;

import com.stripe.android.link.ui.wallet.WalletPaymentMethodMenuKt;
import com.stripe.android.model.ConsumerPaymentDetails;
import com.stripe.android.ui.core.FormUIKt;
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetLayoutInfo;
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetLayoutKt;
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetState;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Merged recomposition callbacks; {@link #mode} selects the composable that is invoked again. */
public final class ComposeLambda implements kotlin.jvm.functions.Function2 {
    public final Object CustomType;
    public final int mode;
    /**
     * An int despite its name: the first argument in mode 0, the source of the flags in modes 1
     * and 2, and a plain int argument in modes 3 to 5.
     */
    public final int modifier;
    public final Object onDismiss;
    public final Object title;
    public final Object type;
    public final Object zoneId;
    /**
     * In mode 0 this goes through updateChangedFlags with bit 0 set; in the other modes it is
     * passed unchanged as the last int argument.
     */
    public final int flags;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Mode 0 ignores the caller's changed value and rebuilds the flags from the stored
                // field; for example, flags of 4 become 5 before updateChangedFlags.
                DirectPaymentSheetHost.hostPaymentSheet(this.modifier, (String) this.CustomType, (String) this.type, (kotlin.jvm.functions.Function0) this.onDismiss, (kotlin.jvm.functions.Function0) this.title, (Function1) this.zoneId, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // In mode 1, onDismiss and title carry Lists, and the stored modifier field, not
                // the caller's value, supplies the flags.
                EducationScreenKt.EduSection((String) this.CustomType, (String) this.type, (List) this.onDismiss, (List) this.title, (String) this.zoneId, composer2, RecomposeScopeImplKt.updateChangedFlags(this.modifier | 1), this.flags);
                return kotlin.Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                EducationScreenKt.TipCard((String) this.CustomType, (String) this.type, (String) this.title, (String) this.zoneId, (kotlin.jvm.functions.Function0) this.onDismiss, composer3, RecomposeScopeImplKt.updateChangedFlags(this.modifier | 1), this.flags);
                return kotlin.Unit.INSTANCE;
            case 3:
                // Modes 3 to 5 forward the caller's changed value and return the target's result
                // instead of Unit.
                return WalletPaymentMethodMenuKt.a((Modifier) this.CustomType, (ConsumerPaymentDetails.PaymentDetails) this.type, (kotlin.jvm.functions.Function0) this.onDismiss, (kotlin.jvm.functions.Function0) this.title, (kotlin.jvm.functions.Function0) this.zoneId, this.modifier, this.flags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 4:
                return FormUIKt.b((kotlinx.coroutines.flow.StateFlow) this.CustomType, (kotlinx.coroutines.flow.StateFlow) this.type, (kotlinx.coroutines.flow.StateFlow) this.onDismiss, (kotlinx.coroutines.flow.StateFlow) this.title, (Modifier) this.zoneId, this.modifier, this.flags, (Composer) composerArg, ((Integer) changedArg).intValue());
            // Every mode outside 0 to 4 lands here, so an eight-argument construction with an
            // unexpected mode is treated as a bottom-sheet call.
            default:
                return StripeBottomSheetLayoutKt.a((StripeBottomSheetState) this.CustomType, (StripeBottomSheetLayoutInfo) this.type, (Modifier) this.title, (kotlin.jvm.functions.Function0) this.onDismiss, (kotlin.jvm.functions.Function2) this.zoneId, this.modifier, this.flags, (Composer) composerArg, ((Integer) changedArg).intValue());
        }
    }

    public ComposeLambda(int modifier, String customType, String type, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function0 title, Function1 zoneId, int flags) {
        this.mode = 0;
        this.CustomType = customType;
        this.type = type;
        this.onDismiss = onDismiss;
        this.title = title;
        this.zoneId = zoneId;
        this.modifier = modifier;
        this.flags = flags;
    }

    /**
     * Builds mode 2. The parameters arrive in TipCard's order, which differs from the field order,
     * because onDismiss is TipCard's fifth argument.
     */
    public ComposeLambda(String customType, String type, String title, String zoneId, kotlin.jvm.functions.Function0 onDismiss, int modifier, int flags) {
        this.mode = 2;
        this.CustomType = customType;
        this.type = type;
        this.title = title;
        this.zoneId = zoneId;
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.flags = flags;
    }

    /**
     * Stores the mode without checking it; for mode 1 the arguments map one-to-one onto
     * EduSection's first five parameters.
     */
    public ComposeLambda(Object customType, Object type, Object onDismiss, Object title, Object zoneId, int modifier, int flags, int mode) {
        this.mode = mode;
        this.CustomType = customType;
        this.type = type;
        this.onDismiss = onDismiss;
        this.title = title;
        this.zoneId = zoneId;
        this.modifier = modifier;
        this.flags = flags;
    }

    /**
     * Builds mode 5; title holds the Modifier and zoneId holds the content Function2.
     */
    public ComposeLambda(StripeBottomSheetState customType, StripeBottomSheetLayoutInfo type, Modifier title, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function2 zoneId, int modifier, int flags) {
        this.mode = 5;
        this.CustomType = customType;
        this.type = type;
        this.title = title;
        this.onDismiss = onDismiss;
        this.zoneId = zoneId;
        this.modifier = modifier;
        this.flags = flags;
    }
}
