/*
 * Restarts one of three composables that take a one-argument and a no-argument callback, picked by
 * kind. Kinds 0 and 1 call the onboarding screen and its category step with the stored flags
 * forced, and return Unit. Any other kind hands both callbacks, the raw stored flags and the
 * caller's changed value to a link-content helper, and returns that helper's result.
 */
package app.preferences.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.stripe.android.link.ui.LinkContentKt;

import kotlin.jvm.functions.Function1;

public final class SwitchContentInvoker implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    public final Function1 onChange;
    public final kotlin.jvm.functions.Function0 action;
    public final int flags;

    public SwitchContentInvoker(Function1 onChange, kotlin.jvm.functions.Function0 action, int flags, int kind) {
        this.kind = kind;
        this.onChange = onChange;
        this.action = action;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int changedFlags;
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;

        switch (kind) {

            case 0:
                // Kinds 0 and 1 unbox the caller's mask only as a check, then use the stored flags
                // with bit 0 set.
                changed.intValue();

                changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

                FirstRecordingOnboardingKt.FirstRecordingOnboardingScreen(this.onChange, this.action, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                changed.intValue();

                changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

                FirstRecordingOnboardingKt.PickCategoryStep(this.onChange, this.action, composer, changedFlags);
                return kotlin.Unit.INSTANCE;

            default:
                // Here the caller's changed value is actually used, and flags is passed without
                // bit 0 set; a null changed argument throws on unboxing.
                int changedValue = (int) changed;
                return LinkContentKt.c(this.onChange, this.action, this.flags, composer, changedValue);

        }
    }
}
