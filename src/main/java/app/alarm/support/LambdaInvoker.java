/*
 * Packs one call and its arguments into a no-argument Function0 so it can run later: invoke picks
 * the call by kind and casts the captured objects to that call's parameter types. Kind 0 serves
 * the AlarmDialogFragment time update, kind 1 a ConfirmationMediator call, and every other kind a
 * StateFlowsKt call that takes a Function4 and four state flows.
 */
package app.alarm.support;

import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalsatro.app.ui.AlarmDialogFragment;
import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition;
import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;
import com.stripe.android.paymentelement.confirmation.ConfirmationMediator;
import com.stripe.android.uicore.utils.StateFlowsKt;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

/**
 * Zero-argument function that runs one of three captured calls, chosen by
 * {@code kind}, with a captured receiver and up to four captured arguments.
 */
public final class LambdaInvoker implements Function0 {

    /**
     * Fixed selector: 0 and 1 pick their own calls, and any other value, negatives included, takes
     * the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public LambdaInvoker(Object target, Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Each branch casts the captures to the callee's types, so a mismatch surfaces only here as
     * ClassCastException; in kind 1 the fourth capture is passed uncast.
     */
    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return AlarmDialogFragment.onAlarmTimeChanged(
                        (AlarmDialogFragment) target,
                        (NumberPicker) first,
                        (NumberPicker) second,
                        (List) third,
                        (TextView) fourth
                );
            case 1:
                return ConfirmationMediator.a(
                        (ConfirmationMediator) target,
                        (ConfirmationHandler.Option) first,
                        (ConfirmationDefinition.Parameters) second,
                        (ConfirmationDefinition.Action.Launch) third,
                        fourth
                );
            default:
                return StateFlowsKt.d(
                        (Function4) target,
                        (StateFlow) first,
                        (StateFlow) second,
                        (StateFlow) third,
                        (StateFlow) fourth
                );
        }
    }
}
