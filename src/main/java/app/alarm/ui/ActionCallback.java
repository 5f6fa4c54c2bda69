/*
 * A no-argument callback that sends one alarm intent to the held action function. The intent is
 * built from the held model's id, and the kind given at construction picks which intent it is.
 */
package app.alarm.ui;

import kotlin.jvm.functions.Function0;
import alarm.ui.AlarmUiModel;
import alarm.ui.AlarmIntent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionCallback implements Function0 {
    public ActionCallback(Function1 function1, AlarmUiModel dependency, int kind) {
        this.kind = kind;
        this.action = function1;
        this.state = dependency;

    }

    public final int kind;
    public final Function1 action;
    public final AlarmUiModel state;

    @Override
    public final Object invoke() {
        // Kind 0 sends ToggleDeleteSelection. Every other kind, not only 1, sends
        // DeleteAlarmAction for the same id.
        switch (this.kind) {

            case 0:
                this.action.invoke(new AlarmIntent.ToggleDeleteSelection(this.state.getId()));
                return Unit.INSTANCE;
            default:
                this.action.invoke(new AlarmIntent.DeleteAlarmAction(this.state.getId()));
                return Unit.INSTANCE;

        }

    }

}
