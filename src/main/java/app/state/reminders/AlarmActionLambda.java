/*
 * No-argument callback over an AlarmViewModel. Kind 0 calls loadAlarms, any other kind calls
 * saveAlarms, and Unit is returned.
 */
package app.state.reminders;

import com.dalsatro.app.viewmodel.AlarmViewModel;

/** Loads or saves the alarms, depending on kind. */
public final class AlarmActionLambda implements kotlin.jvm.functions.Function0 {
    public final AlarmViewModel viewModel;

    public final int kind;

    public AlarmActionLambda(AlarmViewModel alarmViewModel, int i9) {
        this.kind = i9;
        this.viewModel = alarmViewModel;
    }

    @Override
    public Object invoke() {
        // kind is fixed at construction, so a given instance always makes the same one of the two
        // calls.
        switch (this.kind) {
            case 0:
                this.viewModel.loadAlarms();
                return kotlin.Unit.INSTANCE;
            default:
                this.viewModel.saveAlarms();
                return kotlin.Unit.INSTANCE;
        }
    }
}
