/*
 * Replays a composable call that takes a target object and a long, choosing the call by variant.
 * Variants 0 and 1 set the lowest bit of the stored changed flags so the call runs again, then
 * return Unit. Any other variant passes the stored flags and the incoming int straight through and
 * returns the callee's result.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.stripe.android.uicore.elements.CheckboxFieldUIKt;

import app.privacy.PrivacyCenterKt;
import app.telemetry.TelemetryEvent;

/**
 * Restart lambda for composables taking a target and a long. The target must be an kotlin.jvm.functions.Function0 for
 * variant 0, a TelemetryEvent for 1, and an kotlin.jvm.functions.Function2 otherwise.
 */
public final class CheckboxFieldWrapper implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final long value;
    public final Object target;
    public final int changed;

    /**
     * Fixes the variant at 0, so the target must be the function that ActionButton receives.
     */
    public CheckboxFieldWrapper(kotlin.jvm.functions.Function0 target, long value, int changed) {
        this.variant = 0;
        this.value = value;
        this.target = target;
        this.changed = changed;
    }

    public CheckboxFieldWrapper(Object target, long value, int changed, int variant) {
        this.variant = variant;
        this.target = target;
        this.value = value;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Or-ing 1 sets the bit that makes the restarted call run rather than skip. For
                // example, stored flags 6 become 7 before updateChangedFlags processes them.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                long value = this.value;
                RefundRequestFlowKt.ActionButton((kotlin.jvm.functions.Function0) this.target, value, composer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PrivacyCenterKt.ExportRow((TelemetryEvent) this.target, this.value, composer2, updatedFlags2);
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                // Unlike the other branches, this one keeps the incoming int and passes it along,
                // and the stored flags go in unchanged.
                int flags = (Integer) obj2;
                long value2 = this.value;
                int changed = this.changed;
                return CheckboxFieldUIKt.a((kotlin.jvm.functions.Function2) this.target, value2, changed, composer3, flags);
        }
    }
}
