/*
 * Bundles one of six deferred UI actions into a single no-argument function object, with kind
 * picking the action and target, value and flag carrying its inputs. The two typed constructors
 * fix kind at 1 and 5, while the general constructor takes any kind. Callers must pair each kind
 * with the matching object types, or invoke fails with a ClassCastException. invoke returns the
 * delegate's result for kinds 1 and 2 and Unit for every other kind.
 */
package app.preferences.ui;

import androidx.compose.runtime.MutableState;

import com.stripe.android.paymentsheet.SavedPaymentMethodMutator;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.UsBankAccountFormArgumentsKtxKt;

import alarm.ui.AlarmUiModel;
import alarm.ui.DisableAlarm;
import alarm.ui.EnableAlarm;
import app.audio.spatial.FilterProfile;
import app.settings.actions.RequestDataErasure;

import kotlin.jvm.functions.Function1;

public final class ActionLambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;
    public final Object value;
    public final boolean flag;

    public ActionLambda(SavedPaymentMethodMutator savedPaymentMethodMutator, kotlinx.coroutines.flow.StateFlow stateSource, boolean flag) {
        this.kind = 1;
        this.target = savedPaymentMethodMutator;
        this.value = stateSource;
        this.flag = flag;
    }

    public ActionLambda(Function1 callback, boolean flag, MutableState mutableState) {
        this.kind = 5;
        this.target = callback;
        this.flag = flag;
        this.value = mutableState;
    }

    public ActionLambda(boolean flag, Object target, Object value, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean enabled;
        int kind = this.kind;
        Object state = this.target;

        switch (kind) {

            case 0:
                // Kind 0 forwards the filter profile only when flag is true; with flag false it
                // does nothing and still returns Unit.
                if (this.flag) {
                    ((Function1) state).invoke((FilterProfile) this.value);
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                enabled = this.flag;
                // Kind 1 returns whatever the mutator helper returns rather than Unit.
                return SavedPaymentMethodMutator.a((SavedPaymentMethodMutator) state, (kotlinx.coroutines.flow.StateFlow) this.value, enabled);
            case 2:
                kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) this.value;
                return UsBankAccountFormArgumentsKtxKt.b(this.flag, (USBankAccountFormArguments) state, action);
            case 3:
                AlarmUiModel storeAlarm = (AlarmUiModel) this.value;

                enabled = this.flag;

                Function1 onBack = (Function1) state;

                int id = storeAlarm.id;

                // Kind 3 wraps the alarm id in an enable or disable event chosen by flag; for
                // example, flag true with id 7 sends EnableAlarm(7) and flag false sends
                // DisableAlarm(7).
                if (enabled) {
                    onBack.invoke(new EnableAlarm(id));
                } else {
                    onBack.invoke(new DisableAlarm(id));
                }
                return kotlin.Unit.INSTANCE;
            case 4:
                // Kind 4 is the inverse of kind 0: the enum value is forwarded only when flag is
                // false.
                if (!this.flag) {
                    ((Function1) state).invoke((Enum) this.value);
                }
                return kotlin.Unit.INSTANCE;

            default:
                // Kind 5 from the second constructor, and any kind outside 0 to 4, lands here. The
                // state is cleared to null before the erasure request (flag, true) is sent, so the
                // state is already empty when the callback runs.
                MutableState fireIcon = (MutableState) this.value;
                fireIcon.setValue(null);

                RequestDataErasure value;
                value = new RequestDataErasure(this.flag, true);
                ((Function1) state).invoke(value);
                return kotlin.Unit.INSTANCE;

        }
    }
}
