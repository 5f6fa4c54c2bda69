/*
 * Holds the arguments of one of five composable calls and repeats that call when invoked with a
 * Composer and a changed-flags value. Each constructor fixes mode to a value from 0 to 4 and
 * stores its arguments in the shared int and Object fields. The meaning of those fields depends on
 * mode. invoke switches on mode, casts the stored Objects back to the target's parameter types and
 * calls the target. If a constructor and its case disagree, the cast fails there with a
 * ClassCastException.
 */
package app.subscription.ui;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.db.util.AppUtils;
import app.education.ui.EduCardSurfaceKt;
import app.hybrid.render.GpuAnimationHostKt;
import app.journey.ui2.ControlPanelState;
import app.journey3.DeviceTier;

import com.stripe.android.link.ui.wallet.PaymentDetailsKt;
import com.stripe.android.ui.core.elements.menu.MenuKt;

import kotlin.jvm.functions.Function1;

/** Merged recomposition callbacks; {@link #mode} selects the composable that is invoked again. */
public final class ComposeCallback implements kotlin.jvm.functions.Function2 {
    /**
     * Set only by the constructors, to 0, 1, 2, 3 or 4; invoke sends every value other than 0 to 3
     * to the default case.
     */
    public final int mode;
    public final int intArg0;
    public final int intArg1;
    public final Object arg0;
    public final Object arg1;
    /**
     * Despite its name, this holds a Function0 in mode 0 and a Modifier in modes 1 to 4.
     */
    public final Object modifier;
    public final Object arg2;
    public final int intArg2;

    /**
     * Builds a mode 1 callback; intArg1 is later ORed with 1 to form the flags, and intArg2 is
     * forwarded as-is.
     */
    public ComposeCallback(int intArg0, String arg0, String arg1, Modifier modifier, String arg2, int intArg1, int intArg2) {
        this.mode = 1;
        this.intArg0 = intArg0;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.modifier = modifier;
        this.arg2 = arg2;
        this.intArg1 = intArg1;
        this.intArg2 = intArg2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Bit 0 is ORed into the stored flags before updateChangedFlags; for example,
                // stored flags of 6 become 7.
                AppUtils.RecoveryPeakDialog(this.intArg0, this.intArg1, (String) this.arg0, (kotlin.jvm.functions.Function0) this.arg1, (kotlin.jvm.functions.Function0) this.modifier, (kotlin.jvm.functions.Function0) this.arg2, composer, RecomposeScopeImplKt.updateChangedFlags(this.intArg2 | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                EduCardSurfaceKt.EduCardSurface(this.intArg0, (String) this.arg0, (String) this.arg1, (Modifier) this.modifier, (String) this.arg2, composer2, RecomposeScopeImplKt.updateChangedFlags(this.intArg1 | 1), this.intArg2);
                return kotlin.Unit.INSTANCE;
            case 2:
                // Modes 2 and 3 forward the caller's changed value directly and return the
                // target's own result rather than Unit.
                return PaymentDetailsKt.a((RowScope) this.arg1, (Modifier) this.modifier, (String) this.arg0, this.intArg0, (String) this.arg2, this.intArg1, this.intArg2, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 3:
                return MenuKt.c((MutableTransitionState) this.arg0, (MutableState) this.arg1, this.intArg0, (Modifier) this.modifier, (Function1) this.arg2, this.intArg1, this.intArg2, (Composer) composerArg, ((Integer) changedArg).intValue());
            // Reached by mode 4, which only the ControlPanelState constructor sets; arg2 holds the
            // DeviceTier and arg1 the Function0.
            default:
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                GpuAnimationHostKt.GpuAnimationHost((ControlPanelState) this.arg0, this.intArg0, this.intArg1, (Modifier) this.modifier, (kotlin.jvm.functions.Function0) this.arg1, (DeviceTier) this.arg2, composer3, RecomposeScopeImplKt.updateChangedFlags(this.intArg2 | 1));
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Builds a mode 0 callback; the three actions go into arg1, modifier and arg2 in that order,
     * and intArg2 holds the flags.
     */
    public ComposeCallback(int intArg0, int intArg1, String arg0, kotlin.jvm.functions.Function0 firstAction, kotlin.jvm.functions.Function0 secondAction, kotlin.jvm.functions.Function0 thirdAction, int intArg2) {
        this.mode = 0;
        this.intArg0 = intArg0;
        this.intArg1 = intArg1;
        this.arg0 = arg0;
        this.arg1 = firstAction;
        this.modifier = secondAction;
        this.arg2 = thirdAction;
        this.intArg2 = intArg2;
    }

    public ComposeCallback(ControlPanelState arg0, int intArg0, int intArg1, Modifier modifier, kotlin.jvm.functions.Function0 arg1, DeviceTier arg2, int intArg2) {
        this.mode = 4;
        this.arg0 = arg0;
        this.intArg0 = intArg0;
        this.intArg1 = intArg1;
        this.modifier = modifier;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.intArg2 = intArg2;
    }

    public ComposeCallback(MutableTransitionState arg0, MutableState arg1, int intArg0, Modifier modifier, Function1 arg2, int intArg1, int intArg2) {
        this.mode = 3;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.intArg0 = intArg0;
        this.modifier = modifier;
        this.arg2 = arg2;
        this.intArg1 = intArg1;
        this.intArg2 = intArg2;
    }

    public ComposeCallback(RowScope arg1, Modifier modifier, String arg0, int intArg0, String arg2, int intArg1, int intArg2) {
        this.mode = 2;
        this.arg1 = arg1;
        this.modifier = modifier;
        this.arg0 = arg0;
        this.intArg0 = intArg0;
        this.arg2 = arg2;
        this.intArg1 = intArg1;
        this.intArg2 = intArg2;
    }
}
