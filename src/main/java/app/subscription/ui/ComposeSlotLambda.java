/*
 * Re-runs one of six composables that take only a Modifier, chosen by kind. They are the paywall
 * trust row, the empty states for affirmations, reminders and alarms, a breathing guide, and a
 * payment-method label helper. The stored modifier and flags are replayed on each invoke.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.player.ui2.MyAffirmationsTabContentKt;
import app.journey.ui.AssemblingContentKt;
import app.alarm.ui.AlarmScreenKt;
import reminder.ui.ReminderScreenKt;

import com.stripe.android.paymentsheet.ui.DefaultPaymentMethodLabelKt;

public final class ComposeSlotLambda implements kotlin.jvm.functions.Function2 {
    public final /* synthetic */ int kind;
    /**
     * These are the flags from the first call. Every path except kind 2 ORs 1 into them and passes
     * them through updateChangedFlags.
     */
    public final int changed;
    public final Modifier modifier;

    public /* synthetic */ ComposeSlotLambda(int changed, int kind, Modifier modifier) {
        this.kind = kind;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (this.kind) {
            case 0:
                PaywallScreenKt.PaywallTrustRow(this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                MyAffirmationsTabContentKt.EmptyAffirmationsState(this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 2:
                // Kind 2 alone hands both the stored flags and the incoming value to the helper
                // and returns its result directly.
                return DefaultPaymentMethodLabelKt.a(this.modifier, this.changed, composer, (Integer) changedArg);
            case 3:
                ReminderScreenKt.EmptyReminderState(this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 4:
                AssemblingContentKt.breathingGuide(this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            // Kinds 5 and above, and any negative kind, draw the alarm empty state.
            default:
                AlarmScreenKt.emptyAlarmState(this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
