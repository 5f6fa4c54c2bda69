package app.state.reminders;

import com.dalsatro.app.viewmodel.AlarmViewModel;

/** Loads or saves the alarms, depending on kind. */
public final class AlarmActionLambda implements X7.a_2 {
    public final AlarmViewModel viewModel;

    public final int kind;

    public AlarmActionLambda(AlarmViewModel alarmViewModel, int i9) {
        this.kind = i9;
        this.viewModel = alarmViewModel;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.loadAlarms();
                return I7.z_2.a;
            default:
                this.viewModel.saveAlarms();
                return I7.z_2.a;
        }
    }
}
